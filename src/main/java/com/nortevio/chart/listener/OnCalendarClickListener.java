/*
 * Callback that receives the finance calendar event that was clicked.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.model.FinanceCalendar;

public interface OnCalendarClickListener {

    void onCalendarClicked(FinanceCalendar calendar);
}
