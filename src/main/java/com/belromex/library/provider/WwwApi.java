/*
 * Fetches a news list by channelIds and size query values, and posts an Authentication object as
 * the request body to bind an account, returning a LoginResult.
 */
package com.belromex.library.provider;

import com.nortevio.data.Authentication;
import com.nortevio.data.LoginResult;
import com.nortevio.data.News;
import com.nortevio.data.Result;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WwwApi {

    /**
     * 获取新闻列表
     */
    @GET("/news.do")
    Observable<Result<ArrayList<News>>> getNews(@Query("channelIds") String channelId, @Query("size") int size);

    /**
     * 绑定 用户信息
     *
     * @param authInfo 第三方授权信息
     * @return 用户
     */
    @POST("/sso/authentications/bindAccount")
    Observable<LoginResult> ssoBindAccount(@Body Authentication authInfo);

}
