/*
 * Turns each bar's volume field into a per-bar value. When a bar has the same trade day as the bar
 * before it, that bar's volume is subtracted; otherwise the bar's own volume is used, and negative
 * results become 0. The full computation caches one series. The incremental path keeps its
 * previous volume and trade day in fields that persist between calls, and seeds them from the bar
 * before from whenever from is positive. The config is null, so getIndexValues returns an empty
 * array.
 */
package com.nortevio.chart.index;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public class VOLUME extends IndexLineBase {
    private static final String TAG = "Index.VOLUME";

    private static final int LINE_COLOR = Color.parseColor("#ff18cdf7");
    private static final String LINE_NAME = "VOL";

    public VOLUME() {
        super(null);
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
        Log.i(TAG, "1: Size = " + data.size() + "; From = " + from + "; To = " + to);
        float[] vols = commonComputeIndexData(data, from, to);
        latestQuotePrice = new float[1];
        latestQuotePrice[0] = vols[0];
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
        Log.i(TAG, "2: Size = " + data.size() + "; From = " + from + "; To = " + to);
        float[] vols = commonComputeIndexData(data, from, to);
        indexData.get(0).addLatest(vols);
    }


    /**
     * State for the incremental path, updated by every apply call; the initial values are used
     * only when a call starts at from = 0.
     */
    private float preVolume1 = -1;
    private String preTradeDay1 = "";
    private float[] commonComputeIndexData(List<QuoteData> data, int from, int to) {
        // The bar just before the window is the comparison base: bars 9 and 10 on one day with
        // volumes 500 and 650 give 150 for bar 10 when from = 10.
        if (from > 0) {
            preVolume1 = data.get(from - 1).volume;
            preTradeDay1 = data.get(from - 1).tradeDay;
        }

        float[] vols = pickAttribute(data.subList(from, to), new Function<QuoteData, Float>() {
            @Override
            public Float apply(QuoteData quoteData) {
                float currentVolume;
                // TextUtils.equals treats two null trade days as equal, so such bars are compared
                // as the same day.
                if(!TextUtils.equals(preTradeDay1,quoteData.tradeDay)){
                    currentVolume = quoteData.volume;
                }else{
                    currentVolume = quoteData.volume - preVolume1;
                }
                // The raw volume, not the difference, becomes the base for the next bar.
                preVolume1 = quoteData.volume;
                preTradeDay1 = quoteData.tradeDay;
                // A lower volume on the same day, e.g. 650 followed by 600, gives -50, which is
                // reported as 0.
                if (currentVolume < 0) {
                    currentVolume = 0;
                }
                return currentVolume;
            }
        });

        return vols;
    }

    /**
     * Separate state for the full computation; it is reset at the start of each full
     * computation, so the first bar is never compared with a previous data set.
     */
    private float preVolume2 = 0;
    private String preTradeDay2 = "";
    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        Log.i(TAG, "3: " + (data == null ? 0 : data.size()));
        boolean isEmptyData = data == null || data.isEmpty();
        if (!isEmptyData) {
            preVolume2 = 0;
            preTradeDay2 = "";
            float[] vols = pickAttribute(data, new Function<QuoteData, Float>() {
                @Override
                public Float apply(QuoteData quoteData) {
                    float currentVolume;
                    if(!TextUtils.equals(preTradeDay2,quoteData.tradeDay)){
                        currentVolume = quoteData.volume;
                    }else{
                        currentVolume = quoteData.volume - preVolume2;
                    }
                    preVolume2 = quoteData.volume;
                    preTradeDay2 = quoteData.tradeDay;
                    if (currentVolume < 0) {
                        currentVolume = 0;
                    }
                    return currentVolume;
                }
            });

            List<IndexLineData> ret = new ArrayList<>(1);
            ret.add(new IndexLineData(LINE_NAME, vols, LINE_COLOR, true));

            // Stored together with the category and line type that getLine and the update methods
            // check.
            this.categoryId = categoryId;
            this.lineType = lineType;
            indexData = ret;
        }
    }
}
