/*
 * Gson maps the JSON codes "B" and "S" to buy and sell.
 */
package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

public enum BuyOrSalType {
    @SerializedName(value = "B") BUY,
    @SerializedName(value = "S") SELL
}
