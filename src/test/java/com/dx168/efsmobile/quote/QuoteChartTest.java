/*
 * Checks the quote detail's charts against the bars that KlineRoutes computes over the StandIns
 * store. The day candles, the MA and MACD values, each K-line tab, the intraday minutes and their
 * average line, the older bars loaded by dragging and the long-press details must all match those
 * bars. Other tests cover retrying after a failed request, editing and reordering indexes, and
 * turning to landscape. Each test opens a detail through QuoteSteps and drives it with taps and
 * synthetic MotionEvents. Because loads finish asynchronously, it waits with until for the chart
 * data to change. The helpers wait for day candles, tell whether an instrument trades now, and
 * pick the filled field of the top info view.
 */
package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.me.MeSteps.tap;
import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dx168.efsmobile.config.ChartFragmentConfigHelper;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.nortevio.chart.activity.DragSortActivity;
import com.nortevio.chart.config.ChartConfig;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIns;
import standin.rest.KlineRoutes;
import standin.rest.Store;

/** The chart of the quote detail: the intraday line and the day candles are the backend's bars; MA5 and MACD follow them. */
@RunWith(RobolectricTestRunner.class)
public class QuoteChartTest {

    @Test
    public void dayKlineShowsTheBackendBars() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        // The detail's intent carries the instrument's Ei as the string extra "category_id".
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        tap(detail.findViewById(com.nortevio.chart.R.id.tv_1d));
        idle();
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        // A first candle dated today means the chart still holds today's minute candles, so the
        // wait below rejects it until day candles replace them.
        String today = Store.yyyymmdd(Store.tradingDay(System.currentTimeMillis()));
        // the minute candles shown before give way to the day ones
        List<CandleEntry> candles = until(() -> chart.getData() == null || chart.getData().getCandleData() == null
                || chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() == 0
                || today.equals(chart.getData().getCandleData().getDataSetByIndex(0).getYVals().get(0).getTradeDay()) ? null
                : chart.getData().getCandleData().getDataSetByIndex(0).getYVals(), "the day candles");

        // The day bars (period 1440) as of now; the map below keys them by trade day, and a later
        // bar with the same day overwrites an earlier one.
        List<KlineRoutes.Bar> all = new KlineRoutes(StandIns.store()).bars(ei, 1440, false, System.currentTimeMillis() / 1000);
        Map<String, KlineRoutes.Bar> bars = new HashMap<>();
        for (KlineRoutes.Bar bar : all) {
            bars.put(bar.tradeDay, bar);
        }
        int compared = 0;
        for (CandleEntry candle : candles) {
            KlineRoutes.Bar bar = bars.get(candle.getTradeDay());
            if (!today.equals(candle.getTradeDay())) { // today's candle follows the live quotes
                // The trade day is the assertion message, so a mismatch names the day.
                assertEquals(candle.getTradeDay(), bar.close, candle.getClose(), 1e-4);
                assertEquals(bar.high, candle.getHigh(), 1e-4);
                assertEquals(bar.low, candle.getLow(), 1e-4);
                compared++;
            }
        }
        // At least 20 past days must be compared, so a chart that shows only a few candles fails.
        assertTrue("candles compared: " + compared, compared >= 20);
        // while it trades, today's candle, running from the quotes, opens where the served minutes of the day open
        List<KlineRoutes.Bar> minutes = new KlineRoutes(StandIns.store()).bars(ei, 1, true, System.currentTimeMillis() / 1000);
        // The count of quotes pushed so far; waiting until it exceeds ticks + 2 (from 40, until
        // 43) makes sure the running candle has taken live quotes.
        long ticks = StandIns.quote.ticks();
        if (!minutes.isEmpty() && trading(ei)) {
            CandleEntry running = until(() -> {
                List<CandleEntry> shown = chart.getData().getCandleData().getDataSetByIndex(0).getYVals();
                return StandIns.quote.ticks() > ticks + 2 && today.equals(shown.get(shown.size() - 1).getTradeDay()) ? shown.get(shown.size() - 1) : null;
            }, "today's candle after a quote");
            // minutes.get(0) is the earliest served minute of the day, so its open is the day's
            // open.
            assertEquals(minutes.get(0).open, running.getOpen(), 1e-4);
        }

