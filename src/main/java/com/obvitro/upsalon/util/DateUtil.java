/*
 * Converts between dates, HHmm and yyyyMMdd strings, elapsed-time text and localized weekday
 * names. Locale formatting goes through CultureManager, and weekday names come from the app's
 * language table by fixed codes 1207 to 1213. Most methods swallow parse errors and return "" or
 * null instead of throwing.
 */
package com.obvitro.upsalon.util;

import com.obvitro.upsalon.DefaultApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String convertStringToDate(Date date, String format) {
        String retVal = "";
        if (date != null) {
            retVal = CultureManager.getInstance().dateToLocaleFormatStringForTimeCard(date, format);
        }
        return retVal;
    }

    // "HHmm" --> "hh:mm a"
    public static String convertStringToDate(String time) {
        String retVal = "";
        try {
            // A string shorter than four characters, non-numeric or null ends in the catch, so the
            // result is "". "1430" becomes 02:30 with the locale's PM marker.
            int hour = Integer.valueOf(time.substring(0, 2));
            int min = Integer.valueOf(time.substring(2, 4));
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            retVal = CultureManager.getInstance().dateToLocaleFormatStringForTimeCard(cal.getTime(), "hh:mm a");
        } catch (Exception ex) {

        }
        return retVal;
    }

    public static String diffBothTimes(Date inTime, Date outTime) {
        String retVal = "";
        if(inTime != null && outTime != null) {
            Calendar inCal = Calendar.getInstance();
            // The clone is overwritten by setTime, so both calendars carry the full given
            // instants.
            Calendar outCal = (Calendar) inCal.clone();

            try {
                inCal.setTime(inTime);
                outCal.setTime(outTime);
            } catch (NumberFormatException e) {

            }

            retVal = getGapTime(inCal.getTimeInMillis(), outCal.getTimeInMillis());
        }

        return retVal;
    }

    public static String diffBothTimes(String inTime, String outTime) {

        Calendar inCal = Calendar.getInstance();
        // Cloning makes both calendars share today's date, seconds and millis, so only hour and
        // minute differ. Only NumberFormatException is caught; a null or short string throws to
        // the caller.
        Calendar outCal = (Calendar) inCal.clone();

        try {
            inCal.set(Calendar.HOUR_OF_DAY , Integer.valueOf(inTime.substring(0, 2)));
            inCal.set(Calendar.MINUTE, Integer.valueOf(inTime.substring(2, 4)));
            outCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(outTime.substring(0, 2)));
            outCal.set(Calendar.MINUTE, Integer.valueOf(outTime.substring(2, 4)));
        } catch (NumberFormatException e) {

        }

        return getGapTime(inCal.getTimeInMillis(), outCal.getTimeInMillis());
    }

    /**
     * Seconds are truncated to int, and the text is hours, a dot and two-digit minutes, not a
     * decimal fraction: 09:30 to 18:15 is 31500 seconds, giving 8 hours and 45 minutes, "8.45".
     */
    private static String getGapTime(long startTime, long endTime) {
        int gapTime = (int) ((endTime - startTime) / 1000);
        int min = (gapTime / 60) % 60;
        int hour = (gapTime / 60) / 60;

        String strMin = String.valueOf(min);
        if (min < 10) {
            strMin = "0" + strMin;
        }

        return hour + "." + strMin;
    }

    // weekType: "0" (Sunday) .. "6" (Saturday)
    public static String convertDayString(DefaultApp defaultapp, String weekType) {

        Integer type = new Integer(-1);
        try {
            type = Integer.valueOf(weekType);
        } catch (NumberFormatException e) {

        }

        String result = "";
        // Non-numeric input leaves type at -1, and it or any value outside 0 to 6 gives "".
        switch (type) {
            case 0: result = defaultapp.lang.get(1213); break;
            case 1: result = defaultapp.lang.get(1207); break;
            case 2: result = defaultapp.lang.get(1208); break;
            case 3: result = defaultapp.lang.get(1209); break;
            case 4: result = defaultapp.lang.get(1210); break;
            case 5: result = defaultapp.lang.get(1211); break;
            case 6: result = defaultapp.lang.get(1212); break;
            default: break;
        }

        return result;
    }

    public static String convertDayStringAtJava(DefaultApp defaultapp, Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each day maps to the same
        // language code as in convertDayString.
        int weekType = cal.get(Calendar.DAY_OF_WEEK);

        Integer type = new Integer(-1);
        try {
            type = weekType;
        } catch (NumberFormatException e) {

        }

        String result = "";
        switch (type) {
            case Calendar.MONDAY: result = defaultapp.lang.get(1207); break;
            case Calendar.TUESDAY: result = defaultapp.lang.get(1208); break;
            case Calendar.WEDNESDAY: result = defaultapp.lang.get(1209); break;
            case Calendar.THURSDAY: result = defaultapp.lang.get(1210); break;
            case Calendar.FRIDAY: result = defaultapp.lang.get(1211); break;
            case Calendar.SATURDAY: result = defaultapp.lang.get(1212); break;
            case Calendar.SUNDAY: result = defaultapp.lang.get(1213); break;
            default: break;
        }

        return result;
    }

    // 100 --> 1.40 로 컨버팅됨
    public static String convertFromMinsToTimeType(int minutes) {

        String sign = "";
        if(minutes<0){
            sign = "-";
        }

        // The sign is kept apart so the split uses the absolute value: -75 becomes "-1.15".
        minutes = Math.abs(minutes);
        int hour = minutes/60;
        int min = minutes%60;

        String minStr = String.valueOf(min);
        if(min < 10){
            minStr = "0" + minStr;
        }
        return sign + hour + "." + minStr;
    }

    public static String convertStringDateToWeekString(DefaultApp defaultapp, String strDate)
    {
        String retVal = "";
        if (strDate != null) {
            Calendar cal = Calendar.getInstance();

            try {
                int year = Integer.valueOf(strDate.substring(0, 4));
                int mon = Integer.valueOf(strDate.substring(4, 6));
                int day = Integer.valueOf(strDate.substring(6, 8));
                // Calendar months start at zero, hence mon-1; input is yyyyMMdd, and a short or
                // non-numeric string gives "".
                cal.set(year, mon-1, day);
                retVal = convertDayStringAtJava(defaultapp, cal.getTime());
            }
            catch (Exception e) {

            }
        }

        return retVal;
    }

    public static Date convertFromStringToDate(String date, String format) {
        Date retVal = null;
        if (format != null && date != null) {
            try {
                // Uses the device default locale, not the store locale, and returns null on a null
                // argument or parse failure.
                SimpleDateFormat transFormat = new SimpleDateFormat(format);
                retVal = transFormat.parse(date);
            } catch (Exception ex) {
            }
        }

        return retVal;
    }
}
