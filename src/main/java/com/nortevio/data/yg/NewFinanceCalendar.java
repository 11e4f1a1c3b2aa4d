/*
 * Holds one economic calendar entry. Getters and setters cover the title, the former, predicted
 * and published values, country, importance, time, a numeric publish time and the state after
 * release.
 */
package com.nortevio.data.yg;

public class NewFinanceCalendar {
    /**
     * Sets every String field to "", so a fresh entry's getters return empty text and not null,
     * while publishTime stays 0.
     */
    public NewFinanceCalendar(){
        ecTitle = "";
        ecFormerValue = "";
        ecPredictedValue = "";
        ecPublishedValue = "";
        ecCountry = "";
        ecImportance = "";
        ecTime = "";
        state = "";
    }
    //标题
    private String ecTitle;
    //公布前值
    private String ecFormerValue;
    //预测值
    private String ecPredictedValue;
    //实际公布值
    private String ecPublishedValue;
    //国家分类
    private String ecCountry;
    //重要度分类
    private String ecImportance;
    //时间
    private String ecTime;
    //发布时间
    private long publishTime;
    //经济数据发布后，发布的状态，（利多，利空，中性）
    private String state;

    public String getEcTitle() {
        return ecTitle;
    }

    public void setEcTitle(String ecTitle) {
        this.ecTitle = ecTitle;
    }

    public String getEcFormerValue() {
        return ecFormerValue;
    }

    public void setEcFormerValue(String ecFormerValue) {
        this.ecFormerValue = ecFormerValue;
    }

    public String getEcPredictedValue() {
        return ecPredictedValue;
    }

    public void setEcPredictedValue(String ecPredictedValue) {
        this.ecPredictedValue = ecPredictedValue;
    }

    public String getEcPublishedValue() {
        return ecPublishedValue;
    }

    public void setEcPublishedValue(String ecPublishedValue) {
        this.ecPublishedValue = ecPublishedValue;
    }

    public String getEcCountry() {
        return ecCountry;
    }

    public void setEcCountry(String ecCountry) {
        this.ecCountry = ecCountry;
    }

    public String getEcImportance() {
        return ecImportance;
    }

    public void setEcImportance(String ecImportance) {
        this.ecImportance = ecImportance;
    }

    public String getEcTime() {
        return ecTime;
    }

    public void setEcTime(String ecTime) {
        this.ecTime = ecTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getState() {
        return state;
    }

    /**
     * Setters do no checks, so passing null here gives back the null that the constructor avoids.
     */
    public void setState(String state) {
        this.state = state;
    }
}
