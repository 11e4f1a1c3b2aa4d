package com.dx168.trade.model;

import android.text.TextUtils;

/**
 * Fields without SerializedName map to JSON keys of exactly the same name, so renaming a field
 * changes the wire key. Most strings default to "" so that the equals calls below do not hit null
 * when a key is absent. ContingentCondition and TradingDay have no default, though.
 */
public class OrderResult extends Result{
    public static final String BUY = "buy";
    public static final String SELL = "sell";
    public String InstrumentID = "";//合约码
    public String OrderRef = "";//序号
    public String UserID = "";//用户Id
    public String OrderPriceType = "";//ordertype
    public String Direction = "0";//买卖标识  "0" buy ,"1" sell ,"" none
    public String CombOffsetFlag = "";//开平仓标识
    public String CombHedgeFlag = "";//投机保值标识
    public double LimitPrice;//限价
    public int VolumeTotalOriginal;//数量不用

    public double StopPrice;
    public String ContingentCondition;//触发条件

    public String OrderSysID = "";//订单号
    public String OrderStatus = "";//订单状态
    public String OrderType = "";
    public int VolumeTotal;//还剩数量
    public String InsertDate = "";
    public String InsertTime = "";
    public String TradingDay;//交易日期
    public String InvestorID = "";//交易员
    public String OrderLocalID = "";//本地编号
    public boolean limitDeleteConfimed;
    public int decimalNum;

    public String TriggerTime = "";

    public String TriggerDay = "";

    public String RelativeOrderSysID = "";

    public int VolumeTraded;//成交数


    /**
     * OrderStatus values 1 to 4 count as cancellable. TextUtils.equals tolerates a null status.
     */
    public boolean isCancelOrder() {
        return TextUtils.equals("1", OrderStatus) || TextUtils.equals("2", OrderStatus)
                || TextUtils.equals("3", OrderStatus) || TextUtils.equals("4", OrderStatus);
    }

    /**
     * Calls equals on CombOffsetFlag and OrderStatus themselves, so a null in either of them
     * throws. ContingentCondition has no default and is null unless the JSON sets it.
     */
    public boolean isLiqudationOrder() {
        return "1".equals(ContingentCondition) && !CombOffsetFlag.equals("0") && !OrderStatus.equals("0") && !OrderStatus.equals("2") && !OrderStatus.equals("4") && !OrderStatus.equals("5");
    }

    public boolean isBuyOrder() {
        return "0".equals(Direction);
    }

    /**
     * Anything other than "0", including "" or null, is reported as SELL, although isBuyOrder also
     * returns false for those.
     */
    public String getDirection() {
        return TextUtils.equals("0", Direction) ? BUY : SELL;
    }

    /**
     * Only "0" means opening a position (开仓). Any other value, even an empty one, reads as closing
     * (平仓).
     */
    public String getOffsetFlag() {
        return "0".equals(CombOffsetFlag) ? "开仓" : "平仓";
    }
}
