/*
 * Order states, parsed by Gson from the codes "A" to "D". Each constant repeats its code in value
 * and holds a Chinese label in desc.
 */
package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

public enum DelegateState {
    @SerializedName(value = "A") UN_COMMITTED("A", "未成交"), //未成交
    @SerializedName(value = "B") PART_COMMITTED("B", "部分成交"), //已部分成交
    @SerializedName(value = "C") COMMITTED("C", "已成交"),  //已成交
    @SerializedName(value = "D") CANCELED("D", "已撤单");  //已撤单


    public String value;
    public String desc;

    DelegateState(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
