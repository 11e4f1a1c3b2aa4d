/*
 * Sets up the finance calendar screen. It sets the layout and title, then puts one
 * CalendarFragment into fl_container on first creation.
 */
package com.dx168.efsmobile.discover.calendar;

import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 财经日历, 内容是CalendarFragment (发现页"财经日历"进入)
 */
public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setTitle("财经日历");
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new CalendarFragment())
                    .commit();
        }
    }
}
