/*
 * Pairs the BY signals with their category and line type. The constructor fills both fields, so a
 * newly built list never has a null info or data.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * BY signals of one instrument and line type, oldest first.
 */
public class ByDataList {

    @SerializedName("info")
    public Info info;

    @SerializedName("data")
    public List<ByData> data;

    public ByDataList() {
        info = new Info();
        data = new ArrayList<>();
    }

    public static class Info {
        public String categoryId;
        public String lineType;
    }

    /**
     * A new list sharing info and the ByData elements.
     */
    public ByDataList copy() {
        ByDataList byDataList = new ByDataList();
        byDataList.info = info;
        byDataList.data = new ArrayList<>(data);
        return byDataList;
    }
}
