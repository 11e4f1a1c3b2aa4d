package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.FinanceCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The finance calendar events of the shown trading session.
 */
public class CalendarDataProvider {

    private static final CalendarDataProvider INSTANCE = new CalendarDataProvider();

    private volatile List<FinanceCalendar> financeCalendars = new ArrayList<>();

    public static CalendarDataProvider getInstance() {
        return INSTANCE;
    }

    public List<FinanceCalendar> getFinanceCalendars() {
        return financeCalendars;
    }

    public void setFinanceCalendars(List<FinanceCalendar> financeCalendars) {
        this.financeCalendars = financeCalendars == null ? new ArrayList<FinanceCalendar>() : financeCalendars;
    }
}
