/*
 * ActiveAndroid table model for one BY signal, converting between the chart's ByData and a row.
 * from builds an unsaved row with no info set, so the caller must attach a ByDbInfo before saving.
 * toByDatas turns a list of rows back into ByData in the same order.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.ByData;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * One BY signal belonging to a ByDbInfo through the _info column; the time is in epoch millis.
 */
@Table(name = "tab_by_data")
public class ByDbData extends Model {
    @Column(name = "_info")
    public ByDbInfo info;
    @Column(name = "_trade_date")
    public long tradeDate;
    @Column(name = "_long_short")
    public int longShort;
    @Column(name = "_bound1")
    public float bound1;
    @Column(name = "_bound2")
    public float bound2;

    public static ByDbData from(ByData byData) {
        ByDbData dbData = new ByDbData();
        // A missing time is stored as 0.
        dbData.tradeDate = byData.tradeDate == null ? 0L : byData.tradeDate.getMillis();
        dbData.longShort = byData.longShort;
        dbData.bound1 = byData.bound1;
        dbData.bound2 = byData.bound2;
        return dbData;
    }

    public ByData toByData() {
        ByData byData = new ByData();
        // The time is always turned into a DateTime, so a row stored from a null time reads back
        // as the epoch start rather than null.
        byData.tradeDate = new DateTime(tradeDate);
        byData.longShort = longShort;
        byData.bound1 = bound1;
        byData.bound2 = bound2;
        return byData;
    }

    public static List<ByData> toByDatas(List<ByDbData> dbDatas) {
        List<ByData> list = new ArrayList<>();
        for (ByDbData dbData : dbDatas) {
            list.add(dbData.toByData());
        }
        return list;
    }
}
