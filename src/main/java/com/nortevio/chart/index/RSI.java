/*
 * Computes one RSI line per configured period from consecutive close changes. The public
 * computeIndexData replaces indexData, categoryId and lineType. The protected overrides recompute
 * from bar 0 and then either append the slice [from, to) or keep only the value at to - 1 in
 * latestQuotePrice. The public compute has to run first so that indexData exists.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RSI(n) = SMA(max(close - previous close, 0), n) / SMA(|close - previous close|, n) * 100, with
 * SMA(x, n) = (x + (n - 1) * SMA') / n; one line per configured period, none for the first bar.
 */
public class RSI extends IndexLineBase {

    /**
     * Colours are picked as i % 3, so a fourth period reuses the first colour.
     */
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
    };

    public RSI() {
        super(RsiConfig.getInstance());
    }

    /**
     * The caller must keep to within data.size(). Bar 0 has no previous close and is NaN. Bar 1
     * seeds up and all with its raw change, and later bars use Wilder smoothing. For example, with
     * n=6 and closes 10, 11, 10.5: bar 1 gives up=1, all=1, RSI 100. Bar 2 gives up=(0+5)/6 and
     * all=(0.5+5)/6, so RSI = 5/5.5·100 ≈ 90.91. When there has been no movement, all is 0 and the
     * result is 50.
     */
    private static float[] compute(List<QuoteData> data, int n, int to) {
        float[] ret = new float[to];
        n = Math.max(n, 1);
        float up = 0f;
        float all = 0f;
        for (int i = 0; i < to; i++) {
            if (i == 0) {
                ret[i] = Float.NaN;
                continue;
            }
            float diff = data.get(i).close - data.get(i - 1).close;
            if (i == 1) {
                up = Math.max(diff, 0);
                all = Math.abs(diff);
            } else {
                up = (Math.max(diff, 0) + (n - 1) * up) / n;
                all = (Math.abs(diff) + (n - 1) * all) / n;
            }
            ret[i] = all == 0 ? 50f : up / all * 100f;
        }
        return ret;
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int[] periods = getIndexValues();
        List<IndexLineData> ret = new ArrayList<>();
        for (int i = 0; i < periods.length; i++) {
            ret.add(new IndexLineData("RSI" + periods[i], compute(data, periods[i], data.size()), LINE_COLORS[i % LINE_COLORS.length]));
        }
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        // Bounding i by indexData.size() skips any period that has no line from the last full
        // compute.
        for (int i = 0; i < periods.length && i < indexData.size(); i++) {
            indexData.get(i).addLatest(Arrays.copyOfRange(compute(data, periods[i], to), from, to));
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        int[] periods = getIndexValues();
        float[] latest = new float[periods.length];
        for (int i = 0; i < periods.length; i++) {
            // When to is 1, this reads bar 0, which is NaN.
            latest[i] = compute(data, periods[i], to)[to - 1];
        }
        latestQuotePrice = latest;
    }
}
