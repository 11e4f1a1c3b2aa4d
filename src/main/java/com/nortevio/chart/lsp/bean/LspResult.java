/*
 * Bean for an lsp response: an exchange and a list of detail records. The details list has no
 * default and stays null until setDetails is called.
 */
package com.nortevio.chart.lsp.bean;

import java.util.List;

public class LspResult {
    private String exchange;
    private List<LspInfo> details;

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public List<LspInfo> getDetails() {
        return details;
    }

    public void setDetails(List<LspInfo> details) {
        this.details = details;
    }

    /**
     * Detail record that has no exchange field; it takes the exchange from the enclosing result.
     * Every field starts as an empty string, not null.
     */
    public static class LspInfo implements KeyInterface {
        private String product = "";
        private String dataTime = "";
        private String buyRatio = "";
        private String sellRatio = "";
        private String totalRatio = "";

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getBuyRatio() {
            return buyRatio;
        }

        public void setBuyRatio(String buyRatio) {
            this.buyRatio = buyRatio;
        }

        public String getSellRatio() {
            return sellRatio;
        }

        public void setSellRatio(String sellRatio) {
            this.sellRatio = sellRatio;
        }

        public String getTotalRatio() {
            return totalRatio;
        }

        public void setTotalRatio(String totalRatio) {
            this.totalRatio = totalRatio;
        }

        /**
         * The key is dataTime, so two records with the same data time share a key.
         */
        @Override
        public String getKey() {
            return dataTime;
        }
    }
}
