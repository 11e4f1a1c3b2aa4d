/*
 * Four order kinds, each pairing a price type with a direction.
 */
package com.dx168.efsmobile.trade.menu;

/**
 * 下单类型: 限价/市价 与 买/卖 的组合, 用于从交易配置中取保证金率、手续费比例和偏离价
 */
public enum OperationType {
    LIMIT_PRICE_BUY,
    MARKET_PRICE_BUY,
    LIMIT_PRICE_SELL,
    MARKET_PRICE_SELL
}
