/*
 * Reply to a WeChat OAuth token request. isSuccess is true when errcode is 0, which is also its
 * value when the field is missing.
 */
package com.nortevio.data.yg;

public class WxAccessToken {
  public String access_token;
  public int expires_in;
  public String refresh_token;
  public String openid;
  public String scope;
  public String unionid;
  public int errcode;
  public String errmsg;
  public boolean isSuccess() {
    return errcode == 0;
  }
}
