/*
 * Fund-change query record that Gson binds to mixed-case keys. getOperateType and getStatus map
 * its numeric codes to Chinese labels and return an empty string for any code outside their
 * switch.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上期资金查询
 */

public class TransferRecord {
    @SerializedName("Operatetype")//查询资金变化类型:出入金,1:出金,2:入金,3:单边账出金,4:单边账入账金
    public int operatetype;
    @SerializedName("Inoutamount")//出入金金额
    public double inoutamount;
    @SerializedName("Operatetime")//操作时间
    public String operatetime;
    @SerializedName("customeraccountid")//客户号
    public String customeraccountid;
    @SerializedName("Yesterdaybalance")//昨日结存
    public double yesterdaybalance;
    @SerializedName("Exchangereserve")//交易所预留金额
    public double exchangereserve;
    @SerializedName("Frozenreserve")//冻结金额
    public double frozenreserve;
    @SerializedName("Performancereserve")//业绩预留金额
    public double performancereserve;
    @SerializedName("Floatingprofitandloss")//浮动盈亏
    public double floatingprofitandloss;
    @SerializedName("Networth")//净值
    public double networth;
    @SerializedName("Todaybalance")//今日结存
    public double todaybalance;
    @SerializedName("Riskratio")//风险度
    public double riskratio;
    @SerializedName("Status")//查询出入金状态:0:失败;1:出入金成功;
    public int status;

    /**
     * Codes 1 to 4 follow the field comment above. A missing Operatetype key leaves the int at 0,
     * which matches no case and yields an empty string.
     */
    public String getOperateType() {
        String strType = "";
        switch (operatetype) {
            case 1:
                strType = "出金";
                break;
            case 2:
                strType = "入金";
                break;
            case 3:
                strType = "单边账出金";
                break;
            case 4:
                strType = "单边入账金";
                break;
        }
        return strType;
    }

    /**
     * 0 gives failure and 1 gives success; any other value gives an empty string. Because an int
     * defaults to 0, a record without a Status key reads as failed.
     */
    public String getStatus() {
        String strStatus = "";
        switch (status) {
            case 0:
                strStatus = "失败";
                break;
            case 1:
                strStatus = "成功";
                break;
        }

        return strStatus;
    }
}
