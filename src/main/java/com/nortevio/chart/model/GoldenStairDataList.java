/*
 * Response wrapper for a list of signal records, with a return code, a message, and the market,
 * instrument, period and Ei that name the series. toInfo and fromInfo move those four naming
 * fields to and from a GoldenStairInfo.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoldenStairDataList {
    @SerializedName("Ret")
    public int ret;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("IdxAlgoId")
    public int idxAlgoId;
    @SerializedName("Market")
    public String market;
    @SerializedName("Instrument")
    public String instrument;
    public String Ei;
    @SerializedName("Period")
    public int period;

    /**
     * 开仓集合
     */
    @SerializedName("SignalData")
    public List<GoldenStairData> data;

    /**
     * Success here is a ret of 0, not 1.
     */
    public boolean isSuccess() {
        return ret == 0;
    }

    public GoldenStairDataList copy() {
        GoldenStairDataList goldenStairDataList = new GoldenStairDataList();
        goldenStairDataList.ret = ret;
        goldenStairDataList.msg = msg;
        goldenStairDataList.idxAlgoId = idxAlgoId;
        goldenStairDataList.market = market;
        goldenStairDataList.instrument = instrument;
        goldenStairDataList.Ei = Ei;
        goldenStairDataList.period = period;
        // New list over the same elements, so adding or removing entries in the copy leaves the
        // original list unchanged, but the GoldenStairData objects are shared. data must be
        // non-null, because the ArrayList copy constructor throws on null.
        goldenStairDataList.data = new ArrayList<>(data);
        return goldenStairDataList;
    }

    /**
     * Copies only the four naming fields; ret, msg, idxAlgoId and data are left out.
     */
    public GoldenStairInfo toInfo() {
        GoldenStairInfo info = new GoldenStairInfo();
        info.market = market;
        info.instrument = instrument;
        info.period = period;
        info.Ei = Ei;
        return info;
    }

    public void fromInfo(GoldenStairInfo info) {
        this.market = info.market;
        this.instrument = info.instrument;
        this.period = info.period;
        this.Ei = info.Ei;
    }

}
