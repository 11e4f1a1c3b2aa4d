package com.dx168.trade.model.gg;

/**
 * Holds the market-order counterpart of OpenLimitConfig and lacks its spread fields.
 */
public class OpenMarketConfig {
    double maxqty;         //最大开仓数量
    double minqty;         //最小开仓数量
    double maxpt;          //可接受最大开仓点差
    double minpt;          //可接受最小开仓点差
    double dpt;            //开仓点差缩小值
    double AgreeUnit;                //单份盎斯
    int CommodityMode;               //开仓判钱模式
    double WeightRadio;              //每张货物开仓苛求比重大小（克或吨）
    double WeightStep;               //加仓：下单数量调整步长
    double MaxTotalWeight;         //最大持仓总量
    double MinTotalWeight;         //最小持仓总量
    double DepositeRate;            //保证金率
    double SpecificationRate;       //每份之转换率
    double SellSpread;              //卖出价格所加点差(开平仓费率)（比例）
}
