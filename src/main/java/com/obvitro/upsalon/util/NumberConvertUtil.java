/*
 * Static conversions that return zero instead of throwing. A null, empty or unparseable string
 * gives 0 or 0.0.
 */
package com.obvitro.upsalon.util;

import org.apache.commons.lang.StringUtils;

public class NumberConvertUtil
{

    /**
     * For example "42" gives 42, while "12a", "", null and the out-of-range "3000000000" all give
     * 0.
     */
    public static int convertStringToInt(String str)
    {
        int res = 0;

        if (!StringUtils.isEmpty(str))
        {
            try
            {
                res = Integer.parseInt(str);
            }
            catch (Exception e)
            {

            }
        }

        return res;
    }

    /**
     * Integer.toString does not throw, so the result is the decimal form of value, for example -5
     * gives "-5".
     */
    public static String convertIntToString(int value)
    {
        String res = "0";

        try
        {
            res = Integer.toString(value);
        }
        catch (Exception e)
        {

        }

        return res;
    }

    /**
     * For example "3.5" gives 3.5, while "abc", "" and null give 0.0.
     */
    public static Double convertStringToDouble(String str)
    {
        Double res = 0.0;

        if (!StringUtils.isEmpty(str))
        {
            try
            {
                res = Double.parseDouble(str);
            }
            catch (Exception e)
            {
                res = 0.0;
            }
        }

        return res;
    }

}
