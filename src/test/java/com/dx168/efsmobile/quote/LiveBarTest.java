/*
 * Opens the quote detail from a tapped quote notification, then checks the last candle of the
 * minute K-line and then the day K-line against the prices the StandIns quote server pushes, or
 * checks that the candles stay unchanged when the instrument is outside its sessions. The test
 * first picks an instrument whose session state cannot change during the test. It opens the
 * intraday line so the app has its minutes, switches to the minute tab and records the candles. It
 * then gathers every pushed last price into a set that pushedClose compares the shown close
 * against. eventually retries the slower checks, which wait on the app's periodic minute fetch.
 */
package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dx168.efsmobile.notification.NotificationReceiver;
import com.google.gson.JsonElement;
import com.github.mikephil.charting.data.CandleEntry;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The running bar of the minute and day K-lines follows the quotes pushed while the market is open (the detail opened from a quote notification). */
@RunWith(RobolectricTestRunner.class)
public class LiveBarTest {

    /** With the app running, taps a quote notification for the Ei on the intraday line, and opens the screen it starts. */
    private static QuoteDetailActivity tap(long ei) throws InterruptedException {
        QuoteSteps.quoteTab();
        NotificationMessage message = new NotificationMessage();
        message.type = NotificationType.QUOTE_PUSH;
        // sid carries the Ei as a decimal string, so 101 becomes "101"; klineType "avg" makes the
        // detail open on the intraday line.
        message.sid = ei + "";
        message.klineType = "avg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationReceiver.class);
        intent.putExtra(NotificationMessage.class.getSimpleName(), message);
        // The receiver is invoked directly with the application context, not through a sent
        // broadcast.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        // QuoteSteps.next returns the QuoteDetailActivity that the receiver started.
        return QuoteSteps.next(QuoteDetailActivity.class);
    }

    @Test
    public void newQuoteMovesTheRunningBarWhileTheMarketIsOpen() throws Exception {
        StandIns.start();
        // the gold future or the spot silver, whichever trades for the next ten minutes, or does not trade in the next three
        long ei = 0;
        // null means no instrument is chosen yet; the loop runs until one of the two candidate Ei
        // values has a settled state.
        Boolean open = null;
        while (open == null) {
            // Seconds, the unit of the TradeTimeTs spans; store.instruments takes milliseconds,
            // hence now * 1000.
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement instrument : StandIns.store().instruments(now * 1000)) {
                long candidate = instrument.getAsJsonObject().get("Ei").getAsLong();
                boolean trading = false;
                boolean soon = false;
                // Each span is "start-end" in epoch seconds, and spans are separated by ';'.
                for (String span : instrument.getAsJsonObject().get("TradeTimeTs").getAsString().split(";")) {
                    long start = Long.parseLong(span.split("-")[0]);
                    long end = Long.parseLong(span.split("-")[1]);
                    // trading needs more than 600 s of the span left; soon means a span covers
                    // some moment of the next 180 s. With span 1000-2000: at now 1300 both hold
                    // (1900 < 2000); at now 1500 only soon holds (2100 >= 2000), so the instrument
                    // is skipped.
                    trading |= start <= now && now + 600 < end;
                    soon |= start <= now + 180 && now < end;
                }
                // Only a state that lasts the test is accepted: trading for ten more minutes, or
                // not trading for the next three. The first match wins because open is no longer
                // null afterwards.
                if (open == null && (candidate == 101 || candidate == 201) && (trading || !soon)) {
                    ei = candidate;
                    open = trading;
                }
            }
            // When neither candidate is settled, the whole scan repeats a minute later with a
            // fresh now.
            if (open == null) {
                Thread.sleep(60_000); // both at a session's edge
            }
        }
        // the intraday line first: the running bars are computed from its minutes
        QuoteDetailActivity detail = tap(ei);
        AvgChartView intraday = (AvgChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_chart_view);
        if (open) {
            // Waited for only when open: outside the sessions the line may stay empty, and the
            // wait would time out.
            until(() -> intraday.getData() != null && !intraday.getData().getLineByLabel(Line.Label.CLOSE).getPoints().isEmpty(), "the intraday line");
        }
        com.dx168.efsmobile.me.MeSteps.tap(detail.findViewById(com.nortevio.chart.R.id.tv_1m));
        QuoteStandIn.Instrument quoted = StandIns.quote.instrument(ei);
        // A concurrent set because the tick listener fills it while the polling checks read it; as
        // a set it holds distinct prices only.
        Set<Double> prices = ConcurrentHashMap.newKeySet();
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        List<CandleEntry> candles = until(() -> chart.getData() == null || chart.getData().getCandleData() == null
                || chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() == 0 ? null : shown(chart), "the minute candles");
        // The last candle's close and the candle count before any push is heard; the closed-market
        // branch compares against them.
        float closeBefore = candles.get(candles.size() - 1).getClose();
        int countBefore = candles.size();

