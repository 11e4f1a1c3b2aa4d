/*
 * One historical data point, with its expected value, time and actual value all kept as strings.
 */
package com.nortevio.data;

public class CalendarHistory {
    public String expected;
    public String datetime;
    public String value;
}
