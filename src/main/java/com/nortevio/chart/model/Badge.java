/*
 * Turns calendar events into time-stamped marks for the chart, marking the one at the pager
 * position as selected.
 */
package com.nortevio.chart.model;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Mark of a finance calendar event on the intraday chart; the one shown in the calendar pager is
 * selected.
 */
public class Badge {

    public DateTime time;
    public boolean selected;

    public Badge(DateTime time, boolean selected) {
        this.time = time;
        this.selected = selected;
    }

    /**
     * Makes one badge per calendar in list order, with the time built from publishTimeMs as epoch
     * milliseconds. Only index == selectedPosition is selected, so -1 selects none. A null list
     * gives an empty list.
     */
    public static List<Badge> buildFromCalendars(List<FinanceCalendar> calendars, int selectedPosition) {
        List<Badge> badges = new ArrayList<>();
        if (calendars == null) {
            return badges;
        }
        for (int i = 0; i < calendars.size(); i++) {
            badges.add(new Badge(new DateTime(calendars.get(i).publishTimeMs), i == selectedPosition));
        }
        return badges;
    }
}