        // the quote server's prices from now on (it pushes every second)
        StandIns.quote.addTickListener(() -> prices.add(quoted.last()));
        if (open) {
            // the last candle is the running period: it closes at a pushed price, then at the next one
            float first = eventually(() -> pushedClose(chart, prices), "the last candle at a pushed price");
            List<CandleEntry> joined = shown(chart); // with no jump from the served candle before it
            // The running candle must continue from the served one before it: its close lies
            // within 20 price ticks of that candle's close, for example within 1.0 when priTick is
            // 0.05.
            assertEquals(joined.get(joined.size() - 2).getClose(), first, 20 * quoted.priTick());
            eventually(() -> {
                Float close = pushedClose(chart, prices);
                // close is unboxed for the comparison, so this waits for the close to move to a
                // different pushed price.
                return close != null && close != first;
            }, "the last candle at a later pushed price");
            // on the day line too, today's candle is the running bar
            com.dx168.efsmobile.me.MeSteps.tap(detail.findViewById(com.nortevio.chart.R.id.tv_1d));
            until(() -> {
                List<CandleEntry> shown = shown(chart);
                String today = StandIns.quote.tradingDay();
                return !today.equals(shown.get(0).getTradeDay()) // day candles, not the minute ones any more
                        && today.equals(shown.get(shown.size() - 1).getTradeDay()) && pushedClose(chart, prices) != null;
            }, "today's day candle at a pushed price");
        } else {
            // outside the sessions a quote is not a bar: the candles stay as they were
            until(() -> prices.size() >= 3, "three quotes");
            List<CandleEntry> shown = shown(chart);
            assertEquals(countBefore, shown.size());
            // 1e-4 absorbs float rounding; any real move of the running bar would exceed it.
            assertEquals(closeBefore, shown.get(shown.size() - 1).getClose(), 1e-4);
        }
    }

    /**
     * Waits three times as long as until: the running bar is drawn from the intraday minutes, and until the app has
     * fetched the minute just ended (the stand-in serves a minute once it has ended, the app asks every 30 s) it draws none.
     */
    private static <T> T eventually(Supplier<T> what, String name) throws InterruptedException {
        // i counts attempts: until runs three times (i = 0, 1, 2), and only the third
        // AssertionError propagates.
        for (int i = 0; ; i++) {
            try {
                return until(what, name);
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }

    /** The candles the K-line shows. */
    private static List<CandleEntry> shown(MainKlineChartView chart) {
        // Callers must already have seen candle data, since there is no null check on the way to
        // the entries.
        return chart.getData().getCandleData().getDataSetByIndex(0).getYVals();
    }

    /** The close of the last candle when it is one of the pushed prices, else null. */
    private static Float pushedClose(MainKlineChartView chart, Set<Double> prices) {
        List<CandleEntry> shown = shown(chart);
        // Only the last, running candle is checked.
        float close = shown.get(shown.size() - 1).getClose();
        // A pushed price matches within 1e-3, which bridges the float close and the double price.
        return prices.stream().anyMatch(p -> Math.abs(p - close) < 1e-3) ? close : null;
    }
}
