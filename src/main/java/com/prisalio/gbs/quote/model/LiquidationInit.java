package com.prisalio.gbs.quote.model;

/**
 * 交易日变更通知
 */

public class LiquidationInit {
    //最后更新时间戳
    public long UpdTm;
    //交易日
    public String TrdDy = "";

}
