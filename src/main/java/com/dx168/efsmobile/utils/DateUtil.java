/*
 * Converts millisecond times with a fresh Calendar or SimpleDateFormat on every call, so the
 * static methods share no state between calls.
 */
package com.dx168.efsmobile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the news and order lists; every value is a time in milliseconds, read in the
 * device's time zone.
 */
public class DateUtil {

    public static String millis2String(long millis, String pattern) {
        // A new formatter each call in the default locale, so name patterns such as MMM follow the
        // device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 1 for January to 12 for December.
     */
    public static int monthOfYear(long millis) {
        return calendarOf(millis).get(Calendar.MONTH) + 1;
    }

    public static int dayOfMonth(long millis) {
        return calendarOf(millis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares year and day of the year rather than the gap in millis, so 23:59 and 00:01 of the
     * next day are different days.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = calendarOf(millis1);
        Calendar c2 = calendarOf(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Header id of a sticky list: the day as the number yyyyMMdd, e.g. 20170315, so rows of the
     * same day share one header.
     */
    public static long transformDataToHeaderId(long millis) {
        // Parses the formatted digits back into a number, so a later day always has a larger id.
        return Long.parseLong(millis2String(millis, "yyyyMMdd"));
    }

    /**
     * Time of day under a date header, e.g. "09:30:05".
     */
    public static String formatHour(long millis) {
        return millis2String(millis, "HH:mm:ss");
    }

    private static Calendar calendarOf(long millis) {
        // getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
