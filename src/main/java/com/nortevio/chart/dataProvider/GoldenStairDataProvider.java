/*
 * Stores golden-stair signals ordered by signalTime, a raw long timestamp, and hands copies or
 * time windows of them to chart code, along with begin and end colours per direction for the stair
 * gradient. Data is installed with setDataList, grown at the end by append or at the front by
 * preAppend, and dropped with clearData. The time getters return -1 instead of null while nothing
 * is stored. Window lookups first try an exact binary search, then fall back to linear scans for
 * the nearest signals inside the window.
 */
package com.nortevio.chart.dataProvider;

import android.graphics.Color;
import android.util.Log;

import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.GoldenStairDataList;
import com.nortevio.chart.model.QkDirectionType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class GoldenStairDataProvider {

    private static final String TAG = "GoldenStairDataProvider";

    /**
     * Volatile reference, so readers see a list that was newly set or cleared; the list itself is
     * modified in place.
     */
    protected volatile GoldenStairDataList goldenStairDataList;

    /**
     * 金梯线颜色
     */
    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_STAIR_BEGIN = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#cccc3333")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#cc339966")))
            .build();

    public static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_STAIR_END = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Integer.valueOf(Color.parseColor("#00FFFFFF")))
            .put(QkDirectionType.DOWN, Integer.valueOf(Color.parseColor("#00FFFFFF")))
            .build();

    GoldenStairDataProvider() {
    }

    public void clearData() {
        goldenStairDataList = null;
    }

    public boolean isDataInitial() {
        // A null data list also counts as not initialised, so every accessor that indexes data is
        // guarded.
        return !(goldenStairDataList == null || goldenStairDataList.data == null || goldenStairDataList.data.isEmpty());
    }

    public void setDataList(GoldenStairDataList goldenStairDataList) {
        this.goldenStairDataList = goldenStairDataList;
    }

    /**
     * 返回金梯数据中最晚的时间
     */
    public long getLastDateTime() {
        if (!isDataInitial()) {
            return -1L;
        }
        List<GoldenStairData> goldenStairData = goldenStairDataList.data;
        return goldenStairData.get(goldenStairData.size() - 1).signalTime;
    }


    /**
     * With no stored data the incoming list is adopted. Otherwise only signals after the one whose
     * signalTime equals the stored last are appended: stored data ending at 300 and new signals
     * 200, 300, 400 add only 400, and with no match the whole new list is added.
     */
    public void append(GoldenStairDataList newGoldenStairDataList) {
        if (isDataInitial()) {
            int avgEndIndex = goldenStairDataList.data.size() - 1;
            int index = newGoldenStairDataList.data.size() - 1;
            for (; index >= 0; --index) {
                GoldenStairData data = newGoldenStairDataList.data.get(index);
                if (data.signalTime == goldenStairDataList.data.get(avgEndIndex).signalTime) {
                    break;
                }
            }
            goldenStairDataList.data.addAll(newGoldenStairDataList.data.subList(index + 1, newGoldenStairDataList.data.size()));
        } else {
            setDataList(newGoldenStairDataList);
        }
    }

    public int getDataSize() {
        return goldenStairDataList == null ? 0 : goldenStairDataList.data.size();
    }


    public List<GoldenStairData> getGoldenStairDatas() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(goldenStairDataList.data);
    }


    public void preAppend(GoldenStairDataList goldenStairDataList) {
        if (isDataInitial()) {
            // The parameter shadows the field, hence the explicit this; older signals are
            // prepended only when data already exists.
            this.goldenStairDataList.data.addAll(0, goldenStairDataList.data);
        }
    }

    /**
     * 得到金梯数据最后的数据
     */
    public GoldenStairData getLastData() {
        return !isDataInitial() ? null : goldenStairDataList.data.get(goldenStairDataList.data.size() - 1);
    }


    public long getFirstDateTime() {
        return !isDataInitial() ? -1L : goldenStairDataList.data.get(0).signalTime;
    }

    //得到时间区间内的金梯数据
    public List<GoldenStairData> getGoldenStairDatas(long startTimeStamp, long endTimeStamp) {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        Log.i(TAG, "startTime: " + startTimeStamp);
        Log.i(TAG, "endTime: " + endTimeStamp);
        List<GoldenStairData> result;
        List<GoldenStairData> resource = getGoldenStairDatas();
        // Exact matches are tried first. A missing start falls back to the first signal at or
        // after it, and a missing end to the last signal at or before it.
        int start = findDataByTradeDate(startTimeStamp, resource);
        int end = findDataByTradeDate(endTimeStamp, resource);
        if (start == -1) {
            start = findDataByTradeDate(true, startTimeStamp, resource);
        }
        if (end == -1) {
            end = findDataByTradeDate(false, endTimeStamp, resource);
        }
        // start > end means no signal lies inside the window.
        if (start == -1 || end == -1 || start > end) {
            result = Collections.emptyList();
        } else {
            // The window is widened by one signal past end when there is one. For example, times
            // 10, 20, 30, 40 with window 15..35 give start 1 and end 2, then end 3, which returns
            // 20, 30, 40.
            if (end < resource.size() - 1) {
                end += 1;
            }
            result = resource.subList(start, end + 1);
        }
        return result;
    }

    /**
     * Linear fallback: with isStart it returns the first index whose signalTime is at least
     * tradeTime, otherwise the last index at most tradeTime, and -1 if there is none.
     */
    private int findDataByTradeDate(boolean isStart, long tradeTime, List<GoldenStairData> goldenStairDatas) {
        if (isStart) {
            for (int index = 0; index < goldenStairDatas.size(); ++index) {
                if (goldenStairDatas.get(index).signalTime >= tradeTime) {
                    return index;
                }
            }
            return -1;
        }
        int start = goldenStairDatas.size() - 1;
        while (start >= 0) {
            if (goldenStairDatas.get(start).signalTime <= tradeTime) {
                return start;
            }
            --start;
        }

        return -1;
    }

    /**
     * Binary search over signals sorted ascending by signalTime; it returns the index of an exact
     * match or -1.
     */
    private int findDataByTradeDate(long tradeTime, List<GoldenStairData> goldenStairDatas) {
        int index = -1;
        int min = 0;
        int max = goldenStairDatas.size() - 1;
        while (max >= min) {
            int mid = (min + max) / 2;
            GoldenStairData current = goldenStairDatas.get(mid);
            if (current.signalTime == tradeTime) {
                index = mid;
                break;
            }
            if (current.signalTime < tradeTime) {
                min = mid + 1;
            }

            if (current.signalTime > tradeTime) {
                max = mid - 1;
            }
        }
        return index;
    }

}
