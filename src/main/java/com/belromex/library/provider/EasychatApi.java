/*
 * Declares Retrofit calls for chat: one fetches configuration for a token and unionid, the other
 * fetches history filtered by the from, to, type and time strings.
 */
package com.belromex.library.provider;

import com.nortevio.data.yg.ChatConfigInfo;
import com.nortevio.data.yg.ChatItem;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface EasychatApi {


    @GET("api/1/user/android/get/huanxin/info")
    Observable<ChatConfigInfo> getChatConfig(@Query("token") String token, @Query("unionid") String unionid);

    @GET("api/1/message/android/histor/getmessage")
    Observable<ChatConfigInfo<ChatItem>> getChatHistory(@Query("from") String from, @Query("to") String to, @Query("type") String type, @Query("time") String time);

}
