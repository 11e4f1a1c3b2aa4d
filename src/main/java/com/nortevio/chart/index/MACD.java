/*
 * Computes the three MACD lines from bar closes and stores them as index line data. The public
 * computeIndexData builds full-length DIF, DEA and MACD arrays and replaces indexData, categoryId
 * and lineType together. The protected overrides either append a range of new bars or keep only
 * the newest values in latestQuotePrice. Both of those go through commonComputeIndexData, which
 * reruns the recursive averages from the first bar and slices only at the end. The full compute
 * therefore has to run before either of them.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.Functional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MACD(short, long, m): DIF = EMA(close, short) - EMA(close, long), DEA = EMA(DIF, m),
 * MACD = (DIF - DEA) * 2 drawn as bars; EMA(x, n) = (2x + (n - 1) * EMA') / (n + 1) starting at the
 * first value.
 */
public class MACD extends IndexLineBase {

    /**
     * Names and colours are read at DIF_INDEX, DEA_INDEX and MACD_INDEX, so these three arrays and
     * constants must keep the same order.
     */
    private static final String[] LINE_NAMES = new String[]{"DIF", "DEA", "MACD"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffe5a93b"),
            Color.parseColor("#ff3b9be5"),
            Color.parseColor("#ffd65fd6"),
    };
    private static final int DIF_INDEX = 0;
    private static final int DEA_INDEX = 1;
    private static final int MACD_INDEX = 2;

    public MACD() {
        super(MacdConfig.getInstance());
    }

    static Float _lambda$commonComputeIndexData$0(QuoteData quoteData) {
        return quoteData.close;
    }

    static Float _lambda$commonComputeIndexData$1(Float fast, Float slow) {
        return fast - slow;
    }

    static Float _lambda$commonComputeIndexData$2(Float dif, Float dea) {
        return (dif - dea) * 2;
    }

    static Float _lambda$computeIndexData$3(QuoteData quoteData) {
        return quoteData.close;
    }

    static Float _lambda$computeIndexData$4(Float fast, Float slow) {
        return fast - slow;
    }

    static Float _lambda$computeIndexData$5(Float dif, Float dea) {
        return (dif - dea) * 2;
    }

    /**
     * Seeds with the first value, then blends each new value in with weight 2/(n+1). For example,
     * with n=12 and values {10, 12} the result is {10, (24+110)/13 ≈ 10.31}. Because n is raised
     * to at least 1, n=0 gives back the input unchanged, since (2x+0)/2 = x. An empty array never
     * touches values[0] and returns an empty array.
     */
    private static float[] ema(float[] values, int n) {
        float[] ret = new float[values.length];
        n = Math.max(n, 1);
        for (int i = 0; i < values.length; i++) {
            ret[i] = i == 0 ? values[0] : (2 * values[i] + (n - 1) * ret[i - 1]) / (n + 1);
        }
        return ret;
    }

    /**
     * The output length follows first, so second must be at least as long. Each pair is passed to
     * functional and the result is unboxed as a Float.
     */
    private static float[] combine(float[] first, float[] second, Functional functional) {
        float[] ret = new float[first.length];
        for (int i = 0; i < first.length; i++) {
            ret[i] = (Float) functional.apply(first[i], second[i]);
        }
        return ret;
    }

    /**
     * DIF, DEA and MACD of the bars [from, to).
     */
    @SuppressWarnings("unchecked")
    private List<float[]> commonComputeIndexData(List<QuoteData> data, int from, int to) {
        // The values are read in configured order: values[0] short, values[1] long, values[2]
        // signal.
        int[] values = getIndexValues();
        // Every bar before to is taken, not just [from, to), so each EMA carries its full history.
        // Slicing to the requested range happens only when the lists are built below.
        float[] closes = pickAttribute(data.subList(0, to), MACD$$Lambda$1.lambdaFactory$());
        float[] dif = combine(ema(closes, values[0]), ema(closes, values[1]), MACD$$Lambda$2.lambdaFactory$());
        float[] dea = ema(dif, values[2]);
        float[] macd = combine(dif, dea, MACD$$Lambda$3.lambdaFactory$());
        List<float[]> ret = new ArrayList<>(LINE_NAMES.length);
        // ArrayList.add(index, ...) accepts these only because the indexes arrive as 0, 1, 2 in
        // turn.
        ret.add(DIF_INDEX, Arrays.copyOfRange(dif, from, to));
        ret.add(DEA_INDEX, Arrays.copyOfRange(dea, from, to));
        ret.add(MACD_INDEX, Arrays.copyOfRange(macd, from, to));
        return ret;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        // With no bars, the earlier indexData, categoryId and lineType are all left as they were.
        if (data == null || data.isEmpty()) {
            return;
        }
        int[] values = getIndexValues();
        float[] closes = pickAttribute(data, MACD$$Lambda$4.lambdaFactory$());
        float[] dif = combine(ema(closes, values[0]), ema(closes, values[1]), MACD$$Lambda$5.lambdaFactory$());
        float[] dea = ema(dif, values[2]);
        float[] macd = combine(dif, dea, MACD$$Lambda$6.lambdaFactory$());

        List<IndexLineData> ret = new ArrayList<>();
        ret.add(new IndexLineData(LINE_NAMES[DIF_INDEX], dif, LINE_COLORS[DIF_INDEX]));
        ret.add(new IndexLineData(LINE_NAMES[DEA_INDEX], dea, LINE_COLORS[DEA_INDEX]));
        // Only the MACD line gets the extra true argument.
        ret.add(new IndexLineData(LINE_NAMES[MACD_INDEX], macd, LINE_COLORS[MACD_INDEX], true));
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        // This relies on indexData already holding the three lines in DIF, DEA, MACD order from
        // the public computeIndexData.
        List<float[]> ret = commonComputeIndexData(data, from, to);
        for (int i = 0; i < LINE_NAMES.length; i++) {
            indexData.get(i).addLatest(ret.get(i));
        }
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        // The slice [to - 1, to) keeps only the newest bar, so to must be at least 1; from is not
        // used.
        List<float[]> ret = commonComputeIndexData(data, to - 1, to);
        float[] latest = new float[LINE_NAMES.length];
        for (int i = 0; i < LINE_NAMES.length; i++) {
            latest[i] = ret.get(i)[0];
        }
        latestQuotePrice = latest;
    }
}
