package com.belromex.library.provider;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.yg.IDNum;
import com.nortevio.data.yg.UserResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 单点登录用户中心
 */
public interface UserCenterApi {

    @POST("api/1/sso/login")
    Observable<LoginResult> ssoLogin(@Body SSOLogin ssoLogin);

    @GET("api/1/sso/user")
    Observable<Result<LoginResult>> getUserByToken(@Query("token") String token);

    /**
     * 按身份证号查交易账号和手机号
     */
    @GET("api/1/sso/idnum")
    Observable<IDNum> getIDNum(@Query("idNum") String idNum);

    /**
     * tokenId is the id of the SMS verify token, code the SMS code.
     */
    @FormUrlEncoded
    @POST("api/1/sso/password/reset")
    Observable<UserResult> resetPassword(@Field("token") String token,
                                         @Field("code") String code,
                                         @Field("password") String password,
                                         @Field("tokenId") String tokenId);
}
