/*
 * Result whose Status key Gson converts into a MarketStatusType value.
 */
package com.dx168.trade.model;

import com.dx168.trade.model.e.MarketStatusType;
import com.google.gson.annotations.SerializedName;

public class MarketStatus extends Result{
    @SerializedName("Status")
    public MarketStatusType status;
}
