/*
 * An OAuth2-style pair of GET calls: getAccessToken sends appid, secret, code and grant_type, and
 * getUserInfo takes an access_token and openid.
 */
package com.belromex.library.provider;

import com.nortevio.data.yg.Weixin;
import com.nortevio.data.yg.WxAccessToken;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WxLoginApi {

    @GET("/sns/oauth2/access_token")
    Observable<WxAccessToken> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @GET("/sns/userinfo")
    Observable<Weixin> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
}
