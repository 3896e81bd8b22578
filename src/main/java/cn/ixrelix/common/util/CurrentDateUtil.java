/*
 * Reads the year, month and day from a fresh Calendar in the default time zone on each call.
 */
package cn.ixrelix.common.util;

import java.util.Calendar;

/**
 * Today's date fields; the month is 1-based.
 */
public class CurrentDateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
