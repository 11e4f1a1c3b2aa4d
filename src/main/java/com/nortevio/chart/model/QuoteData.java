/*
 * One candle of quote data filled by Gson, with price, volume, holding and turnover fields. The
 * update time is stored as whole seconds and exposed as a Joda DateTime. tradeDate is a separate
 * DateTime that fixTime brings into line with the update time.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class QuoteData {

    public boolean status = true;

    @SerializedName("TrdDy")
    public String tradeDay;//交易日信息

    public int index;//索引

    public String percent;//涨跌幅

    public DateTime tradeDate;//时间

    @SerializedName("OpPri")
    public float open;

    @SerializedName("HiPri")
    public float high;

    @SerializedName("LoPri")
    public float low;

    @SerializedName("ClPri")
    public float close;

    // 以秒为单位的时间戳
    @SerializedName("KlTm")
    private long updateTime;

    @SerializedName("PreClPri")
    public float preClose;//昨收

    @SerializedName("PreSePri")
    public float preSePri;//昨结算价

    @SerializedName("OpInt")
    public long holding;//总持仓 （总持量）

    @SerializedName("AvPri")
    public float avg;

    /**
     * 涨跌额
     */
    public float updrop;

    /**
     * 周/日 成交量,指标中使用
     */
    @SerializedName("Vol")
    public long volume;

    /**
     * 日成交量和成交额
     */
    public float totalVolume;

    @SerializedName("Tuov")
    public float Tuov;

    /**
     * 交易日期是否变化
     */
    public boolean crossTradeDate;

    @SerializedName("value")
    public float value;

    public String sid;

    private boolean quotePrice;// 是否引用了报价的实时成交数据

    public QuoteData() {
    }

    /**
     * Expects a minute-precision string in yyyyMMddHHmm form, parsed in the default time zone; a
     * string that doesn't match makes DateTime.parse throw IllegalArgumentException. close and the
     * other fields keep their defaults.
     */
    public QuoteData(float open, String updateTime, float high, float low) {
        this.open = open;
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmm");
        DateTime dateTime = DateTime.parse(updateTime, dtf);
        setUpdateTime(dateTime);
        this.high = high;
        this.low = low;
    }

    public DateTime getUpdateTime() {
        // Turns stored seconds back into milliseconds; the long arithmetic avoids int overflow.
        return new DateTime(updateTime * 1000);
    }

    public void setUpdateTime(DateTime updateTime) {
        // Integer division drops sub-second precision: 90,500 ms is stored as 90 s and comes back
        // as 90,000 ms.
        this.updateTime = updateTime.getMillis() / 1000;
    }

    public boolean isBull() {
        // A candle whose close equals its open is not bull.
        return close > open;
    }

    /**
     * sid and quotePrice are not copied, so the copy has a null sid and quotePrice false.
     * tradeDate is the same immutable Joda instance in both objects.
     */
    public QuoteData copy() {
        QuoteData quoteData = new QuoteData();
        quoteData.open = this.open;
        quoteData.index = this.index;
        quoteData.percent = this.percent;
        quoteData.updateTime = this.updateTime;
        quoteData.updrop = this.updrop;
        quoteData.high = this.high;
        quoteData.low = this.low;
        quoteData.close = this.close;
        quoteData.status = this.status;
        quoteData.avg = this.avg;
        quoteData.Tuov = this.Tuov;
        quoteData.volume = this.volume;
        quoteData.tradeDate = this.tradeDate;
        quoteData.crossTradeDate = this.crossTradeDate;
        quoteData.value = this.value;
        quoteData.preClose = this.preClose;
        quoteData.preSePri = this.preSePri;
        quoteData.tradeDay = this.tradeDay;
        quoteData.holding = this.holding;
        return quoteData;
    }

    // 将时间向上取整到整分钟
    public void fixTime() {
        // tradeDate wins when set. For example, 125,000 ms leaves a remainder of 5,000, so it
        // becomes 3 × 60,000 = 180,000 ms, while 120,000 ms stays as it is. The update time is
        // then synced to it.
        if (tradeDate != null) {
            if (tradeDate.getMillis() % 60000 != 0) {
                tradeDate = new DateTime((tradeDate.getMillis() / 60000 + 1) * 60000);
            }
            setUpdateTime(tradeDate);
        } else {
            // Same rounding in seconds: 125 s becomes 180 s, and tradeDate is then rebuilt from
            // it.
            if (updateTime % 60 != 0) {
                updateTime = (updateTime / 60 + 1) * 60;
            }
            tradeDate = getUpdateTime();
        }
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }
}
