package com.nortevio.data;

/**
 * One entry of CJCalendarResult.
 */
public class CJCalendar {
}
