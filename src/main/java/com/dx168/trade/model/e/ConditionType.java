/*
 * Gson maps code "A" to a greater-or-equal condition and "B" to a less-or-equal one.
 */
package com.dx168.trade.model.e;

import com.google.gson.annotations.SerializedName;

public enum ConditionType {
    @SerializedName(value = "A") GREAT_EQUAL, //高于等于
    @SerializedName(value = "B") LESS_EQUAL //低于等于
}
