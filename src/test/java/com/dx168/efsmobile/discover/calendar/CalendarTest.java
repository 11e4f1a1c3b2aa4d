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
import com.nortevio.data.FinanceCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The finance calendar: a weekday's events from the backend stand-in, then an event's detail with its history. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_calendar_title);
        assertEquals("中国中国8月CPI年率", title.getText().toString());
        assertEquals("0.5%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_previous_value)).getText().toString());

        MeSteps.tap(list.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        FinanceCalendar calendar = detail.getParcelableExtra("financeCalendar");
        assertEquals("ec101", calendar.ecFid);

        CalendarDetailActivity detailActivity = Robolectric.buildActivity(CalendarDetailActivity.class, detail).setup().get();
        assertEquals("中国8月CPI年率", ((TextView) detailActivity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout history = (LinearLayout) detailActivity.findViewById(R.id.ll_calendar_history);
        waitFor(() -> history.getChildCount() == 4);
        assertEquals("0.5%", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history_publish)).getText().toString());
    }
}
