/*
 * ViewPager over FinanceCalendar items whose adapter is created and attached in the constructor.
 * setData refills the adapter, and page selections are forwarded to an optional listener.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.nortevio.chart.adapter.CalendarPagerAdapter;
import com.nortevio.chart.listener.OnCalendarClickListener;
import com.nortevio.chart.model.FinanceCalendar;

import java.util.List;

/**
 * Pages through the finance calendar events, one per page.
 */
public class CalendarPager extends ViewPager {

    /**
     * The class's own one-method listener, separate from ViewPager's OnPageChangeListener; only
     * page selections reach it.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private CalendarPagerAdapter adapter;
    private OnPageChangeListener onPageChangeListener;

    public CalendarPager(Context context) {
        this(context, null);
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CalendarPagerAdapter(context);
        setAdapter(adapter);
        // The forwarder is registered once, so setOnPageChangeListener can swap the target without
        // touching the pager.
        addOnPageChangeListener(new PageSelectedForwarder());
    }

    public void setData(List<FinanceCalendar> calendars) {
        adapter.setCalendars(calendars);
        // The adapter must be notified before setCurrentItem so the pager sees the new page count.
        // The jump to the first page is not animated.
        adapter.notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        adapter.setOnCalendarClickListener(onCalendarClickListener);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private class PageSelectedForwarder extends SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }
}
