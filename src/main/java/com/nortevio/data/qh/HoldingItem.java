/*
 * Records one futures holding row: direction, total and usable amounts, average cost, floating
 * profit and pending delegate amounts and price. Direction and open or close state are int codes
 * taken from the constants below. A new row starts as a rising, opening entry with zero amounts.
 */
package com.nortevio.data.qh;

public class HoldingItem {
    public long updateTime = 0;
    public String futureName = "";
    public int direction = DIRECTION_RISE;                         //持仓方向
    public int sum = 0;                                            //持仓数量
    public int operation = TAG_OPEN;                               //开,平仓标识
    public int enableAmount = 0;                                   //可用持仓
    public float averagePrice = 0f;                                //平均成本
    public float profitLoss = 0f;                                  //浮动盈亏
    public int delegateAmount = 0;                                 //当前委托
    public int enableCancelAmount = 0;                             //可撤委托
    public float delegatePrice = 0f;                               //委托价格

    /**
     * These codes are distinct arbitrary ints, so compare against the constants and not against
     * small values such as 0 or 1.
     */
    public static final int DIRECTION_RISE = 888;                   //多头
    public static final int DIRECTION_DROP = 999;                   //空头

    public static final int TAG_OPEN = 666;                         //开仓
    public static final int TAG_CLOSE = 6666;                       //平仓

}
