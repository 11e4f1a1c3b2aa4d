/*
 * Shows one finance calendar entry. The FinanceCalendar from the intent extra "financeCalendar"
 * goes to CalendarDetailFragment.newInstance, whose fragment fills fl_container.
 */
package com.dx168.efsmobile.discover.calendar;

import android.os.Bundle;

import com.nortevio.data.FinanceCalendar;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 财经日历详情, 内容是CalendarDetailFragment; extra "financeCalendar" 为所点的日历项
 */
public class CalendarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        setTitle("财经日历详情");
        // The extra is read only on first creation, because a restored fragment brings back its
        // own arguments.
        if (savedInstanceState == null) {
            // A missing extra gives null, which is passed on unchanged.
            FinanceCalendar financeCalendar = getIntent().getParcelableExtra("financeCalendar");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, CalendarDetailFragment.newInstance(financeCalendar))
                    .commit();
        }
    }
}
