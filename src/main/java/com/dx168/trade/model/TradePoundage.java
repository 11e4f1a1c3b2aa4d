/*
 * Per-ware commission record that Gson fills from upper-case JSON keys, holding ware id, ware
 * name, two commission amounts and their total.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TradePoundage implements Jsonable {
    @SerializedName("WAREID") public String wareId;
    @SerializedName("SWARENAME") public String swareName;
    @SerializedName("BCOMM") public double bcomm;
    @SerializedName("SCOMM") public double scomm;
    @SerializedName("TOTALCOMM") public double totalComm;

    @Override
    public String toJson() {
        // Builds a new Gson on each call and writes every public field under its SerializedName
        // key.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }
}
