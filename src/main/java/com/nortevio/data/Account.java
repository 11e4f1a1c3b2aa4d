package com.nortevio.data;

/**
 * Holds one trading account's identifiers, filled field by field from response data.
 */
public class Account {
    public String busEmpId;// 账户所在信息部编号
    public String cusId;
    public String exchangeAccount;// 交易所账号
    public String server;// DEMO1 DEMO2 DEMO3为测试账号 默认为零 云服
    public String userName;
}
