/*
 * ActiveAndroid table model for one golden-stair signal, linked to its GoldenStairDbInfo through
 * the _info column. from and toGoldenStairData copy the same thirteen value fields between the
 * plain GoldenStairData model and this row, one in each direction. The info link is set by the
 * caller, not by from. toGoldenStairDatas maps a whole query result back to plain objects in the
 * same order.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.GoldenStairData;

import java.util.ArrayList;
import java.util.List;

@Table(name = "tab_goldenstair_data")
public class GoldenStairDbData extends Model{
    /**
     * Stored as the id of the info row; the DAO assigns it before save.
     */
    @Column(name = "_info")
    public GoldenStairDbInfo info;
    @Column(name = "_position")
    public int position;
    @Column(name = "_trend")
    public int trend;
    @Column(name = "_temper")
    public int temper;
    @Column(name = "_tradingDay")
    public int tradingDay;
    /**
     * Together with info, this is the DAO's duplicate test when rows are added.
     */
    @Column(name = "_signalTime")
    public long signalTime;
    @Column(name = "_beginPrice")
    public double beginPrice;
    @Column(name = "_endPrice")
    public double endPrice;
    @Column(name = "_upLine")
    public double upLine;
    @Column(name = "_bottom")
    public double bottom;
    @Column(name = "_sUpLine")
    public double sUpLine;
    @Column(name = "_upMid")
    public double upMid;
    @Column(name = "_downMid")
    public double downMid;
    @Column(name = "_sBottom")
    public double sBottom;

    /**
     * Builds an unsaved row whose info is still null; the caller assigns it before saving.
     */
    public static GoldenStairDbData from(GoldenStairData goldenStairData) {
        GoldenStairDbData info = new GoldenStairDbData();
        info.position = goldenStairData.position;
        info.trend = goldenStairData.trend;
        info.temper = goldenStairData.temper;
        info.tradingDay = goldenStairData.tradingDay;
        info.signalTime = goldenStairData.signalTime;
        info.beginPrice = goldenStairData.beginPrice;
        info.endPrice = goldenStairData.endPrice;
        info.upLine = goldenStairData.upLine;
        info.bottom = goldenStairData.bottom;
        info.sUpLine = goldenStairData.sUpLine;
        info.upMid = goldenStairData.upMid;
        info.downMid = goldenStairData.downMid;
        info.sBottom = goldenStairData.sBottom;
        return info;
    }

    /**
     * Private, so callers outside this class convert through toGoldenStairDatas.
     */
    private GoldenStairData toGoldenStairData() {
        GoldenStairData goldenStairData = new GoldenStairData();
        goldenStairData.position = position;
        goldenStairData.trend = trend;
        goldenStairData.temper = temper;
        goldenStairData.tradingDay = tradingDay;
        goldenStairData.signalTime = signalTime;
        goldenStairData.beginPrice = beginPrice;
        goldenStairData.endPrice = endPrice;
        goldenStairData.upLine = upLine;
        goldenStairData.bottom = bottom;
        goldenStairData.sUpLine = sUpLine;
        goldenStairData.upMid = upMid;
        goldenStairData.downMid = downMid;
        goldenStairData.sBottom = sBottom;
        return goldenStairData;
    }

    /**
     * Keeps the input order, which is ascending signalTime when the input comes from the DAO's
     * getDatas.
     */
    public static List<GoldenStairData> toGoldenStairDatas(List<GoldenStairDbData> goldenStairDbDatas) {
        List<GoldenStairData> list = new ArrayList<>();
        for (GoldenStairDbData dbData : goldenStairDbDatas) {
            list.add(dbData.toGoldenStairData());
        }
        return list;
    }
}
