/*
 * Keeps average-line quotes for one chart on top of the QuoteDataProvider state, and stops the
 * live quote point from carrying a non-positive avg. Whenever the stored list or the live point is
 * set, fixAvgOfQuotePrice copies the last stored point's avg into the live point if its own avg is
 * zero or below. Updates are merged by update time rather than trade date, and history fetching is
 * switched off.
 */
package com.nortevio.chart.dataProvider;

import android.util.Log;

import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class AvgDataProvider extends QuoteDataProvider {

    private static final String TAG = "AvgDataProvider";

    AvgDataProvider() {
        super();
    }

    public List<QuoteData> getQuoteData() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(quoteDataList.data);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    /**
     * 修补latestQuotePrice的avg：无效时取quoteDataList最后一条数据的avg
     */
    @Override
    public void setDataList(QuoteDataList quoteDataList) {
        // The parent may already drop latestQuotePrice here if it is no newer than the new last
        // point, so the null check runs after it.
        super.setDataList(quoteDataList);
        if (null != latestQuotePrice) {
            fixAvgOfQuotePrice(latestQuotePrice);
        }
    }

    /* 数据已初始化时，先修补avg再保存latestQuotePrice */
    @Override
    public void setLatestQuotePrice(QuoteData latestQuotePrice) {
        // Patching before the parent call means that the kept point already has a usable avg,
        // unless the parent discards it as stale.
        if (isDataInitial()) {
            fixAvgOfQuotePrice(latestQuotePrice);
        }
        super.setLatestQuotePrice(latestQuotePrice);
    }

    private void fixAvgOfQuotePrice(QuoteData latestQuotePrice) {
        if (latestQuotePrice.avg <= 0) {
            latestQuotePrice.avg = quoteDataList.data.get(quoteDataList.data.size() - 1).avg;
        }
    }

    public QuoteDataList getQuoteDataList() {
        return quoteDataList;
    }

    @Override
    public void append(QuoteDataList newQuoteDataList) {
        // Only positive values overwrite the info fields, so an update carrying zero keeps the
        // earlier values.
        if (newQuoteDataList.info.preclose > 0.0F) {
            quoteDataList.info.preclose = newQuoteDataList.info.preclose;
        }
        if (newQuoteDataList.info.preSePri > 0.0F) {
            quoteDataList.info.preSePri = newQuoteDataList.info.preSePri;
        }

        int avgEndIndex = quoteDataList.data.size() - 1;
        // If the stored tail and the first new point share an update time, the new point takes its
        // place. For example, with stored 9:30..9:35 and new 9:35..9:37, the new 9:35 is swapped
        // in.
        if (quoteDataList.data.get(avgEndIndex).getUpdateTime().isEqual(newQuoteDataList.data.get(0).getUpdateTime())) {
            quoteDataList.data.remove(avgEndIndex);
            quoteDataList.data.add(avgEndIndex, newQuoteDataList.data.get(0));
        }
        // Scans backwards for the point that matches the stored tail time. In the example it stops
        // at index 0, so only 9:36 and 9:37 are appended; with no match, index ends at -1 and
        // every new point is appended.
        int index = newQuoteDataList.data.size() - 1;
        for (; index >= 0; --index) {
            QuoteData data = newQuoteDataList.data.get(index);
            if (data.getUpdateTime().isEqual(quoteDataList.data.get(avgEndIndex).getUpdateTime())) {
                break;
            }
        }
        List<QuoteData> result = newQuoteDataList.data.subList(index + 1, newQuoteDataList.data.size());
        quoteDataList.data.addAll(result);
        // After appending, the live point may be no newer than the tail, and then it is cleared.
        checkLatestQuotePriceValid();
    }


    @Override
    public boolean canFetchHistory() {
        return false;
    }

    @Override
    public List<QuoteData> getQuoteDatasGe(DateTime startTime) {
        // Walks from the newest point and stops at the first one earlier than startTime, using
        // update time. Each hit is prepended so the result keeps the stored order; null points or
        // times are logged and skipped.
        List<QuoteData> result = new ArrayList<>();
        List<QuoteData> resource = getQuoteDatas();
        int size = resource.size();
        for (int index = size - 1; index >= 0; --index) {
            QuoteData data = resource.get(index);
            if (data == null) {
                Log.d(TAG, "getQuoteDatasGe quoteData null");
            } else if (data.getUpdateTime() == null) {
                Log.d(TAG, "getQuoteDatasGe tradeDate null");
            } else if (data.getUpdateTime().isBefore(startTime)) {
                break;
            } else {
                result.add(0, data);
            }
        }
        return result;
    }
}
