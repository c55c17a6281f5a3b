/*
 * Holds the store's locale and the number, currency, percent and date formatters built from it, as
 * one shared instance. initCulture reads store and culture settings through BasBL, builds the
 * formatters and passes language and country on to OperationBL. The formatting methods use those
 * formatters, so initCulture must run before them. getLangMapList reads the language back from
 * OperationBL and builds a code-to-text table from BasBL's language rows.
 */
package com.obvitro.upsalon.util;

import android.util.Log;

import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Lang;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CultureManager {

    final String TAG = "CultoreManager";

    private static volatile CultureManager singleton = null;

    private Locale locale;

    private String currencySymbol;
    private String percentSymbol;

    private int currencyFractionDigits;

    private DecimalFormat currencyFormat;
    private DateFormat dateFormat;
    private DecimalFormat numberFormat;
    private DecimalFormat percentFormat;

    private String language;
    private String locale_language;
    private String locale_country;

    private BasBL basBL;
    private OperationBL operationBL;

    private CultureManager() {
        basBL = BasBL.getInstance();
        operationBL = OperationBL.getInstance();
    }


    /**
     * Double-checked creation on the volatile field, so at most one instance is published across
     * threads.
     */
    public static CultureManager getInstance() {
        if (singleton == null) {
            synchronized (BasBL.class) {
                if (singleton == null) {
                    singleton = new CultureManager();
                }
            }
        }
        return singleton;
    }


    /**
     * If culture info is null, the locale and formatters stay unset. The language and a null
     * country are still passed on to OperationBL.
     */
    public void initCulture() throws Exception {

        BasD storeSettings = this.basBL.getStoreOperation();
        BasD cultureInfo = this.basBL.getCultureInfo();

        if (storeSettings != null) {
            this.language = storeSettings.getData1();
        }

        if (cultureInfo != null) {
            // Data2 must hold a language-country tag such as "en-US". A value without a hyphen
            // makes the index 1 lookup throw.
            String[] localeArr = StringUtils.defaultString(cultureInfo.getData2()).split("-");
            this.locale_language = localeArr[0];
            this.locale_country = localeArr[1];

            this.currencySymbol = cultureInfo.getData4();
            // Data3, Data5 and Data6 must be integer strings, holding the currency, number and
            // percent fraction digits. A bad value throws NumberFormatException.
            this.currencyFractionDigits = Integer.parseInt(cultureInfo.getData3());
            int numberFractionDigits = Integer.parseInt(cultureInfo.getData5());
            this.percentSymbol = cultureInfo.getData7();
            int percentFractionDigits = Integer.parseInt(cultureInfo.getData6());

            locale = new Locale(locale_language, locale_country);

            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);

            currencyFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
            // Setting the same minimum and maximum pins the decimals. With HALF_EVEN and 0 digits,
            // 2.5 formats as 2 and 3.5 as 4.
            currencyFormat.setRoundingMode(RoundingMode.HALF_EVEN);
            currencyFormat.setMaximumFractionDigits(currencyFractionDigits);
            currencyFormat.setMinimumFractionDigits(currencyFractionDigits);

            numberFormat = (DecimalFormat) NumberFormat.getInstance(locale);
            numberFormat.setRoundingMode(RoundingMode.HALF_EVEN);
            numberFormat.setMaximumFractionDigits(numberFractionDigits);
            numberFormat.setMinimumFractionDigits(numberFractionDigits);

            percentFormat = (DecimalFormat) NumberFormat.getPercentInstance(locale);
            // Percent format multiplies by 100 and rounds half up, so 0.125 with 0 digits gives
            // 13.
            percentFormat.setRoundingMode(RoundingMode.HALF_UP);
            percentFormat.setMaximumFractionDigits(percentFractionDigits);
            percentFormat.setMinimumFractionDigits(percentFractionDigits);
        }
        Log.d(TAG, "locale_country ::: " + locale_country);
        Log.d(TAG, "locale_language ::: " + locale_language);
        Log.d(TAG, "language ::: " + language);
        Log.d(TAG, "--------------------------------------------");
        Log.d(TAG, "operationBL.getLanguage() ::: " + operationBL.getLanguage());
        Log.d(TAG, "operationBL.getCountry() ::: " + operationBL.getCountry());

        // Country comes from the culture tag, language from the store settings.
        this.operationBL.setLanguage(this.language);
        this.operationBL.setCountry(locale_country);
    }

    /**
     * Each key is the parsed numeric language code and each value is that row's text for the
     * current language, with null text as "". An unmatched language returns an empty map, and a
     * non-numeric code throws.
     */
    public HashMap<Integer, String> getLangMapList() throws Exception {
        this.language = operationBL.getLanguage();
        List<Lang> laguageList = this.basBL.getLangList();
        HashMap<Integer, String> langMapList = new HashMap<Integer, String>();
        if (this.language.equals("ENG")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getEng()));
            }
            return langMapList;
        } else if (this.language.equals("KOR")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getKor()));
            }
        } else if (this.language.equals("JPN")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getJpn()));
            }
        } else if (this.language.equals("CHS")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getChs()));
            }
        } else if (this.language.equals("ESP")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getEsp()));
            }
        } else if (this.language.equals("ARA")) {
            for (Lang lang : laguageList) {
                langMapList.put(Integer.parseInt(lang.getLangCode()), StringUtils.defaultString(lang.getAra()));
            }
        }
        return langMapList;
    }

    public String currencyFormat(Double value) {
        if (value == null)
            value = 0.0;
        // Negatives are formatted by absolute value with a plain "-" prefix, so -5.0 becomes "-"
        // plus the formatted 5.0.
        if (value < 0) { // 마스너스 이상한 기호로 나오는 거 처리..
            return "-" + currencyFormat.format(Math.abs(value));
        }
        return currencyFormat.format(value);
    }

    public String currencyFormatWithoutSymbol(Double value) {
        // Removes the stored currency symbol from the text; it only strips something when that
        // symbol matches what the locale format prints.
        return currencyFormat(value).replace(currencySymbol, "");
    }

    public String numberFormat(Object value) {
        return numberFormat.format(value);
    }

    public String percentFormat(Object value) {
        return percentFormat.format(value);
    }

    public String percentFormatWithoutSymbol(Object value) {
        return percentFormat(value).replace(percentSymbol, "");
    }

    public String dateToLocaleFormatString(Date date) {
        return dateFormat.format(date);
    }

    public String dateToLocaleFormatStringForTimeCard(Date date, String format) {
        // Built per call, so any pattern can be used with the store locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        return dateFormat.format(date);
    }

    /**
     * When dateFormatType is null, the short date format is used and timeFormatType is ignored.
     */
    public String datetimeToLocaleFormatString(Date date, Integer dateFormatType, Integer timeFormatType) {
        String s = null;
        if (dateFormatType != null) {
            DateFormat newDateFormat = DateFormat.getDateTimeInstance(dateFormatType, timeFormatType, locale);
            s = newDateFormat.format(date);
        } else {
            s = dateFormat.format(date);
        }
        return s;
    }

    public String getCountry() {
        return operationBL.getCountry();
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getCurrencyFractionDigits() {
        return currencyFractionDigits;
    }
}
