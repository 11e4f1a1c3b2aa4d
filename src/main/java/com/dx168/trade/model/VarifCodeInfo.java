/*
 * Trader verification code paired with a trader id, bound by Gson from the VERIFCODE and TRADERID
 * keys.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * 交易员验证码信息
 */
public class VarifCodeInfo {
    @SerializedName("VERIFCODE") public String verifCode;
    @SerializedName("TRADERID") public String traderId;
}
