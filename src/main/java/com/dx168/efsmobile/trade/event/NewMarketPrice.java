/*
 * Event carrying one pushed latest market price in value.
 */
package com.dx168.efsmobile.trade.event;

/**
 * 用于接受推送最新现价
 */

public class NewMarketPrice {
    public double value;

    public NewMarketPrice(double value) {
        this.value = value;
    }

}
