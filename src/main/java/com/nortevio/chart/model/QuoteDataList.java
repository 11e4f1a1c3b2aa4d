/*
 * Candle list response whose default constructor sets an empty CategoryInfo and an empty list, so
 * an instance built in code starts with neither one null.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * K线集合
 */
public class QuoteDataList {
    public int Rc;//返回码
    public int Ei;
    public int Period;
    @SerializedName("Comm")
    public CategoryInfo info;

    @SerializedName("data")
    public List<QuoteData> data;

    public QuoteDataList() {
        info = new CategoryInfo();
        data = new ArrayList<>();
    }

    /**
     * Copies the list container only: the QuoteData elements and the CategoryInfo instance are
     * shared, so changing a candle shows up in both lists.
     */
    public QuoteDataList copy() {
        QuoteDataList cloneQuoteDataList = new QuoteDataList();
        cloneQuoteDataList.data = new ArrayList<>(this.data);
        cloneQuoteDataList.info = this.info;
        cloneQuoteDataList.Rc = this.Rc;
        cloneQuoteDataList.Ei = this.Ei;
        cloneQuoteDataList.Period = this.Period;
        return cloneQuoteDataList;
    }
}
