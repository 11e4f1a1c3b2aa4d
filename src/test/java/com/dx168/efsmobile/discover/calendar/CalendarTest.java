/*
 * Exercises the finance calendar screens. CalendarActivity lists a weekday's events, and a tapped
 * event opens CalendarDetailActivity with its history rows. The week buttons of TagInfoActivity's
 * calendar move the first date label by whole weeks. waitFor keeps idling the main looper with
 * real sleeps, because events and history arrive from background loads. The date test sets the JVM
 * default zone in turn and restores it afterwards.
 */
package com.dx168.efsmobile.discover.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.home.TagInfoActivity;
import com.nortevio.data.FinanceCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The finance calendar: a weekday's events from the backend stand-in, then an event's detail with its history; the other weeks' dates. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round; at most 2500 rounds of a 20 ms sleep, about
        // 50 s, before the final assert fails.
        for (int i = 0; i < 2500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void mondayEventsThenDetailWithHistory() throws Exception {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.srv_calendar);

        // Monday's circle: the stand-in has two events on Mondays (CPI at 09:30, ZEW at 17:00).
        MeSteps.tap(activity.findViewById(R.id.tv_date1));
        // The child count is checked as well as the adapter count, so the rows are laid out before
        // they are read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_calendar_title);
        // The list row's title carries extra text in front of the event name that the detail title
        // shown later does not have.
        assertEquals("中国中国8月CPI年率", title.getText().toString());
        assertEquals("0.5%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_previous_value)).getText().toString());

        MeSteps.tap(list.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's FinanceCalendar is passed as the parcelable "financeCalendar"; its
        // ecFid must be ec101.
        FinanceCalendar calendar = detail.getParcelableExtra("financeCalendar");
        assertEquals("ec101", calendar.ecFid);

        CalendarDetailActivity detailActivity = Robolectric.buildActivity(CalendarDetailActivity.class, detail).setup().get();
        assertEquals("中国8月CPI年率", ((TextView) detailActivity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout history = (LinearLayout) detailActivity.findViewById(R.id.ll_calendar_history);
        // The history arrives later, so the test waits for four rows; the first row's published
        // value matches the list's previous value.
        waitFor(() -> history.getChildCount() == 4);
        assertEquals("0.5%", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history_publish)).getText().toString());
    }

    @Test
    public void lastAndNextWeekShowTheirDatesInTheDevicesZone() {
        // The default zone is JVM-wide, so it is saved and restored in finally for the tests that
        // follow.
        TimeZone before = TimeZone.getDefault();
        try {
            // Runs once in UTC and once at UTC+8, so a label taken from the wrong zone fails in at
            // least one of them near midnight.
            for (String zone : new String[]{"UTC", "Asia/Shanghai"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // this week's Monday, or the coming one on a weekend, as the page picks it
                LocalDate today = LocalDate.now();
                // getValue is 6 or 7 on a weekend; a Saturday gives the Monday two days later, and
                // a Wednesday gives the Monday two days before.
                LocalDate monday = today.getDayOfWeek().getValue() > 5 ? today.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
                        : today.with(DayOfWeek.MONDAY);
                DateTimeFormatter label = DateTimeFormatter.ofPattern("MM/dd");
                TagInfoActivity activity = Robolectric.buildActivity(TagInfoActivity.class).setup().get(); // the news centre's calendar
                MeSteps.tap(activity.findViewById(R.id.tv_calender));
                TextView firstDay = (TextView) activity.findViewById(R.id.tv_date_1);
                // One back shows last week's first date; two forwards then pass this week and
                // reach next week.
                MeSteps.tap(activity.findViewById(R.id.btn_date_back));
                // The zone is the assertion message, so a failure names the zone it happened in.
                assertEquals(zone, monday.minusWeeks(1).format(label), firstDay.getText().toString());
                MeSteps.tap(activity.findViewById(R.id.btn_date_forward));
                MeSteps.tap(activity.findViewById(R.id.btn_date_forward));
                assertEquals(zone, monday.plusWeeks(1).format(label), firstDay.getText().toString());
            }
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
