/*
 * Turns epoch milliseconds into display strings in the default locale. formatTime measures elapsed
 * time against the clock, while formatToGeneral compares calendar fields of now and the given
 * time. Both fall back to format with a fixed pattern, and format builds a new SimpleDateFormat on
 * every call.
 */
package com.nortevio.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * MINUTE, HOUR and DAY are spans in milliseconds; the L suffix makes the multiplications long.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time since millis as the news lists show it: "刚刚" under a minute, then minutes and hours
     * ago, then the date and time.
     */
    public static String formatTime(long millis) {
        // A time in the future gives a negative difference, which is under a minute and so shows
        // "刚刚".
        long passed = System.currentTimeMillis() - millis;
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            // Integer division truncates, so 119 seconds ago gives "1分钟前".
            return passed / MINUTE + "分钟前";
        }
        if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        // From 24 hours on, the full date and time is shown, even when the time was on the
        // previous calendar day.
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Calendar-relative form: "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" within this year, otherwise
     * "yyyy-MM-dd".
     */
    public static String formatToGeneral(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (isSameDay(now, then)) {
            return "今天 " + format(millis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over months and years, so on 1 January "yesterday" is 31 December of
        // the previous year and is still caught here.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Both fields are needed, because day-of-year alone would match the same date in different
     * years.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
