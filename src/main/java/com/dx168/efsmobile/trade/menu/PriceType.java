/*
 * The two quoting modes an order can use, limit or market.
 */
package com.dx168.efsmobile.trade.menu;

/**
 * 报价方式: 限价 / 市价
 */
public enum PriceType {
    LIMIT_PRICE,
    MARKET_PRICE
}
