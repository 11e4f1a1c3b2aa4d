/*
 * Holds one account record as plain public fields for a deserializer to fill. Every field is a
 * String, including the creation date, so no parsing or checking happens here.
 */
package com.nortevio.data;

public class AccountInfo {
    // "": "2017-08-01 00:00:00",
    public String createDate;
    // "": "渠道",
    public String channel;
    // "": "N",
    public String status;
    // "": "交易所帐号",
    public String exchangeAccount;
    // "": "云服",
    public String server;
    // "": "登陆帐号",
    public String loginAccount;
    // "": 用户姓名,
    public String userName;
    // "": "身份证号",
    public String idcard;
    // "": "手机号码",
    public String mobileEncrypt;
    // "":软解后的手机号码
    public String mobileMask;
    // "": "客户号",
    public String customerNo;
    // "": "账户姓名"
    public String customerName;
}
