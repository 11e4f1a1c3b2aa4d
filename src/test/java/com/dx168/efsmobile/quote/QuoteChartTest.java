package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        detail.findViewById(com.nortevio.chart.R.id.tv_1d).performClick();
        idle();
        MainKlineChartView chart = (MainKlineChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        String today = Store.yyyymmdd(Store.tradingDay(System.currentTimeMillis()));
        // the minute candles shown before give way to the day ones
        List<CandleEntry> candles = until(() -> chart.getData() == null || chart.getData().getCandleData() == null
                || chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount() == 0
                || today.equals(chart.getData().getCandleData().getDataSetByIndex(0).getYVals().get(0).getTradeDay()) ? null
                : chart.getData().getCandleData().getDataSetByIndex(0).getYVals(), "the day candles");

        List<KlineRoutes.Bar> all = new KlineRoutes(StandIns.store()).bars(ei, 1440, false, System.currentTimeMillis() / 1000);
        Map<String, KlineRoutes.Bar> bars = new HashMap<>();
        for (KlineRoutes.Bar bar : all) {
            bars.put(bar.tradeDay, bar);
        }
        int compared = 0;
        for (CandleEntry candle : candles) {
            KlineRoutes.Bar bar = bars.get(candle.getTradeDay());
            if (!today.equals(candle.getTradeDay())) { // today's candle follows the live quotes
                assertEquals(candle.getTradeDay(), bar.close, candle.getClose(), 1e-4);
                assertEquals(bar.high, candle.getHigh(), 1e-4);
                assertEquals(bar.low, candle.getLow(), 1e-4);
                compared++;
            }
        }
        assertTrue("candles compared: " + compared, compared >= 20);

        // the main index, MA5, over the candles shown
        int i = candles.size() - 2;
        float sum = 0;
        for (int j = i - 4; j <= i; j++) {
            sum += candles.get(j).getClose();
        }
        Entry ma5 = chart.getData().getLineData().getDataSetByLabel("MA5", false).getEntryForXIndex(candles.get(i).getXIndex());
        assertEquals(sum / 5, ma5.getVal(), 1e-3);

        // the sub index MACD: DIF = EMA12 - EMA26 of the 300 closes served, each EMA starting at the first close
        detail.findViewById(com.nortevio.chart.R.id.index_macd).performClick();
        SubKlineChartView sub = (SubKlineChartView) detail.findViewById(com.nortevio.chart.R.id.sub_kline_chart_view);
        LineDataSet dif = until(() -> sub.getData() == null || sub.getData().getLineData() == null ? null
                : sub.getData().getLineData().getDataSetByLabel("DIF", false), "the DIF line");
        double fast = all.get(all.size() - 300).close;
        double slow = fast;
        for (KlineRoutes.Bar bar : all.subList(all.size() - 300, all.size())) {
            fast = (2 * bar.close + 11 * fast) / 13;
            slow = (2 * bar.close + 25 * slow) / 27;
            if (bar.tradeDay.equals(candles.get(i).getTradeDay())) {
                break;
            }
        }
        assertEquals(fast - slow, dif.getEntryForXIndex(candles.get(i).getXIndex()).getVal(), 2e-3);
    }

    @Test
    public void intradayShowsTodaysMinutes() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        AvgChartView chart = (AvgChartView) detail.findViewById(com.nortevio.chart.R.id.chart_module_chart_view);
        long now = System.currentTimeMillis() / 1000;
        Map<Long, KlineRoutes.Bar> bars = new HashMap<>();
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
            KlineRoutes.Bar bar = point.getQuoteData() == null ? null : bars.get(point.getQuoteData().getUpdateTime().getMillis() / 1000);
            if (bar != null) {
                assertEquals(bar.close, point.value, 1e-4);
                assertEquals(bar.avg, point.getQuoteData().avg, 1e-4);
                compared++;
            }
        }
        assertTrue("minutes compared: " + compared, compared >= Math.min(bars.size(), 5));
    }
}
