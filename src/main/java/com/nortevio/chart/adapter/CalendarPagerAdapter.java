/*
 * Supplies a ViewPager with one page per FinanceCalendar entry, each showing its ordinal, publish
 * time, title and former, predicted and published values. Pages are inflated when the cache has
 * none for a position and are kept in the pages cache. destroyItem only detaches them from the
 * container, so instantiateItem re-binds and re-adds the same view when that position comes back.
 * Each bind re-applies the theme colours from ThemeConfig and installs a click handler that
 * reports the bound calendar through the listener given to setOnCalendarClickListener.
 * setCalendars swaps the list and trims the cache, and getCount follows the new list size.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.listener.OnCalendarClickListener;
import com.nortevio.chart.model.FinanceCalendar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarPagerAdapter extends PagerAdapter {
    private static final String TAG = "CalendarPagerAdapter";

    /**
     * Read by position in getCount and instantiateItem, so every requested position must be below
     * its size.
     */
    List<FinanceCalendar> calendars = new ArrayList<>();

    /**
     * Page views keyed by adapter position; entries outlive destroyItem, so scrolling back reuses
     * an inflated view instead of inflating a new one.
     */
    SparseArray<View> pages = new SparseArray<>();

    private LayoutInflater inflater;

    OnCalendarClickListener onCalendarClickListener;

    public CalendarPagerAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list reference and trims cached pages when the cache holds more entries than
     * the new list. Entries from index calendars.size() onward are removed; for example, 5 cached
     * pages and 3 calendars drop the entries at indices 4 and 3.
     */
    public void setCalendars(List<FinanceCalendar> calendars) {
        this.calendars = calendars;
        if (this.pages.size() > calendars.size()) {
            // Walk backwards so removals don't shift the indices still to be visited
            for (int i = pages.size() - 1; i >= calendars.size(); i--) {
                pages.removeAt(i);
            }
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused as it is; only a missing one is inflated and given the
        // ViewHolder tag that renderPage casts back.
        View page = pages.get(position);
        if (page == null) {
            page = inflater.inflate(R.layout.widget_calendar_page, container, false);
            page.setTag(new ViewHolder(page));
            pages.put(position, page);
        }

        // Binding runs on every instantiation, cached or new, so the page shows the calendar
        // currently at this position.
        final FinanceCalendar calendar = calendars.get(position);
        renderPage(page, calendar, position);
        // The view itself is the key object, which isViewFromObject matches by identity.
        container.addView(page);
        return page;
    }

    private void renderPage(View page, final FinanceCalendar calendar, int position) {
        ViewHolder viewHolder = (ViewHolder) page.getTag();
        // The shown number is one-based: position 0 displays "1".
        viewHolder.calendarNumber.setText(Integer.toString(position + 1));
        // publishTimeMs is read as epoch milliseconds and formatted as 24-hour time in the default
        // zone; a publish time of 14:05 local shows "14:05".
        viewHolder.time.setText(new DateTime(calendar.publishTimeMs).toString("HH:mm"));
        viewHolder.title.setText(calendar.ecTitle);
        // Empty values show the layout's "--", so a reused page does not keep the text from its
        // earlier binding.
        if (!TextUtils.isEmpty(calendar.ecFormerValue)) {
            viewHolder.previousValue.setText(calendar.ecFormerValue);
        } else {
            viewHolder.previousValue.setText("--");
        }
        if (!TextUtils.isEmpty(calendar.ecPredictedValue)) {
            viewHolder.expectValue.setText(calendar.ecPredictedValue);
        } else {
            viewHolder.expectValue.setText("--");
        }
        if (!TextUtils.isEmpty(calendar.ecPublishedValue)) {
            viewHolder.actualValue.setText(calendar.ecPublishedValue);
        } else {
            viewHolder.actualValue.setText("--");
        }
        setupStyle(page, viewHolder);
        setViewListener(page, calendar);
    }

    private void setupStyle(View page, ViewHolder viewHolder) {
        // Colours are read from the shared theme at bind time, so a theme change appears on each
        // page the next time it is instantiated.
        ThemeConfig.Calendar config = ThemeConfig.themeConfig.calendar;
        page.setBackgroundColor(config.background);
        viewHolder.time.setTextColor(config.time_color);
        viewHolder.title.setTextColor(config.title_color);
        viewHolder.previousValue.setTextColor(config.value_color);
        viewHolder.expectValue.setTextColor(config.value_color);
        viewHolder.actualValue.setTextColor(config.value_color);
        viewHolder.previousLabel.setTextColor(config.value_color);
        viewHolder.expectLabel.setTextColor(config.value_color);
        viewHolder.actualLabel.setTextColor(config.value_color);
    }

    /**
     * The listener field is read when the click happens, so a listener set after binding still
     * receives it, and while it is null clicks do nothing. Each bind replaces the previous
     * handler, so the calendar reported is the one last bound to this page.
     */
    private void setViewListener(View page, final FinanceCalendar calendar) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCalendarClickListener != null) {
                    onCalendarClickListener.onCalendarClicked(calendar);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(TAG, "===destroyItem position: " + position);
        // Only detaches the view; it stays in pages for later reuse.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return calendars.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Text views of one page, looked up once at inflation and stored as the page tag.
     */
    static class ViewHolder {
        TextView calendarNumber;
        TextView time;
        TextView title;
        TextView previousValue;
        TextView expectValue;
        TextView actualValue;
        TextView previousLabel;
        TextView expectLabel;
        TextView actualLabel;

        public ViewHolder(View view) {
            calendarNumber = (TextView) view.findViewById(R.id.tv_calendar_number);
            time = (TextView) view.findViewById(R.id.tv_time);
            title = (TextView) view.findViewById(R.id.tv_title);
            previousValue = (TextView) view.findViewById(R.id.tv_previous_value);
            expectValue = (TextView) view.findViewById(R.id.tv_expect_value);
            actualValue = (TextView) view.findViewById(R.id.tv_actual_value);

            previousLabel = (TextView) view.findViewById(R.id.tv_previous_label);
            expectLabel = (TextView) view.findViewById(R.id.tv_expect_label);
            actualLabel = (TextView) view.findViewById(R.id.tv_actual_label);
        }
    }
}
