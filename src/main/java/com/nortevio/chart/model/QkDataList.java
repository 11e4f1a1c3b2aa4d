/*
 * Bundles the QK signals with their category, line type and two bar times.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * QK signals of one instrument and line type, oldest first. info.tradeDateNext is the bar time up
 * to which the signals are final; info.queryTime the time to ask from next.
 */
public class QkDataList {

    /**
     * The constructor fills info and data, so a newly built list never has null parts.
     */
    @SerializedName("info")
    public Info info;

    @SerializedName("data")
    public List<QkData> data;

    public QkDataList() {
        info = new Info();
        data = new ArrayList<>();
    }

    public static class Info {
        public String categoryId;
        public String lineType;
        public DateTime tradeDateNext;
        public DateTime queryTime;
    }

    /**
     * A new list sharing info and the QkData elements.
     */
    public QkDataList copy() {
        QkDataList qkDataList = new QkDataList();
        qkDataList.info = info;
        qkDataList.data = new ArrayList<>(data);
        return qkDataList;
    }
}
