/*
 * Bean for one lsp record, holding the exchange, product, update time and buy, sell and total
 * ratios as strings. Every field starts as an empty string, so an instance that has not been
 * filled returns "" and not null.
 */
package com.nortevio.chart.lsp.bean;

public class LspInfo implements KeyInterface {
    private String exchange = "";
    private String product = "";
    private String updatetime = "";

    private String buyRatio = "";
    private String sellRatio = "";
    private String totalRatio = "";

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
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
     * The key is the update time, so two records with the same time share a key.
     */
    @Override
    public String getKey() {
        return updatetime;
    }
}
