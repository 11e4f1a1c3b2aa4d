/*
 * Stop-profit/stop-loss order record that Gson fills from upper-case JSON keys and toJson writes
 * back under the same keys. getDelegateNumber and getDateTime both branch on the order state,
 * picking which quantity or which time field describes the order. getDateTime joins the date
 * string with a six-digit time and parses it as yyyyMMddHHmmss. getQuoteId derives a quote key
 * from wareId.
 */
package com.dx168.trade.model;

import android.text.TextUtils;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.StopProfitLossStateType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@NBSInstrumented
public class StopProfitLossOrder implements Jsonable{
    @SerializedName("FDATE")
    public String fdate;

    @SerializedName("BILLNO")
    public String billNo;

    @SerializedName("WAREID")
    public String wareId;

    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;

    @SerializedName("NUM")
    public int num;

    @SerializedName("SERIALNUM")
    public int serialNum;

    @SerializedName("VALIDDATE")
    public String validDate;

    @SerializedName("SERIALNO")
    public String serialNo;

    @SerializedName("DOWNPRICE")
    public double downPrice;

    @SerializedName("UPPRICE")
    public double upPrice;

    @SerializedName("STATE")
    public StopProfitLossStateType state;

    @SerializedName("REMARK")
    public String remark;

    @SerializedName("SETTIME")
    public String setTime;

    @SerializedName("EXECTIME")
    public String execTime;

    @SerializedName("CANCELTIME")
    public String cancelTime;

    /**
     * Triggered orders report serialNum; every other state, and a null state, report num.
     */
    public int getDelegateNumber() {
        if (state != null && state == StopProfitLossStateType.TRIGGERED) {
            return serialNum;
        }
        return num;
    }

    @Override
    public String toJson() {
        // A new Gson is built on every call, so nothing is shared between calls.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    public DateTime getDateTime() {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");

        // An empty or null setTime falls back to "000000", so an order without one is dated at
        // midnight of fdate.
        String time = (TextUtils.isEmpty(setTime)) ? "000000" : setTime;
        DateTime dateTime;
        if (state == null) {
            // parseDateTime throws IllegalArgumentException if fdate plus time is not exactly the
            // 14 digits of the pattern; a null fdate becomes the text "null" and fails the same
            // way.
            dateTime = dtf.parseDateTime(fdate + time);
        } else {
            switch (state) {
                case TRIGGERED: //已触发
                    // For example, a triggered order with an empty execTime and setTime "093000"
                    // keeps "093000"; with no setTime either, it keeps "000000".
                    time = (TextUtils.isEmpty(execTime)) ? time : execTime;
                    break;
                case CANCELED: //已取消
                    time = (TextUtils.isEmpty(cancelTime)) ? time : cancelTime;
                    break;
                default:
                    // This repeats the check made before the switch, so it yields the same time
                    // that was already chosen.
                    time = (TextUtils.isEmpty(setTime)) ? time: setTime;
                    break;
            }
            dateTime = dtf.parseDateTime(fdate + time);
        }
        return dateTime;
    }

    public String getQuoteId() {
        // Prepends the fixed prefix to wareId; a null wareId gives the prefix followed by "null".
        return "NFXG." + wareId;
    }
}
