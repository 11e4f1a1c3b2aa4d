/*
 * Formats a Joda DateTime as the fourteen-digit query time string, in that DateTime's own zone.
 */
package com.nortevio.chart.util;

import org.joda.time.DateTime;

public class DateUtil {

    /**
     * Query time as yyyyMMddHHmmss, or null for no time.
     */
    public static String format_yyyyMMddHHmmss(DateTime dateTime) {
        return dateTime == null ? null : dateTime.toString("yyyyMMddHHmmss");
    }
}
