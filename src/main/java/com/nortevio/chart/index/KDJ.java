/*
 * Computes the KDJ index from high, low and close with the shared KdjConfig, giving lines K, D and
 * J. Because K and D each depend on their previous value, every computation runs from bar 0. The
 * append path then copies out only bars [from, to), and the quote price path keeps only the values
 * at to - 1.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KDJ(n, m1, m2): RSV = (close - lowest low) / (highest high - lowest low) * 100 over the last n
 * bars, K = ((m1 - 1) * K' + RSV) / m1, D = ((m2 - 1) * D' + K) / m2 (both starting at 50),
 * J = 3K - 2D.
 */
public class KDJ extends IndexLineBase {

    private static final String[] LINE_NAMES = new String[]{"K", "D", "J"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
    };

    public KDJ() {
        super(KdjConfig.getInstance());
    }

    /**
     * K, D and J of the bars [0, to).
     */
    private float[][] compute(List<QuoteData> data, int to) {
        int[] values = getIndexValues();
        // Each parameter is at least 1, so the divisions below never divide by zero; missing
        // smoothing values default to 3.
        int n = Math.max(values[0], 1);
        int m1 = values.length > 1 ? Math.max(values[1], 1) : 3;
        int m2 = values.length > 2 ? Math.max(values[2], 1) : 3;
        float[][] ret = new float[3][to];
        float k = 50f;
        float d = 50f;
        for (int i = 0; i < to; i++) {
            float highest = -Float.MAX_VALUE;
            float lowest = Float.MAX_VALUE;
            // Early bars use the bars available, fewer than n, rather than giving NaN.
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                highest = Math.max(highest, data.get(j).high);
                lowest = Math.min(lowest, data.get(j).low);
            }
            // A flat window gives an RSV of 50. For example, with m1 = m2 = 3, a previous K and D
            // of 50 and an RSV of 80 give K = (2 * 50 + 80) / 3 = 60, D = (2 * 50 + 60) / 3 ≈
            // 53.33 and J = 3 * 60 - 2 * 53.33 ≈ 73.33.
            float rsv = highest == lowest ? 50f : (data.get(i).close - lowest) / (highest - lowest) * 100f;
            k = ((m1 - 1) * k + rsv) / m1;
            d = ((m2 - 1) * d + k) / m2;
            ret[0][i] = k;
            ret[1][i] = d;
            ret[2][i] = 3 * k - 2 * d;
        }
        return ret;
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        if (data == null || data.isEmpty()) {
            return;
        }
        float[][] lines = compute(data, data.size());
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
        // Recomputes every bar up to to, so each append costs time proportional to the whole
        // history.
        float[][] lines = compute(data, to);
        for (int i = 0; i < LINE_NAMES.length; i++) {
            indexData.get(i).addLatest(Arrays.copyOfRange(lines[i], from, to));
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        float[][] lines = compute(data, to);
        float[] latest = new float[LINE_NAMES.length];
        for (int i = 0; i < LINE_NAMES.length; i++) {
            latest[i] = lines[i][to - 1];
        }
        latestQuotePrice = latest;
    }
}
