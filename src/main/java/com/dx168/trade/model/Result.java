/*
 * Response envelope parsed from the server, carrying a status code, message, payload and paging
 * flag; toJson writes it back through the shared Gson.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.dx168.trade.TradeGsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")

@NBSInstrumented
public class Result<T> implements Jsonable {

    /**
     * Starts at -1, so a response with no errorCode key is neither success nor empty, and
     * StatusCode.fromId maps it to CLOSE_BID.
     */
    @SerializedName("errorCode")
    public int state = -1;

    @SerializedName("errorMsg")
    public String msg = "";

    @SerializedName("DATES")
    public T data;

    @SerializedName("IsLast")
    public int isLast = -1;

    @SerializedName("uname")
    public String uname;
    @SerializedName("yg_trade_key")
    public String ygTradeKey;

    @SerializedName("ADAPTER")
    public String adapter;

    public boolean isLast() {
        return isLast == 1;
    }

    /**
     * Success covers two codes, 0 and 99999; state 1, for example, gives false.
     */
    public boolean isSuccess() {
        return state == StatusCode.SUCCESS.getId() || state == StatusCode.EXECUTE_SUCCESS.getId();
    }

    public boolean isEmpty() {
        return state == StatusCode.EMPTY.getId();
    }

    @Override
    public String toJson() {
        Gson gson = TradeGsonHelper.getGson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    public static class OrderData {

        @SerializedName("SERIALNO")
        public String serialno;
        /**
         * 挂单时间
         */
        @SerializedName("FDATE")
        public Date fdate;
    }

    /**
     * Extends the raw Result, so its data field stays untyped. Both lists start empty, so a
     * response lacking DATAS or body leaves an empty list rather than null.
     */
    public static class ListResult<T> extends Result {
        @SerializedName("DATAS")
        public List<T> datas = new ArrayList<>();

        @SerializedName("body")
        public List<T> body = new ArrayList<>();
    }
}
