/*
 * One signal record filled by Gson from capitalized JSON keys. It holds price levels for the
 * middle and side lines, candle fill bounds, a position code, center lines, and timing and trend
 * values. clone() gives a field-by-field copy.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

public class GoldenStairData implements Cloneable {

    /**
     * 供中间线使用的底部
     */
    @SerializedName("Bottom")
    public double bottom;//供中间线使用的底部
    /**
     * 供中间线使用的顶部
     */
    @SerializedName("UpLine")
    public double upLine;//供中间线使用的顶部

    /**
     * 供侧边线上部使用
     */
    @SerializedName("SUpLine")
    public double sUpLine;

    /**
     * 供侧边线下部使用
     */
    @SerializedName("SBottom")
    public double sBottom;

    /**
     * 供蜡烛首次填充用的底部（平仓失效）
     */
    @SerializedName("BeginPrice")
    public double beginPrice;

    /**
     * 供蜡烛二次填充用的底部（开仓有效）
     * 当位置是2的时候，EndPrice为提高后的顶部
     */
    @SerializedName("EndPrice")
    public double endPrice;

    /**
     * 位置  2支撑、3压力
     */
    @SerializedName("Position")
    public int position;

    /**
     * 上中心线
     */
    @SerializedName("UpMid")
    public double upMid;

    /**
     * 下中心线
     */
    @SerializedName("DownMid")
    public double downMid;

    /**
     * 最大持仓时间
     */
    @SerializedName("Temper")
    public int temper;

    /**
     * 趋势
     */
    @SerializedName("Trend")
    public int trend;

    /**
     * 交易日
     */
    @SerializedName("TradingDay")
    public int tradingDay;

    /**
     * 开仓信号生成的时间点
     */
    @SerializedName("SignalTime")
    public long signalTime;

    /**
     * Object.clone copies every field, and because all of them are primitives the copy shares no
     * state with the original. Since the class implements Cloneable the catch is not expected to
     * run; if it did, the stack trace is printed and null is returned.
     */
    @Override
    public GoldenStairData clone() {
        GoldenStairData obj = null;
        try {
            obj = (GoldenStairData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
