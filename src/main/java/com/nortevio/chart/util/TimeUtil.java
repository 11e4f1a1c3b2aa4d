/*
 * Timestamp checks: whether a long has the 13-digit shape of an epoch millisecond value, and
 * whether one falls on today's local date.
 */
package com.nortevio.chart.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 判断是否是正确的时间戳
     */
    public static boolean isCorrectTime(long time) {
        // Counts characters of the decimal text, so positive values pass only from 1000000000000
        // to 9999999999999.
        if (time == 0 || String.valueOf(time).length() != 13) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否是当天时间
     */
    public static boolean isTodayTime(long timeStamp) {
        // Compares both dates as yyyy-MM-dd strings in the default time zone, so any time of the
        // current day matches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = sdf.format(new Date(timeStamp));//本地时间
        String today = sdf.format(new Date());//当前时间
        if(today.equals(dateTime)) {
            return true;
        } else {
            return false;
        }
    }
}
