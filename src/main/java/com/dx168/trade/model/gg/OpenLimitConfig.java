package com.dx168.trade.model.gg;

/**
 * Fields are package-private with no accessors, so only code in this package can read them.
 */
public class OpenLimitConfig {
    double LimitSpread;
    double FixSpread;               //额外点差（交易系统) = FixSpread + LimitSpread;
    double TPSpread;               //额外点差(止盈)
    double SLSpread;               //额外点差(止损)
    double MinPriceUnit;           //点差价单位
    double AgreeUnit;                //单份盎斯
    int CommodityMode;               //开仓判钱模式
    double WeightRadio;              //每张货物开仓苛求比重大小（克或吨）
    double WeightStep;               //加仓：下单数量调整步长
    double maxqty;         //最大开仓数量
    double minqty;         //最小开仓数量
    double MaxTotalWeight;         //最大持仓总量
    double MinTotalWeight;         //最小持仓总量
    double DepositeRate;            //保证金率
    double SpecificationRate;       //每份之转换率
    double SellSpread;              //卖出价格所加点差(开平仓费率)（比例）
}
