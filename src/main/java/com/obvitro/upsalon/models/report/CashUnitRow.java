package com.obvitro.upsalon.models.report;

/**
 * One cash denomination row of section E (unit name, count and amount as display text).
 */
public class CashUnitRow {
    private String unitName;
    private String count;
    private String amount;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
