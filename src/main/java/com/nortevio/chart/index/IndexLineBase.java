/*
 * Base for index lines that cache computed series for one category and line type, and hand out
 * copies with an optional live value appended. A subclass's full computation fills indexData,
 * categoryId and lineType together. updateLatest then extends the cached series with newly arrived
 * bars through computeIndexData, while updateLatestQuotePrice computes only the last bar into
 * latestQuotePrice without storing it in the series. getLine returns data only while the cached
 * category and line type match the request, and clear drops both the series and the live values.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class IndexLineBase implements IndexLine{

    protected IndexConfig indexConfig;

    protected List<IndexLineData> indexData; //指标数据
    protected String categoryId;             //商品id
    protected LineType lineType;             //分时，日线...
    protected float[] latestQuotePrice;

    public IndexLineBase(IndexConfig indexConfig) {
        this.indexConfig = indexConfig;
    }

    /**
     * Returns null until data for this category and line type is cached. Each series is copied,
     * and when live values exist the i-th live value is appended to the i-th series, so
     * latestQuotePrice needs at least one entry per series.
     */
    public final List<IndexLineData> getLine(String categoryId, LineType lineType) {
        boolean isComputed = isComputed(categoryId, lineType);
        if (!isComputed) {
            return null;
        } else {
            //有最新价格，就更新该最新的价格
            List<IndexLineData> ret = new ArrayList<>();
            // Snapshots of both fields are taken first, so replacing either field while the loop
            // runs does not change what this call reads.
            float[] quotePrice = copyLatestQuotePrice();
            List<IndexLineData> indexData = Lists.newArrayList(this.indexData);
            int len = indexData.size();
            for (int i = 0; i < len; i++) {
                IndexLineData junk = indexData.get(i);  //历史数据
                IndexLineData item;
                if (quotePrice != null && quotePrice.length != 0) {
                    item = junk.copyAndAdd(quotePrice[i]);
                } else {
                    item = junk.copy();
                }
                ret.add(item);
            }
            return ret;
        }
    }

    private float[] copyLatestQuotePrice() {
        if (latestQuotePrice == null || latestQuotePrice.length == 0) {
            return latestQuotePrice;
        }
        return Arrays.copyOf(latestQuotePrice, latestQuotePrice.length);
    }

    /**
     * All conditions must hold: both ids non-null and equal, the same line type compared by
     * reference, and a cached series list.
     */
    public final boolean isComputed(String categoryId, LineType lineType) {
        return categoryId != null
                && this.categoryId != null
                && categoryId.equals(this.categoryId)
                && this.lineType == lineType
                && indexData != null;
    }

    /**
     * Only bars beyond the cached length are computed: with 100 cached values and 103 bars it
     * computes indices [100, 103). The first series' length stands for all series.
     */
    public final void updateLatest(String categoryId, LineType lineType, List<QuoteData> data) {
        boolean needUpdateLatest = isNeedUpdateLatest(categoryId, lineType, data);
        if (needUpdateLatest) {
            int from = indexData.get(0).data.length;
            int to = data.size();
            // [from, to)
            computeIndexData(data, from, to);
        }
    }

    /**
     * False when nothing is cached for this request, the cached list is empty, data is null, or
     * data has no bars beyond the cached length.
     */
    private boolean isNeedUpdateLatest(String categoryId, LineType lineType, List<QuoteData> data) {
        return isComputed(categoryId, lineType)
                && !indexData.isEmpty()
                && data != null
                && data.size() > indexData.get(0).data.length;
    }

    protected abstract void computeIndexData(List<QuoteData> data, int from, int to);

    public final void clear() {
        indexData = null;
        latestQuotePrice = null;
    }

    /**
     * Lines built with a null config, such as VOLUME, get an empty array.
     */
    public final int[] getIndexValues() {
        return indexConfig == null ? new int[0] : indexConfig.getIndexValues();
    }

    /**
     * Recomputes only the final bar, e.g. with 104 bars the range is [103, 104). It runs under the
     * same condition as updateLatest, so data must hold more bars than the cache; otherwise the
     * old live values are kept.
     */
    public final void updateLatestQuotePrice(String categoryId, LineType lineType, List<QuoteData> data) {
        boolean needUpdateLatest = isNeedUpdateLatest(categoryId, lineType, data);
        if (needUpdateLatest) {
            latestQuotePrice = null;
            int from = data.size() - 1;
            int to = data.size();
            // [from, to)
            computeIndexDataOfQuotePrice(data, from, to);
        }
    }

    @Override
    public void clearLatestQuotePrice() {
        latestQuotePrice = null;
    }

    protected abstract void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to);

    /**
     * Calls function once per bar in index order and returns an array the same length as data, so
     * a function that carries state between calls, as in VOLUME, sees bars in list order.
     */
    public static float[] pickAttribute(List<QuoteData> data, Function<QuoteData, Float> function) {
        int size = data.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) {
            closes[i] = function.apply(data.get(i));
        }
        return closes;
    }
}
