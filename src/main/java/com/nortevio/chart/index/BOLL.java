/*
 * Computes Bollinger bands from the close with the shared BollConfig, giving three lines in the
 * order MID, UPPER, LOWER. The full computation builds them over all bars. The protected methods
 * either append the bands for bars [from, to) or compute only the last bar's three values into
 * latestQuotePrice.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bollinger bands: MID = MA(close, n), UPPER / LOWER = MID ± k standard deviations of the close over
 * the same n bars.
 */
public class BOLL extends IndexLineBase {

    private static final String[] LINE_NAMES = new String[]{"MID", "UPPER", "LOWER"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
    };

    public BOLL() {
        super(BollConfig.getInstance());
    }

    private float[][] compute(List<QuoteData> data, int from, int to) {
        int[] values = getIndexValues();
        int n = values[0];
        // values[0] is the period n; the band width k is the second value, or 2 if the config has
        // only one.
        int k = values.length > 1 ? values[1] : 2;
        float[][] ret = new float[3][to - from];
        float[] mid = MA.computeIndexData(data, n, from, to);
        for (int i = from; i < to; i++) {
            int r = i - from;
            // MA gives NaN for the first n - 1 bars and for n <= 0, and all three bands are NaN
            // there; this also keeps the window loop below from reaching before bar 0.
            if (Float.isNaN(mid[r])) {
                ret[0][r] = ret[1][r] = ret[2][r] = Float.NaN;
                continue;
            }
            double variance = 0;
            for (int j = i - n + 1; j <= i; j++) {
                double d = data.get(j).close - mid[r];
                variance += d * d;
            }
            // The variance is divided by n, not n - 1. For example, closes 1, 2, 3 with n = 3 and
            // k = 2 give MID 2, std sqrt(2/3) ≈ 0.816, UPPER ≈ 3.633 and LOWER ≈ 0.367.
            float std = (float) Math.sqrt(variance / n);
            ret[0][r] = mid[r];
            ret[1][r] = mid[r] + k * std;
            ret[2][r] = mid[r] - k * std;
        }
        return ret;
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        if (data == null || data.isEmpty()) {
            return;
        }
        float[][] lines = compute(data, 0, data.size());
        List<IndexLineData> ret = new ArrayList<>();
        for (int i = 0; i < LINE_NAMES.length; i++) {
            ret.add(new IndexLineData(LINE_NAMES[i], lines[i], LINE_COLORS[i]));
        }
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        float[][] lines = compute(data, from, to);
        for (int i = 0; i < LINE_NAMES.length; i++) {
            // Assumes indexData holds the three lines from the full computation, in LINE_NAMES
            // order.
            indexData.get(i).addLatest(lines[i]);
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        float[][] lines = compute(data, to - 1, to);
        float[] latest = new float[LINE_NAMES.length];
        for (int i = 0; i < LINE_NAMES.length; i++) {
            latest[i] = lines[i][0];
        }
        latestQuotePrice = latest;
    }
}
