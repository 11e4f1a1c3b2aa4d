/*
 * Gson maps the market status codes "0", "1" and "2" to ready-to-open, open and closed.
 */
package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

public enum MarketStatusType {
    @SerializedName(value = "0") STATUS_READY_OPEN, //准备开盘
    @SerializedName(value = "1") STATUS_OPEN, //开盘
    @SerializedName(value = "2") STATUS_CLOSE //收盘
}
