package kr.dratelix.java.common;

import java.text.NumberFormat;
import java.util.Locale;

public class DataFmt
{
    //---------------------------------------------------------
	/**
	 * @param p_locale
	 * @param p_nMoney 
	 * @return : ',' 문자가 포함된 문자열로 반환(ex: "1,004")
	 */
    static public String formatStrCurrency(Locale p_locale, int p_nMoney)
    {
        return NumberFormat.getInstance(p_locale).format(p_nMoney);
    }
    //---------------------------------------------------------
    /**
     * @param p_locale
     * @param p_strFmt
     * @param p_nMoney 
     * @return : ',' 문자가 포함된 문자열로 반환(ex: "1,004")
     */
    static public String formatStrCurrency(Locale p_locale, String p_strFmt, int p_nMoney)
    {
        return String.format(p_strFmt, NumberFormat.getInstance(p_locale).format(p_nMoney));
    }
    //-------------------------------------------------------

}
