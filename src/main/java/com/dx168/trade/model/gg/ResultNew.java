/*
 * Wraps a server reply: Gson fills the ret code, the message and a body of type T, and isSuccess
 * tests the code against StatusCode.SUCCESS.
 */
package com.dx168.trade.model.gg;

import com.nortevio.data.Jsonable;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.StatusCode;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class ResultNew<T> implements Jsonable {
    /**
     * Starts at -1 before any JSON is bound, so a reply without ret counts as a success only if
     * SUCCESS also has id -1.
     */
    @SerializedName("ret")
    public int state = -1;
    @SerializedName("msg")
    public String msg;

    @SerializedName("body")
    public T body;

    @SerializedName("uname")
    public String uname;

    @SerializedName("yg_trade_key")
    public String ygTradeKey;



    /**
     * Holds body as a List that starts empty; the inherited body field is typed as a List through
     * the type argument given to ResultNew.
     */
    public static class ListResult<T> extends ResultNew<List<T>> {
        {
            // Runs on construction, so body is already an empty ArrayList before anything fills
            // it.
            body = new ArrayList<>();
        }
    }

    public boolean isSuccess() {
        return state == StatusCode.SUCCESS.getId();
    }


    @Override
    public String toJson() {
        Gson gson = TradeGsonHelper.getGson();
        // For any non-null gson the instanceof test holds, so serialization goes through
        // NBSGsonInstrumentation.toJson with the shared TradeGsonHelper instance.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }

    public static class OrderData {
        @SerializedName("FDATE")
        public Date fdate;
        @SerializedName("SERIALNO")
        public String serialno;
    }
}
