/*
 * States of a conditional order, parsed by Gson from one-letter codes. Each constant also carries
 * that same code in value and a Chinese label in desc.
 */
package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

public enum ConditionDelegateState {
    @SerializedName(value = "A") UN_COMMITTED("A", "未成交"), //未成交
    @SerializedName(value = "B") PART_COMMITTED("B", "部分成交"), //已部分成交
    @SerializedName(value = "C") COMMITTED("C", "已撤销"), //已成交
    @SerializedName(value = "D") CANCELED("D", "已撤单"),  //已撤单
    @SerializedName(value = "Y") ACTIVATE("Y", "已触发"), //已触发
    @SerializedName(value = "N") NO_TRIGGER("N", "未触发");  //未触发


    /**
     * Public and non-final, and each enum constant is a single shared instance, so assigning here
     * changes it for the whole app.
     */
    public String value;
    public String desc;

    ConditionDelegateState(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
