/*
 * Builds the lsp request parameter by putting the given exchange and product into an
 * LspPostParameter.
 */
package com.nortevio.chart.lsp;

import com.nortevio.chart.lsp.bean.Parameter;

public class LspParamBuilder {
    public static Parameter buildLspParameter(String exchange, String product) {
        Parameter.LspPostParameter param = new Parameter.LspPostParameter();
        param.exchange = exchange;
        param.product = product;
        return param;
    }
}
