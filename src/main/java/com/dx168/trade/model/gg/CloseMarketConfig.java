package com.dx168.trade.model.gg;

/**
 * Package-private fields filled by Gson by name; key spelling must match exactly.
 */
public class CloseMarketConfig {
    int CommodityMode;//交易模式 1.保证金 2.凭证
    double AgreeUnit;
    double minpt;//最小点数
    double maxpt;//最大点数
    double dpt;//允许点数（步长）
    double minqty;//最小手数
    double maxqty;//最大手数
    double MinTotalWeight;//最小克重
    double MaxTotalWeight;//最大克重
    double WeightStep;//克重步长
    double WeightRadio;//克重倍数
    double SellSpread;//点差
}
