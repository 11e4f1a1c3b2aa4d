/*
 * Adds TRADERID and CHECKDATE to the inherited Result status fields; both stay null when absent.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Description 发送验签反馈给服务器的返回值
 *
 */

public class SignFeedBackResult extends Result {

    @SerializedName("TRADERID")
    public String traderId;
    @SerializedName("CHECKDATE")
    public String checkDate;
}
