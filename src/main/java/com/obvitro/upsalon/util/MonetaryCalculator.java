/*
 * Chained decimal arithmetic on one BigDecimal accumulator, read back as a Double rounded half-up.
 * Each Double operand goes through its toString form, so 0.1 is used as exactly 0.1 rather than
 * its binary approximation. A null operand counts as 0 for add, subtract and multiply, and as 1
 * for divide.
 */
package com.obvitro.upsalon.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *  화폐 단위을 '.' 전까지 계산하기 위함.
 *
 */
public class MonetaryCalculator
{
    final String TAG = "MonetaryCalculator";

    public static final int DEFAULT_SCALE = 2;
    public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;   // 반올림

    private BigDecimal     value = new BigDecimal("0.0");

    public MonetaryCalculator()
    {
        super();
    }

    public MonetaryCalculator(Double baseValue)
    {
        super();
        // The string constructor keeps the decimal digits of Double.toString; new BigDecimal(0.1)
        // would carry the long binary expansion instead.
        this.value = new BigDecimal( baseValue == null ? "0.0" : baseValue.toString());
    }

    public MonetaryCalculator add(Double addValue)
    {
        addValue = addValue == null ? 0.0 : addValue;
        BigDecimal _value =  new BigDecimal(addValue.toString());
        value = value.add(_value);
        return this;
    }

    public MonetaryCalculator subtract(Double subtractValue)
    {
        subtractValue = subtractValue == null ? 0.0 : subtractValue;
        BigDecimal _value =  new BigDecimal(subtractValue.toString());
        value = value.subtract(_value);
        return this;
    }

    public MonetaryCalculator multiply(Double multiplyValue)
    {
        multiplyValue = multiplyValue == null ? 0.0 : multiplyValue;
        BigDecimal _value =  new BigDecimal(multiplyValue.toString());
        value = value.multiply(_value);
        return this;
    }

    public MonetaryCalculator divide(Double divideValue)
    {
        divideValue = divideValue == null ? 1.0 : divideValue;
        BigDecimal _value =  new BigDecimal(divideValue.toString());
        // The quotient keeps 10 fractional digits, for example 1 / 3 becomes 0.3333333333, and the
        // final rounding to 2 digits waits until getValue. A divisor of 0.0 makes BigDecimal throw
        // ArithmeticException.
        value = value.divide(_value, 10, DEFAULT_ROUNDING_MODE);
        return this;
    }

    public Double getValue()
    {
        BigDecimal resultValue = new BigDecimal(value.toString());

        // For example an accumulator of 12.345 returns 12.35 and 12.344 returns 12.34.
        return resultValue.setScale(DEFAULT_SCALE, DEFAULT_ROUNDING_MODE).doubleValue();
    }

    public Double getValueWithScale(int scale, RoundingMode mode)
    {
        BigDecimal resultValue = new BigDecimal(value.toString());

        return resultValue.setScale(scale, mode).doubleValue();
    }

    public MonetaryCalculator setValue(Double value)
    {
        this.value = new BigDecimal(value.toString());

        return this;
    }
}
