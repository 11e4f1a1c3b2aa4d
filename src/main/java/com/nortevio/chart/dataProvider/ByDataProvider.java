/*
 * Holds one series of ByData bars ordered by tradeDate, with fixed colour tables per direction for
 * candles, lines and backgrounds. A list is installed with setDataList, grown at the end with
 * append or at the front with preAppend, and read back as copies or by exact timestamp range. Most
 * readers return null or an empty list until isDataInitial sees both info and at least one bar.
 */
package com.nortevio.chart.dataProvider;

import android.graphics.Color;

import com.nortevio.chart.model.ByData;
import com.nortevio.chart.model.ByDataList;
import com.nortevio.chart.model.QkDirectionType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class ByDataProvider {

    /**
     * Volatile, so a list swapped in by setDataList or clearData is seen by other threads; the
     * list's contents are changed in place with no locking.
     */
    protected volatile ByDataList byDataList;

    /**
     * 多单柱状图蜡烛线颜色
     */
    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_CANDLE = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#fff12a17")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#ff2de32c")))
            .build();

    /**
     * 多单柱状图折线颜色
     */
    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_LINE = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#32f12a17")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#322de32c")))
            .build();
    /**
     * 多单背景折线颜色
     */
    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_BG_LINE = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#80f12a17")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#802de32c")))
            .build();
    /**
     * 多单背景填充区域颜色
     */
    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_BG = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#08f12a17")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#082de32c")))
            .build();

    ByDataProvider() {
    }

    public void clearData() {
        byDataList = null;
    }

    public boolean isDataInitial() {
        // Empty data counts as not initialised, which guards every get(size - 1) and get(0) below.
        return !(byDataList == null || byDataList.info == null || byDataList.data.isEmpty());
    }

    public void setDataList(ByDataList byDataList) {
        this.byDataList = byDataList;
    }

    /**
     * 返回数据中最晚的时间
     */
    public DateTime getLastDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        List<ByData> quoteDatas = byDataList.data;
        return quoteDatas.get(quoteDatas.size() - 1).tradeDate;
    }


    /**
     * Before any data exists the new list is adopted as it is; afterwards only bars after the
     * stored last tradeDate are added.
     */
    public void append(ByDataList newByDataList) {
        if (isDataInitial()) {
            int avgEndIndex = byDataList.data.size() - 1;

            // Scans backwards for the bar that matches the stored tail. With stored data ending at
            // 10:00 and new bars 9:58, 10:00, 10:02, index stops at 1 and only 10:02 is appended;
            // with no match, index reaches -1 and all new bars are appended.
            int index = newByDataList.data.size() - 1;
            for (; index >= 0; --index) {
                ByData data = newByDataList.data.get(index);
                if (data.tradeDate.isEqual(byDataList.data.get(avgEndIndex).tradeDate)) {
                    break;
                }
            }
            byDataList.data.addAll(newByDataList.data.subList(index + 1, newByDataList.data.size()));
        } else {
            setDataList(newByDataList);
        }
    }

    public int getDataSize() {
        // Unlike isDataInitial, this counts bars even when info is null.
        return byDataList == null ? 0 : byDataList.data.size();
    }


    public List<ByData> getByDatas() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(byDataList.data);
    }


    public void preAppend(ByDataList byDataList) {
        if (isDataInitial()) {
            // Front insertion is ignored until data exists, so older history cannot seed an empty
            // provider.
            this.byDataList.data.addAll(0, byDataList.data);
        }
    }

    /**
     * 得到最后一条数据
     */
    public ByData getLastData() {
        return !isDataInitial() ? null : byDataList.data.get(byDataList.data.size() - 1);
    }

    //得到时间区间内的数据
    public List<ByData> getByDatas(long startTimeStamp, long endTimeStamp) {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        // Both bounds must equal a bar's tradeDate to the millisecond, or the result is empty. The
        // returned subList is a view of a fresh copy, not of the stored list.
        List<ByData> result;
        List<ByData> resource = getByDatas();
        int start = findDataByTradeDate(startTimeStamp, resource);
        int end = findDataByTradeDate(endTimeStamp, resource);
        if (start == -1 || end == -1) {
            result = Collections.emptyList();
        } else {
            result = resource.subList(start, end + 1);
        }
        return result;
    }

    /**
     * Binary search that assumes bars sorted ascending by tradeDate; it returns the index of an
     * exact match or -1.
     */
    private int findDataByTradeDate(long tradeTime, List<ByData> byDatas) {
        int index = -1;
        int min = 0;
        int max = byDatas.size() - 1;
        while (max >= min) {
            int mid = (min + max) / 2;
            ByData current = byDatas.get(mid);
            if (current.tradeDate.getMillis() == tradeTime) {
                index = mid;
                break;
            }
            if (current.tradeDate.getMillis() < tradeTime) {
                min = mid + 1;
            }

            if (current.tradeDate.getMillis() > tradeTime) {
                max = mid - 1;
            }
        }
        return index;
    }

    public DateTime getFirstDateTime() {
        return !isDataInitial() ? null : byDataList.data.get(0).tradeDate;
    }


    /**
     * 根据方向，返回折线颜色
     */
    public static int getLineColor(QkDirectionType directionType) {
        return COLOR_OF_LINE.get(directionType);
    }

}
