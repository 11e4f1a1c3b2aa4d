package com.nortevio.chart.dataProvider;

import android.graphics.Color;

import com.nortevio.chart.model.QkData;
import com.nortevio.chart.model.QkDataList;
import com.nortevio.chart.model.QkDirectionType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Holds the QK signals of one index, category and line type, ordered by tradeDatePre ascending.
 */
public class QkDataProvider {

    /**
     * 乾坤背景颜色
     */
    private static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_BG = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Color.parseColor("#10f12a17"))
            .put(QkDirectionType.DOWN, Color.parseColor("#102de32c"))
            .build();

    /**
     * 乾坤蜡烛颜色
     */
    private static final ImmutableMap<QkDirectionType, Integer> COLOR_OF_CANDLE = new ImmutableMap.Builder<QkDirectionType, Integer>()
            .put(QkDirectionType.UP, Color.parseColor("#fff12a17"))
            .put(QkDirectionType.DOWN, Color.parseColor("#ff2de32c"))
            .build();

    protected volatile QkDataList qkDataList;

    QkDataProvider() {
    }

    public boolean isDataInitial() {
        return !(qkDataList == null || qkDataList.info == null || qkDataList.data == null || qkDataList.data.isEmpty());
    }

    public void setQkDataList(QkDataList qkDataList) {
        this.qkDataList = qkDataList;
    }

    public List<QkData> getQkData() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(qkDataList.data);
    }

    /**
     * Bar time up to which the signals are final, or null.
     */
    public DateTime getTradeDateNext() {
        return qkDataList == null || qkDataList.info == null ? null : qkDataList.info.tradeDateNext;
    }

    /**
     * Time to ask for newer signals from: the server-given query time, else the newest signal's time;
     * null when nothing is held.
     */
    public DateTime getLatestQueryTime() {
        if (qkDataList == null) {
            return null;
        }
        if (qkDataList.info != null && qkDataList.info.queryTime != null) {
            return qkDataList.info.queryTime;
        }
        return isDataInitial() ? qkDataList.data.get(qkDataList.data.size() - 1).tradeDatePre : null;
    }

    public void updateInfo(QkDataList.Info info) {
        if (info == null) {
            return;
        }
        if (qkDataList == null) {
            qkDataList = new QkDataList();
        }
        qkDataList.info = info;
    }

    /**
     * Adds the signals newer than the held ones and takes the list's info.
     */
    public void add(QkDataList newQkDataList) {
        if (newQkDataList == null) {
            return;
        }
        if (!isDataInitial()) {
            QkDataList list = new QkDataList();
            list.info = newQkDataList.info == null ? list.info : newQkDataList.info;
            list.data.addAll(newQkDataList.data);
            qkDataList = list;
            return;
        }
        DateTime last = qkDataList.data.get(qkDataList.data.size() - 1).tradeDatePre;
        for (QkData qkData : newQkDataList.data) {
            if (qkData.tradeDatePre != null && qkData.tradeDatePre.isAfter(last)) {
                qkDataList.data.add(qkData);
            }
        }
        updateInfo(newQkDataList.info);
    }

    public ImmutableMap<QkDirectionType, Integer> getColorOfBG() {
        return COLOR_OF_BG;
    }

    public ImmutableMap<QkDirectionType, Integer> getColorOfCandle() {
        return COLOR_OF_CANDLE;
    }
}
