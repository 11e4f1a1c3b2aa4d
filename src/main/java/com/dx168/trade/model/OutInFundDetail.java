/*
 * Result subtype with no @SerializedName annotations, so Gson maps each field to a JSON key
 * spelled exactly like the field, underscores included, such as _input_charset. Every value,
 * amount included, is kept as a String.
 */
package com.dx168.trade.model;

public class OutInFundDetail extends Result {
    public String user_fee;
    public String version;
    public String withdraw_mode;
    public String summary;
    public String service;
    public String request_time;
    public String return_url;
    public String sign_version;
    public String pay_method;
    public String partner_id;
    public String encrypt_version;
    public String identity_id;
    public String _input_charset;
    public String out_trade_no;
    public String gateway;
    public String extend_param;
    public String notify_url;
    public String amount;
    public String sign_type;
    public String account_type;
    public String sign;
    public String identity_type;
    public String card_ip;
    public String payer_ip;
    public String memo;
}
