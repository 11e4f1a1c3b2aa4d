/*
 * Trading server endpoint with host url, port, optional display title and broker id; the
 * three-argument constructor leaves title null.
 */
package com.dx168.trade.model;

public class TradeDomain {
    public String url;
    public int port;
    public String title;
    public String brokerid;

    public TradeDomain(String url, int port, String brokerid) {
        this.url = url;
        this.port = port;
        this.brokerid = brokerid;
    }

    public TradeDomain(String url, int port, String title, String brokerid) {
        this.url = url;
        this.port = port;
        this.title = title;
        this.brokerid = brokerid;
    }
}