        // the main index, MA5, over the candles shown
        int i = candles.size() - 2;
        float sum = 0;
        // j runs from i - 4 to i, five closes; with i = 298 that is candles 294 to 298.
        for (int j = i - 4; j <= i; j++) {
            sum += candles.get(j).getClose();
        }
        // The MA entry is looked up by the candle's x index, not by its place in the list.
        Entry ma5 = chart.getData().getLineData().getDataSetByLabel("MA5", false).getEntryForXIndex(candles.get(i).getXIndex());
        assertEquals(sum / 5, ma5.getVal(), 1e-3);

        // the sub index MACD: DIF = EMA12 - EMA26 of the 300 closes served, each EMA starting at the first close
        tap(detail.findViewById(com.nortevio.chart.R.id.index_macd));
        SubKlineChartView sub = (SubKlineChartView) detail.findViewById(com.nortevio.chart.R.id.sub_kline_chart_view);
        LineDataSet dif = until(() -> sub.getData() == null || sub.getData().getLineData() == null ? null
                : sub.getData().getLineData().getDataSetByLabel("DIF", false), "the DIF line");
        // all.size() - 300 is the oldest of the 300 closes the chart's first request holds.
        double fast = all.get(all.size() - 300).close;
        double slow = fast;
        for (KlineRoutes.Bar bar : all.subList(all.size() - 300, all.size())) {
            // One EMA step with weight 2/(n+1): n = 12 gives (2·close + 11·old)/13, and n = 26
            // gives (2·close + 25·old)/27.
            fast = (2 * bar.close + 11 * fast) / 13;
            slow = (2 * bar.close + 25 * slow) / 27;
            // The loop stops after folding in the candle at i, so DIF is compared on that day and
            // not on the newest bar.
            if (bar.tradeDay.equals(candles.get(i).getTradeDay())) {
                break;
            }
        }
        // 2e-3 allows for rounding as the chart accumulates its own EMAs over 300 steps.
        assertEquals(fast - slow, dif.getEntryForXIndex(candles.get(i).getXIndex()).getVal(), 2e-3);
    }

    @Test
    public void eachKlineTabShowsItsBars() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        int[] tabs = {com.nortevio.chart.R.id.tv_1m, com.nortevio.chart.R.id.tv_5m, com.nortevio.chart.R.id.tv_15m,
                com.nortevio.chart.R.id.tv_60m, com.nortevio.chart.R.id.tv_1d};
        // Parallel to tabs: tv_1m is 1 minute, tv_5m 5, tv_15m 15, tv_60m 60 and tv_1d 1440.
        int[] periods = {1, 5, 15, 60, 1440};
        int walked = 0;
        for (int k = 0; k < tabs.length; k++) {
            View tab = detail.findViewById(tabs[k]);
            if (tab.getVisibility() != View.VISIBLE) {
                continue; // the bar hides it for this user
            }
            int period = periods[k];
            long now = System.currentTimeMillis() / 1000;
            // For periods under a day, the bars of the false and the true call are joined in that
            // order. The day period uses only the false call.
            List<KlineRoutes.Bar> all = new ArrayList<>(new KlineRoutes(StandIns.store()).bars(ei, period, false, now));
            if (period < 1440) {
                all.addAll(new KlineRoutes(StandIns.store()).bars(ei, period, true, now));
            }
            Map<String, Integer> at = new HashMap<>(); // a bar's key (end time, or trading day for days) → its place
            for (int i = 0; i < all.size(); i++) {
                at.put(period < 1440 ? all.get(i).time + "" : all.get(i).tradeDay, i);
            }
            tap(tab);
            // the candles of the line type before give way: the first two shown (the live quote's candle is the last)
            // are two bars in a row of this period
            CandleEntry first = until(() -> {
                if (chart.getData() == null || chart.getData().getCandleData() == null
                        || chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() < 2) {
                    return null;
                }
                List<CandleEntry> shown = chart.getData().getCandleData().getDataSetByIndex(0).getYVals();
                // getDateTime is in milliseconds; dividing by 1000 matches the seconds key.
                Integer a = at.get(period < 1440 ? shown.get(0).getDateTime() / 1000 + "" : shown.get(0).getTradeDay());
                Integer b = at.get(period < 1440 ? shown.get(1).getDateTime() / 1000 + "" : shown.get(1).getTradeDay());
                // The Integer b is unboxed against the int a + 1, so values are compared. The
                // first two candles must be adjacent bars of this period, which rules out candles
                // left from the tab before.
                return a != null && b != null && b == a + 1 ? shown.get(0) : null;
            }, "the candles of " + period + " minutes");
            // first's key is surely in at, because the wait accepted it.
            KlineRoutes.Bar bar = all.get(at.get(period < 1440 ? first.getDateTime() / 1000 + "" : first.getTradeDay()));
            assertEquals(period + " minutes", bar.close, first.getClose(), 1e-4);
            walked++;
        }
        // At least three tabs must be visible and checked, or the test proves too little.
        assertTrue("tabs walked: " + walked, walked >= 3);
    }

    @Test
    public void indexParameterEditChangesTheIndexValues() throws Exception {
        // the detail screen with its controller kept: it goes to the background under the settings and comes back
        View page = QuoteSteps.page(QuoteSteps.quoteTab(), 1);
        ListView quotes = (ListView) page.findViewById(com.dx168.efsmobile.R.id.lv_quote_list);
        tap(until(() -> quotes.getChildAt(0), "the first row"));
        // Under Robolectric the row tap only records the started intent; the activity is built
        // from it here so that its controller can pause and restart it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<QuoteDetailActivity> controller = Robolectric.buildActivity(QuoteDetailActivity.class, intent).setup();
        idle();
        QuoteDetailActivity detail = controller.get();
        MainKlineChartView chart = dayChart(detail);
        // the settings button beside the main index tabs, then the MA row's config button
        tap(detail.findViewById(com.nortevio.chart.R.id.ll_main_kline_index_container)
                .findViewById(com.nortevio.chart.R.id.btn_index_setting));
        controller.pause().stop();
        DragSortActivity sort = QuoteSteps.next(DragSortActivity.class);
        // In the settings layout, child 1 is the index list and child 2 the finish button; the
        // taps below rely on these places.
        ViewGroup root = (ViewGroup) ((ViewGroup) sort.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = until(() -> root.getChildAt(1) instanceof ListView && ((ListView) root.getChildAt(1)).getChildCount() > 1
                ? (ListView) root.getChildAt(1) : null, "the index rows");
        // Row 0 must be MA, since its config holds the period edited below.
        assertEquals("MA", list.getItemAtPosition(0));
        tap(list.getChildAt(0).findViewById(com.nortevio.chart.R.id.iv_config));
        idle();
        // The MA settings open as a PopupWindow, found as the latest one Robolectric recorded.
        PopupWindow window = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "the MA settings");
        assertTrue(window.isShowing());
        // the first period typed anew: 7
        ((EditText) window.getContentView().findViewById(com.nortevio.chart.R.id.et_index_value_0)).setText("7");
        tap(window.getContentView().findViewById(com.nortevio.chart.R.id.btn_confirm));
        idle();
        // Confirm must close the popup after taking the typed value.
        assertFalse(window.isShowing());
        // BOLL's panel (two sliders) opens as well
        tap(list.getChildAt(1).findViewById(com.nortevio.chart.R.id.iv_config));
        idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(root.getChildAt(2)); // 完成
        idle();
        assertTrue(sort.isFinishing());
        // The detail comes back to the foreground only after the settings screen has finished.
        controller.restart().resume();

        // back on the chart: the first MA line is MA7, the mean of the last 7 closes
        LineDataSet ma7 = until(() -> chart.getData() == null || chart.getData().getLineData() == null ? null
                : chart.getData().getLineData().getDataSetByLabel("MA7", false), "the MA7 line");
        List<CandleEntry> candles = chart.getData().getCandleData().getDataSetByIndex(0).getYVals();
        // As above, the second-to-last candle; j then runs from i - 6 to i, seven closes.
        int i = candles.size() - 2;
        float sum = 0;
        for (int j = i - 6; j <= i; j++) {
            sum += candles.get(j).getClose();
        }
        assertEquals(sum / 7, ma7.getEntryForXIndex(candles.get(i).getXIndex()).getVal(), 1e-3);
    }

    @Test
    public void intradayShowsTodaysMinutes() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        AvgChartView chart = (AvgChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_chart_view);
        long now = System.currentTimeMillis() / 1000;
        Map<Long, KlineRoutes.Bar> bars = new HashMap<>();
        // Today's served minutes (period 1, flag true), keyed by end time in seconds to match the
        // points' update times.
        for (KlineRoutes.Bar bar : new KlineRoutes(StandIns.store()).bars(ei, 1, true, now)) {
            bars.put(bar.time, bar);
        }
        if (bars.isEmpty()) {
            return; // between the day session and the night one the new trading day has no minutes yet
        }
        List<AvgDataEntry> points = until(() -> chart.getData() == null || chart.getData().getLineByLabel(Line.Label.CLOSE).getPoints().isEmpty()
                ? null : chart.getData().getLineByLabel(Line.Label.CLOSE).getPoints(), "the intraday line");
        int compared = 0;
        for (AvgDataEntry point : points) {
            // Points with no quote data, or with a time that is not a served minute, are skipped.
            KlineRoutes.Bar bar = point.getQuoteData() == null ? null : bars.get(point.getQuoteData().getUpdateTime().getMillis() / 1000);
            if (bar != null) {
                assertEquals(bar.close, point.value, 1e-4);
                assertEquals(bar.avg, point.getQuoteData().avg, 1e-4);
                compared++;
            }
        }
        // With fewer than five served minutes, all must match: 3 served need 3, while 200 served
        // need only 5.
        assertTrue("minutes compared: " + compared, compared >= Math.min(bars.size(), 5));
        if (!trading(ei)) {
            return; // between sessions the app takes no quote into the line
        }
        // the running minute, from the quotes, carries the average line on from the served minutes
        KlineRoutes.Bar last = bars.get(java.util.Collections.max(bars.keySet()));
        AvgDataEntry running = until(() -> {
            List<AvgDataEntry> shown = chart.getData().getLineByLabel(Line.Label.CLOSE).getPoints();
            AvgDataEntry end = shown.get(shown.size() - 1);
            // A point later than the last served minute is the running one built from quotes.
            return end.getQuoteData() != null && end.getQuoteData().getUpdateTime().getMillis() / 1000 > last.time ? end : null;
        }, "the running minute");
        // The running average may differ from the last served average by up to two price ticks.
        assertEquals(last.avg, running.getQuoteData().avg, 2 * StandIns.quote.instrument(ei).priTick());
    }

    @Test
    public void movedSubIndexReordersTheSubIndexTabs() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        String sid = detail.getIntent().getStringExtra("category_id");
        tap(detail.findViewById(com.nortevio.chart.R.id.tv_1d));
        idle();
        View subIndexes = detail.findViewById(com.nortevio.chart.R.id.ll_sub_kline_index_container);
        tap(subIndexes.findViewById(com.nortevio.chart.R.id.btn_index_setting));
        DragSortActivity sort = QuoteSteps.next(DragSortActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) sort.findViewById(android.R.id.content)).getChildAt(0);
        // More than three rows are needed, so that the last row and the one before it can both be
        // dragged.
        ListView list = until(() -> root.getChildAt(1) instanceof ListView && ((ListView) root.getChildAt(1)).getChildCount() > 3
                ? (ListView) root.getChildAt(1) : null, "the index rows");
        List<String> before = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            before.add((String) list.getItemAtPosition(i));
        }

        // the last row, by its drag handle at the right, onto the row before it
        View last = list.getChildAt(list.getChildCount() - 1);
        View target = list.getChildAt(list.getChildCount() - 2);
        // The three events share the down time t and are 50 ms apart: down at the last row's
        // centre, a move to the target's centre, and up there.
        float x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, (last.getTop() + last.getBottom()) / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (target.getTop() + target.getBottom()) / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, (target.getTop() + target.getBottom()) / 2f, 0));
        idle();
        tap(root.getChildAt(2)); // 完成
        idle();
        assertTrue(sort.isFinishing());

        String[] saved = PreferencesUtil.getStringArray(detail, PreferencesUtil.KLINE_SORT + sid);
        List<String> moved = new ArrayList<>(before);
        // Models the drag. size - 2 is evaluated before the removal, so [A,B,C,D] gives index 2,
        // then D is removed and inserted there: [A,B,D,C].
        moved.add(moved.size() - 2, moved.remove(moved.size() - 1));
        // The saved array may be shorter than the list; it must equal the tail of the moved list.
        assertEquals(moved.subList(moved.size() - saved.length, moved.size()), Arrays.asList(saved));

        // the sub index tabs follow the saved order (VOLUME first when the order leaves it out)
        List<String> expected = new ArrayList<>(Arrays.asList(saved));
        if (!expected.contains("VOLUME")) {
            expected.add(0, "VOLUME");
        }
        // The tabs are matched by their view tags, which must equal the index names in order.
        ViewGroup tabs = (ViewGroup) subIndexes.findViewById(com.nortevio.chart.R.id.ll_sub_kline_index_container_dynamic);
        until(() -> {
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                shown.add(tabs.getChildAt(i).getTag());
            }
            return shown.equals(expected);
        }, "the tabs in the order " + expected);
    }

    @Test
    public void draggingToTheLeftEndLoadsOlderBars() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        MainKlineChartView chart = dayChart(detail);
        List<KlineRoutes.Bar> all = new KlineRoutes(StandIns.store()).bars(ei, 1440, false, System.currentTimeMillis() / 1000);
        Map<String, KlineRoutes.Bar> bars = new HashMap<>();
        for (KlineRoutes.Bar bar : all) {
            bars.put(bar.tradeDay, bar);
        }
        String oldestOfFirstPage = all.get(all.size() - 300).tradeDay; // the chart's first request asks for 300 bars
        // More than 300 bars are needed, so that an older page exists to be loaded.
        assertTrue(all.size() > 300);

        // the finger sweeps the chart from left to right again and again, towards the older bars
        CandleEntry first = until(() -> {
            float y = chart.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // Each sweep goes down at 10% of the width and moves in eight 10% steps to 90%,
            // lifting there after 100 ms; until repeats it until the leftmost candle predates the
            // first page.
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth() * 0.1f, y, 0));
            for (int i = 1; i <= 8; i++) {
                chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, chart.getWidth() * (0.1f + 0.1f * i), y, 0));
            }
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, chart.getWidth() * 0.9f, y, 0));
            CandleEntry left = chart.getData().getCandleData().getDataSetByIndex(0).getYVals().get(0);
            // Trade days are yyyymmdd strings, so comparing them as text follows date order.
            return left.getTradeDay().compareTo(oldestOfFirstPage) < 0 ? left : null;
        }, "a bar older than " + oldestOfFirstPage);
        KlineRoutes.Bar bar = bars.get(first.getTradeDay());
        assertEquals(bar.close, first.getClose(), 1e-4);
        assertEquals(bar.high, first.getHigh(), 1e-4);
        assertEquals(bar.low, first.getLow(), 1e-4);
    }

    @Test
    public void longPressShowsTheBarUnderTheFinger() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        MainKlineChartView chart = dayChart(detail);
        List<CandleEntry> candles = chart.getData().getCandleData().getDataSetByIndex(0).getYVals();
        // A candle a third of the way into the list, away from both edges.
        CandleEntry under = candles.get(candles.size() / 3);
        float[] point = {under.getXIndex(), under.getClose()};
        // Converts the candle's x index and close to pixels, in place in point; only point[0] is
        // used, and the touch's y stays at mid-height.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);

        View top = detail.findViewById(com.nortevio.chart.R.id.quote_top_info_view);
        long t = SystemClock.uptimeMillis();
        // A down with no up: the long-press timer runs while until polls.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], chart.getHeight() / 2f, 0));
        // the finger stays: after the long-press time the crosshair and the bar's details come
        // (Robolectric draws no frames: each wait draws the chart's, as the display would)
        Canvas frame = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        TextView close = until(() -> {
            chart.draw(frame);
            return shown(top, com.nortevio.chart.R.id.tv_close_price, com.nortevio.chart.R.id.tv_close_value);
        }, "the crosshair's details");
        KlineRoutes.Bar bar = null;
        // If several bars match, the last one wins.
        for (KlineRoutes.Bar b : new KlineRoutes(StandIns.store()).bars(ei, 1440, false, System.currentTimeMillis() / 1000)) {
            if (b.tradeDay.equals(under.getTradeDay())) {
                bar = b;
            }
        }
        // The shown text, parsed, must match the served value to 1e-6, so the panel must print the
        // bar's own numbers.
        assertEquals(bar.close, Double.parseDouble(close.getText().toString()), 1e-6);
        assertEquals(bar.open, Double.parseDouble(shown(top, com.nortevio.chart.R.id.tv_open_price, com.nortevio.chart.R.id.tv_open_value).getText().toString()), 1e-6);
        assertEquals(bar.high, Double.parseDouble(shown(top, com.nortevio.chart.R.id.tv_high, com.nortevio.chart.R.id.tv_high_value).getText().toString()), 1e-6);
        assertEquals(bar.low, Double.parseDouble(shown(top, com.nortevio.chart.R.id.tv_low, com.nortevio.chart.R.id.tv_low_value).getText().toString()), 1e-6);
        // The up ends the press that started above.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point[0], chart.getHeight() / 2f, 0));
    }

    @Test
    public void retryBannerAfterANetworkErrorBringsTheBars() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        // the network fails for the chart's K-line requests: their server's address points at a closed port
        int closed;
        // Binding port 0 takes a free port; closing the socket leaves that port with no listener,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ChartConfig.setQuoteDomain("http://127.0.0.1:" + closed + "/");
        // the hour line: loaded bars are kept app-wide, and JUnit's fixed method order runs this test before
        // eachKlineTabShowsItsBars, the only other one that loads it
        tap(detail.findViewById(com.nortevio.chart.R.id.tv_60m));
        View banner = until(() -> {
            View v = detail.findViewById(com.nortevio.chart.R.id.rl_net_remind);
            return v != null && v.isShown() ? v : null;
        }, "the retry banner");

        // setUpDomain restores the configured domain before the banner is tapped.
        ChartFragmentConfigHelper.setUpDomain(); // the network is back
        tap(banner);
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        until(() -> chart.getData() != null && chart.getData().getCandleData() != null
                && chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() > 0 ? chart : null, "the hour candles");
        // Once candles load, the banner must be hidden.
        assertFalse(banner.isShown());
    }

    @Test
    public void rotateToLandscapeByDoubleTapAndBack() throws Exception {
        // the detail screen as the system builds it from the quote list's intent, its controller kept to rotate it
        View page = QuoteSteps.page(QuoteSteps.quoteTab(), 1);
        ListView list = (ListView) page.findViewById(com.dx168.efsmobile.R.id.lv_quote_list);
        tap(until(() -> list.getChildAt(0), "the first row"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<QuoteDetailActivity> controller = Robolectric.buildActivity(QuoteDetailActivity.class, intent).setup();
        idle();
        QuoteDetailActivity detail = controller.get();
        String ei = intent.getStringExtra("category_id");
        String name = detail.getTitle().toString();
        // The activity's instCodeSQ.Ei must match the intent's Ei.
        assertEquals(ei, detail.instCodeSQ.Ei + "");

        // two quick taps at the same spot of the intraday chart ask for landscape
        View chart = detail.findViewById(com.nortevio.chart.R.id.chart_module_chart_view);
        float x = chart.getWidth() / 2f;
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 150 ms apart at the same point make up the double tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        until(() -> detail.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "landscape requested");

        // the system turns the screen: the activity is made again in landscape, on the same instrument, without toolbar
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        idle();
        QuoteDetailActivity rotated = controller.get();
        // recreate must yield a new activity instance.
        assertNotSame(detail, rotated);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, rotated.getResources().getConfiguration().orientation);
        assertEquals(ei, rotated.instCodeSQ.Ei + "");
        assertEquals(name, rotated.getTitle().toString());
        assertEquals(View.GONE, rotated.findViewById(com.dx168.efsmobile.R.id.common_toolbar).getVisibility());
    }

    /** Whether the instrument trades now and two minutes on: outside its sessions the app draws no quote. */
    private static boolean trading(long ei) {
        long now = System.currentTimeMillis() / 1000;
        // The window is from now to 120 s later.
        return QuoteSteps.trades(ei, now, now + 120);
    }

    /** The day K-line, once it shows the backend's day candles. */
    private static MainKlineChartView dayChart(QuoteDetailActivity detail) throws InterruptedException {
        tap(detail.findViewById(com.nortevio.chart.R.id.tv_1d));
        idle();
        // dayChart adds the tab tap; dayCandles does the waiting.
        return dayCandles(detail);
    }

    /** The K-line once it shows day candles (not the minute ones of the line type before). */
    private static MainKlineChartView dayCandles(QuoteDetailActivity detail) throws InterruptedException {
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        // A first candle dated today is rejected in the same way as in
        // dayKlineShowsTheBackendBars.
        String today = Store.yyyymmdd(Store.tradingDay(System.currentTimeMillis()));
        until(() -> chart.getData() == null || chart.getData().getCandleData() == null
                || chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() == 0
                || today.equals(chart.getData().getCandleData().getDataSetByIndex(0).getYVals().get(0).getTradeDay()) ? null
                : chart, "the day candles");
        return chart;
    }

    /** Of the top info view's two layouts (by market), the field that holds text. */
    private static TextView shown(View top, int id, int otherId) {
        TextView a = (TextView) top.findViewById(id);
        TextView b = (TextView) top.findViewById(otherId);
        // a if it has text, else b if it has text, else null; null keeps until waiting.
        return a != null && a.getText().length() > 0 ? a : b != null && b.getText().length() > 0 ? b : null;
    }
}
