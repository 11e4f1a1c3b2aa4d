/*
 * Login reply that adds a broker code, user, token, trade account, CRM properties and WeChat data
 * to UserResult.
 */
package com.nortevio.data.yg;

public class YgLogin extends UserResult {
  public String brokerCode;
  public User user;
  public String token;
  public TradeAccount tradeAccount;
  public CrmProperties crmProperties;
  public Weixin weixin;
}
