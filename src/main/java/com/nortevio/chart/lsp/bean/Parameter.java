/*
 * Base type for request parameters; the nested LspPostParameter uses Gson names exchange and
 * product.
 */
package com.nortevio.chart.lsp.bean;

import com.google.gson.annotations.SerializedName;

public class Parameter {

    public static class LspPostParameter extends Parameter {
        @SerializedName("exchange")
        public String exchange;
        @SerializedName("product")
        public String product;
    }

}
