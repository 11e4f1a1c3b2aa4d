/*
 * Mutable holder for the price, weight and category id of an order request, all set in the one
 * constructor call.
 */
package com.nortevio.tracker;

/**
 * What a create or close order request was about: price, weight and the category id.
 */
public class TradeCreateCloseData {
    public int price;
    public float weight;
    public String categoryId;

    public TradeCreateCloseData(int price, float weight, String categoryId) {
        this.price = price;
        this.weight = weight;
        this.categoryId = categoryId;
    }
}
