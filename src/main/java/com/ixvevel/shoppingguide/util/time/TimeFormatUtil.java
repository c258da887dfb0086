/*
 * Reads month and day from epoch milliseconds, using a fresh Calendar on each call in the device's
 * default time zone.
 */
package com.ixvevel.shoppingguide.util.time;

import java.util.Calendar;

/**
 * 描    述：时间（毫秒）取月、日
 */
public class TimeFormatUtil {

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** 月份 1–12 */
    public static int getMonth(long millis) {
        // MONTH counts from 0, hence the +1. Millis 0 reads as month 1, day 1 in UTC, but as month
        // 12, day 31 in a zone behind UTC.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }
}
