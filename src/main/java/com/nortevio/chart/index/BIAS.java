/*
 * Computes the BIAS index from close prices using MA's windowed average, one line per period from
 * the shared BiasConfig. The full computation builds all lines and records the category and line
 * type. The two protected methods then either append values for newer bars or compute the value of
 * just the last bar into latestQuotePrice.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * BIAS(n) = (close - MA(close, n)) / MA(close, n) * 100, one line per configured period.
 */
public class BIAS extends IndexLineBase {

    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
    };

    public BIAS() {
        super(BiasConfig.getInstance());
    }

    private static float[] compute(List<QuoteData> data, int n, int from, int to) {
        float[] ma = MA.computeIndexData(data, n, from, to);
        float[] ret = new float[to - from];
        for (int i = from; i < to; i++) {
            float m = ma[i - from];
            // Bars without an average, and a zero average, give NaN instead of a division. For
            // example, a close of 10.5 over an MA of 10 gives (10.5 - 10) / 10 * 100 = 5.
            ret[i - from] = Float.isNaN(m) || m == 0 ? Float.NaN : (data.get(i).close - m) / m * 100f;
        }
        return ret;
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        // Null or empty data returns without touching the previous lines or their category.
        if (data == null || data.isEmpty()) {
            return;
        }
        int[] periods = getIndexValues();
        List<IndexLineData> ret = new ArrayList<>();
        for (int i = 0; i < periods.length; i++) {
            // Colours repeat cyclically, so a fourth period would reuse the first colour.
            ret.add(new IndexLineData("BIAS" + periods[i], compute(data, periods[i], 0, data.size()), LINE_COLORS[i % LINE_COLORS.length]));
        }
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        // Also bounded by indexData.size(), so periods added to the config after the full
        // computation get no appended values.
        for (int i = 0; i < periods.length && i < indexData.size(); i++) {
            indexData.get(i).addLatest(compute(data, periods[i], from, to));
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        float[] latest = new float[periods.length];
        for (int i = 0; i < periods.length; i++) {
            // Only the bar at to - 1 is computed; from is not used.
            latest[i] = compute(data, periods[i], to - 1, to)[0];
        }
        latestQuotePrice = latest;
    }
}
