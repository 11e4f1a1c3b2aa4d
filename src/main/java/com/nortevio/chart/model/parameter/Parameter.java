/*
 * Defines request bodies that write themselves to JSON through a shared Gson instance.
 */
package com.nortevio.chart.model.parameter;

import com.nortevio.chart.lsp.bean.Jsonable;
import com.nortevio.chart.util.GsonUtil;
import com.google.gson.annotations.SerializedName;

public class Parameter implements Jsonable {

    /**
     * Gson serializes by the runtime class, so each subclass's public fields are written under
     * their SerializedName keys.
     */
    @Override
    public String toJson() {
       return GsonUtil.getGson().toJson(this);
    }

    public static class TodayKlineBody extends Parameter{
        /**
         * The instrument code goes out under the key "Ei", not "InstCode".
         */
        @SerializedName("Ei")
        public long InstCode;
        @SerializedName("QryTm")
        public long QryTm;
        @SerializedName("Sort")
        public String Sort;
        @SerializedName("Lmt")
        public int Lmt;
        @SerializedName("Period")
        public long Period;
    }

    public static class HistoryKlineBody extends Parameter {
        @SerializedName("Ei")
        public long InstCode;
        @SerializedName("QryTm")
        public long QryTm;
        @SerializedName("QryEndTm")
        public long QryEndTm;
        @SerializedName("Sort")
        public String Sort;
        @SerializedName("Lmt")
        public int Lmt;
        @SerializedName("Period")
        public long Period;
    }
}
