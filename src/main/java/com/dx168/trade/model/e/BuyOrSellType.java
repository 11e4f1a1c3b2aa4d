/*
 * Integer codes for trade direction: 1 means buy and 2 means sell.
 */
package com.dx168.trade.model.e;

public interface BuyOrSellType {

    int TYPE_BUY = 1; //买入
    int TYPE_SELL = 2; //卖出

}
