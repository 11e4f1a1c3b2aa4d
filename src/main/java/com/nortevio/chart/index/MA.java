/*
 * Computes simple moving averages of the close, one line per period from the shared MaConfig. BIAS
 * and BOLL also use the static methods. The instance builds all lines, appends averages for newer
 * bars, and computes only the last bar's averages into latestQuotePrice.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moving averages of the close, one line per configured period; the first n-1 bars have none.
 */
public class MA extends IndexLineBase {

    /**
     * Colours repeat when there are more periods than colours.
     */
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
            Color.parseColor("#ff5fd68a"),
    };

    public MA() {
        super(MaConfig.getInstance());
    }

    /**
     * Average of the close over n bars ending at each bar.
     */
    public static float[] computeIndexData(List<QuoteData> data, int n) {
        return computeIndexData(data, n, 0, data.size());
    }

    /**
     * The same for the bars [from, to) only.
     */
    public static float[] computeIndexData(List<QuoteData> data, int n, int from, int to) {
        float[] result = new float[to - from];
        // A period of zero or less yields an all-NaN array of the requested length.
        if (n <= 0) {
            Arrays.fill(result, Float.NaN);
            return result;
        }
        double sum = 0;
        // The sum is seeded with up to n - 1 closes before from, so the first average in range
        // uses a full window. For example, n = 3 and from = 5 start at bar 3, and bar 5 averages
        // closes 3, 4 and 5.
        int start = Math.max(0, from - n + 1);
        for (int i = start; i < from; i++) {
            sum += data.get(i).close;
        }
        for (int i = from; i < to; i++) {
            sum += data.get(i).close;
            // Dropping the close n bars back keeps the sum over exactly n bars. The i - n >= start
            // test skips this until the window is full, so a close that was never added is never
            // subtracted.
            if (i - n >= start) {
                sum -= data.get(i - n).close;
            }
            // Bars before index n - 1 have fewer than n closes and get NaN.
            result[i - from] = i < n - 1 ? Float.NaN : (float) (sum / n);
        }
        return result;
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int[] periods = getIndexValues();
        List<IndexLineData> ret = new ArrayList<>();
        for (int i = 0; i < periods.length; i++) {
            ret.add(new IndexLineData("MA" + periods[i], computeIndexData(data, periods[i]), LINE_COLORS[i % LINE_COLORS.length]));
        }
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        // Lines are appended only up to the number built by the full computation.
        for (int i = 0; i < periods.length && i < indexData.size(); i++) {
            indexData.get(i).addLatest(computeIndexData(data, periods[i], from, to));
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        float[] latest = new float[periods.length];
        for (int i = 0; i < periods.length; i++) {
            latest[i] = computeIndexData(data, periods[i], to - 1, to)[0];
        }
        latestQuotePrice = latest;
    }
}
