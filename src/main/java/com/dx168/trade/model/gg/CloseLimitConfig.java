package com.dx168.trade.model.gg;

/**
 * Field names must stay equal to the JSON keys since none carry SerializedName.
 */
public class CloseLimitConfig {

    double AgreeUnit;//每手面值
    int CommodityMode;//交易模式 1.保证金 2.凭证
    double MinPriceUnit;//最小变动
    double DepositeRate;//保证金比例
    double LimitSpread;//限价盈利点数
    double SLSpread;//止损点数
    double TPSpread;//止盈点数
    double FixSpread;//静态点差
    double minqty;//最小手数
    double maxqty;//最大手数
    double MinTotalWeight;//最小克重
    double MaxTotalWeight;//最大克重
    double WeightStep;//克重步长
    double WeightRadio;//克重倍数
    double SpecificationRate;//规格比例
    double SellSpread;//商品点差
}
