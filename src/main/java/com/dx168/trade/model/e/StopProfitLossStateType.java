package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps by the letters N, Y, C; value repeats them for string comparison.
 */
public enum StopProfitLossStateType {
    @SerializedName(value = "N") NO_TRIGGER("N", "未触发"),   //未触发
    @SerializedName(value = "Y") TRIGGERED("Y", "已触发"), //已触发
    @SerializedName(value = "C") CANCELED("C", "已撤单");  //已撤单


    public String value;
    public String desc;

    StopProfitLossStateType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
