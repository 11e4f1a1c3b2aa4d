/*
 * Bundles a quote socket string, a quote market string and a display title; the constructor
 * assigns all three public fields.
 */
package com.prisalio.gbs.quote.model;

public class QuoteDomain {

    public String quoteSocket;
    public String quoteMarket;
    public String title;

    public QuoteDomain(String quoteSocket, String quoteMarket, String title) {
        this.quoteSocket = quoteSocket;
        this.quoteMarket = quoteMarket;
        this.title = title;
    }
}
