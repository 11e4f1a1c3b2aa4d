/*
 * Base store for one quote series: a QuoteDataList of bars ordered by tradeDate, plus an optional
 * live latestQuotePrice point that is counted and listed after them. Subclasses decide how updates
 * are merged and whether history can be fetched. Whenever the list or the live point changes,
 * checkLatestQuotePriceValid drops the live point if it is not newer than the last stored bar.
 */
package com.nortevio.chart.dataProvider;

import android.util.Log;

import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public abstract class QuoteDataProvider {
    private static final String TAG = "QuoteDataProvider";

    /**
     * This reference is volatile and is swapped whole by setDataList and clearData;
     * latestQuotePrice is not volatile.
     */
    protected volatile QuoteDataList quoteDataList;
    protected QuoteData latestQuotePrice;
    /**
     * Static, so one digit count is shared by every provider of every category.
     */
    protected static int decimalDigits;

    public void clearData() {
        quoteDataList = null;
    }

    public boolean isDataInitial() {
        return !(quoteDataList == null || quoteDataList.info == null || quoteDataList.data == null || quoteDataList.data.isEmpty());
    }

    public void setDataList(QuoteDataList quoteDataList) {
        this.quoteDataList = quoteDataList;
        checkLatestQuotePriceValid();
    }

    /**
     * 返回k线数据中最晚的时间
     */
    public DateTime getLastDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        List<QuoteData> quoteDatas = quoteDataList.data;
        return quoteDatas.get(quoteDatas.size() - 1).tradeDate;
    }

    public int getDataSize() {
        // The live point counts as one extra entry. The size is 0 when no list is set, even if a
        // live point exists.
        int size = 0;
        if (quoteDataList != null) {
            size = quoteDataList.data.size();
            if (null != latestQuotePrice) {
                size++;
            }
        }
        return size;
    }

    public List<QuoteData> getQuoteDatasWithQuotePrice() {
        // Returns null rather than an empty list when no list is set.
        List<QuoteData> ret = null;
        if (quoteDataList != null) {
            ret = Lists.newArrayList(quoteDataList.data);
            if (null != latestQuotePrice) {
                ret.add(latestQuotePrice);
            }
        }
        return ret;
    }

    public void setLatestQuotePrice(QuoteData latestQuotePrice) {
        this.latestQuotePrice = latestQuotePrice;
        checkLatestQuotePriceValid();
    }

    protected void checkLatestQuotePriceValid() {
        if (null != latestQuotePrice && isDataInitial()) {
            // A live point at or before the last stored bar is already covered by the list; for
            // example, a live 10:05 against a last bar at 10:05 is cleared.
            if (latestQuotePrice.tradeDate.getMillis() <= getLastDateTime().getMillis()) {
                latestQuotePrice = null;
            }
        }
    }

    public boolean latestQuotePriceIsEmpty() {
        return null == latestQuotePrice;
    }

    public List<QuoteData> getQuoteDatasGe(DateTime startTime) {
        // Scans from the newest bar back and stops at the first bar earlier than startTime,
        // prepending each hit so the result keeps ascending order. Null bars or dates are logged
        // and skipped rather than ending the scan.
        List<QuoteData> result = new ArrayList<>();
        List<QuoteData> resource = getQuoteDatas();
        int size = resource.size();
        for (int index = size - 1; index >= 0; --index) {
            QuoteData data = resource.get(index);
            if (data == null) {
                Log.d(TAG, "getQuoteDatasGe quoteData null");
            } else if (data.tradeDate == null) {
                Log.d(TAG, "getQuoteDatasGe tradeDate null");
            } else if (data.tradeDate.isBefore(startTime)) {
                break;
            } else {
                result.add(0, data);
            }
        }
        return result;
    }

    /**
     * Does nothing here; KlineDataProvider overrides it.
     */
    public void updateStartOfQuoteInfo(final int start) {
        //Kline only
    }

    public abstract void append(QuoteDataList newQuoteDataList);

    public abstract boolean canFetchHistory();

    public void preAppend(List<QuoteData> lstQuote) {
        //Kline only
    }

    public List<QuoteData> getQuoteDatas() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(quoteDataList.data);
    }

    public void clearLatestQuotePrice() {
        latestQuotePrice = null;
    }

    public float getPreSePri() {
        return !isDataInitial() ? 0 : quoteDataList.info.preSePri;
    }

    public static void setDecimalDigits(int pDecimalDigit) {
        decimalDigits = pDecimalDigit;
    }

    public static int getDecimalDigits() {
        return decimalDigits;
    }

    /***
     * 返回k线数据中最新的一根数据
     */
    public QuoteData getLastQuoteData() {
        return !isDataInitial() ? null : quoteDataList.data.get(quoteDataList.data.size() - 1);
    }

    public QuoteData getLastQuoteDataWithQuotePrice() {
        // Falls back to the last stored bar, or to null, when there is no live point.
        return null != latestQuotePrice ? latestQuotePrice : getLastQuoteData();
    }

    public DateTime getFirstDateTime() {
        return !isDataInitial() ? null : quoteDataList.data.get(0).tradeDate;
    }

    public CategoryInfo getCategoryInfo() {
        return !isDataInitial() ? null : quoteDataList.info;
    }

}
