/*
 * Computes five band series: a centre series from MA.computeIndexData over a period read from
 * TjConfig and passed through MathUtil.between with the configured range, plus lines that scale
 * the centre by (1 + factor) and (1 - factor). Each factor is a quotient of two configured ratios.
 * The full computation fills every series and caches it with the category and line type. The
 * incremental path computes only bars in [from, to) through commonComputeIndexData, then either
 * appends them to the cached series or keeps the first value of each as the live value.
 */
package com.nortevio.chart.index;

import android.graphics.Color;
import android.util.Log;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.IndexUtil;
import com.nortevio.chart.util.MathUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TJ extends IndexLineBase {

    private static final String TAG = "TJ";

    /**
     * Colours are matched to series by position, in the same order as LINE_NAMES.
     */
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ff69d94a"),
            Color.parseColor("#ff5f955b"),
            Color.parseColor("#ff414242"),
            Color.parseColor("#ffa8403a"),
            Color.parseColor("#ffeb5d5c"),
    };

    public static final String UP2_NAME = "乾2";
    public static final String UP1_NAME = "乾1";
    public static final String DN2_NAME = "坤2";
    public static final String DN1_NAME = "坤1";
    private static final String MD_NAME = "太极线";
    private static final String[] LINE_NAMES = new String[]{UP2_NAME, UP1_NAME, MD_NAME, DN1_NAME, DN2_NAME};

    /**
     * With five names these evaluate to 0 through 4; each is the position of its series in
     * LINE_NAMES, LINE_COLORS, indexData and the lists built by commonComputeIndexData.
     */
    private static final int UP2_INDEX = LINE_NAMES.length - 5;
    private static final int UP1_INDEX = LINE_NAMES.length - 4;
    private static final int MD_INDEX = LINE_NAMES.length - 3;
    private static final int DN1_INDEX = LINE_NAMES.length - 2;
    private static final int DN2_INDEX = LINE_NAMES.length - 1;

    public TJ() {
        super(TjConfig.getInstance());
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        boolean isEmptyData = data == null || data.isEmpty();
        if (!isEmptyData) {
            int[] indexValues = getIndexValues();
            TjConfig tjConfig = (TjConfig) this.indexConfig;
            double[] ratio = tjConfig.getRatio();

            Log.d(TAG, "===ratio: " + new Gson().toJson(ratio));
            int[] range = tjConfig.getRange();

            // Only the first index value is used as the period; ratio must hold at least four
            // values.
            int n = indexValues[0];
            double param1a = ratio[0];
            double param1b = ratio[1];
            double param2a = ratio[2];
            double param2b = ratio[3];

            n = MathUtil.between(range[0], range[1], n);

            int size = data.size();

            float[] MD = new float[size];
            float[] UP2 = new float[size];
            float[] UP1 = new float[size];
            float[] DN1 = new float[size];
            float[] DN2 = new float[size];

            // With fewer bars than the period, all five series are NaN from start to end.
            if (size < n) {
                IndexUtil.setNaN(MD, 0, size);
                IndexUtil.setNaN(UP2, 0, size);
                IndexUtil.setNaN(UP1, 0, size);
                IndexUtil.setNaN(DN1, 0, size);
                IndexUtil.setNaN(DN2, 0, size);
            } else {
                MD = MA.computeIndexData(data, n);
                // The loop below starts at n - 1, so only indices 0 to n - 2 keep the NaN set
                // here.
                IndexUtil.setNaN(UP2, 0, n);
                IndexUtil.setNaN(UP1, 0, n);
                IndexUtil.setNaN(DN1, 0, n);
                IndexUtil.setNaN(DN2, 0, n);

                // Example: ratios {1, 1, 10, 20} give factorA 0.1 and factorB 0.05, so a centre
                // value of 100 yields 110, 105, 95 and 90.
                float factorA = (float) (param1a / param2a);
                float factorB = (float) (param1b / param2b);

                for (int i = n - 1; i < size; i++) {
                    float md = MD[i];
                    UP2[i] = (1 + factorA) * md;
                    UP1[i] = (1 + factorB) * md;
                    DN1[i] = (1 - factorB) * md;
                    DN2[i] = (1 - factorA) * md;
                }
            }

            // Entries are added in position order, so indexData.get(X_INDEX) in the incremental
            // methods finds the matching series.
            List<IndexLineData> ret = new ArrayList<>();
            ret.add(new IndexLineData(LINE_NAMES[UP2_INDEX], UP2, LINE_COLORS[UP2_INDEX]));
            ret.add(new IndexLineData(LINE_NAMES[UP1_INDEX], UP1, LINE_COLORS[UP1_INDEX]));
            ret.add(new IndexLineData(LINE_NAMES[MD_INDEX], MD, LINE_COLORS[MD_INDEX]));
            ret.add(new IndexLineData(LINE_NAMES[DN1_INDEX], DN1, LINE_COLORS[DN1_INDEX]));
            ret.add(new IndexLineData(LINE_NAMES[DN2_INDEX], DN2, LINE_COLORS[DN2_INDEX]));

            // Category and line type are stored together with indexData, since isComputed checks
            // all three before getLine or an update uses the cache.
            this.categoryId = categoryId;
            this.lineType = lineType;
            indexData = ret;
        }
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        List<float[]> ret = commonComputeIndexData(data, from, to);

        latestQuotePrice = new float[LINE_NAMES.length];

        latestQuotePrice[UP2_INDEX] = ret.get(UP2_INDEX)[0];
        latestQuotePrice[UP1_INDEX] = ret.get(UP1_INDEX)[0];
        latestQuotePrice[MD_INDEX] = ret.get(MD_INDEX)[0];
        latestQuotePrice[DN1_INDEX] = ret.get(DN1_INDEX)[0];
        latestQuotePrice[DN2_INDEX] = ret.get(DN2_INDEX)[0];
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        List<float[]> ret = commonComputeIndexData(data, from, to);
        indexData.get(UP2_INDEX).addLatest(ret.get(UP2_INDEX));
        indexData.get(UP1_INDEX).addLatest(ret.get(UP1_INDEX));
        indexData.get(MD_INDEX).addLatest(ret.get(MD_INDEX));
        indexData.get(DN1_INDEX).addLatest(ret.get(DN1_INDEX));
        indexData.get(DN2_INDEX).addLatest(ret.get(DN2_INDEX));
    }

    /**
     * Returns one array per series, each covering to - from bars. The period and factors are read
     * from the config again on every call, so a config change made between calls takes effect
     * here.
     */
    private List<float[]> commonComputeIndexData(List<QuoteData> data, int from, int to) {
        int[] indexValues = getIndexValues();
        TjConfig tjConfig = (TjConfig) this.indexConfig;
        double[] ratio = tjConfig.getRatio();
        int[] range = tjConfig.getRange();

        int n = indexValues[0];
        n = MathUtil.between(range[0], range[1], n);
        double param1a = ratio[0];
        double param1b = ratio[1];
        double param2a = ratio[2];
        double param2b = ratio[3];

        int _size = to - from;

        float[] MD;
        float[] UP2 = new float[_size];
        float[] UP1 = new float[_size];
        float[] DN1 = new float[_size];
        float[] DN2 = new float[_size];

        // The centre array comes straight from MA.computeIndexData for the window and is indexed
        // by resultIndex, like the band arrays.
        MD = MA.computeIndexData(data, n, from, to);

        float factorA = (float) (param1a / param2a);
        float factorB = (float) (param1b / param2b);
        int resultIndex = 0;
        for (int i = from; i < to; i++) {
            // Bars before index n - 1 get NaN band values: with n = 20 and from = 15, result slots
            // 0 to 3 are NaN and slot 4 onward is filled.
            if (i < n - 1) {
                UP2[resultIndex] = Float.NaN;
                UP1[resultIndex] = Float.NaN;
                DN1[resultIndex] = Float.NaN;
                DN2[resultIndex] = Float.NaN;
            } else {
                float md = MD[resultIndex];
                UP2[resultIndex] = (1 + factorA) * md;
                UP1[resultIndex] = (1 + factorB) * md;
                DN1[resultIndex] = (1 - factorB) * md;
                DN2[resultIndex] = (1 - factorA) * md;
            }
            resultIndex++;
        }

        // Adding at positions 0 to 4 in ascending order leaves each array at its *_INDEX slot.
        List<float[]> ret = new ArrayList<>(LINE_NAMES.length);
        ret.add(UP2_INDEX, UP2);
        ret.add(UP1_INDEX, UP1);
        ret.add(MD_INDEX, MD);
        ret.add(DN1_INDEX, DN1);
        ret.add(DN2_INDEX, DN2);
        return ret;
    }
}
