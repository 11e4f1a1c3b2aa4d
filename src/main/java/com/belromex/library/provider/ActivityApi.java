/*
 * Declares two Retrofit GET calls, returned as RxJava Observables, to one activity strategy
 * endpoint. They differ in the boolean flag sent (strategy_popup or strategy_front), in whether a
 * token is sent, and in the type the response is parsed into.
 */
package com.belromex.library.provider;

import com.nortevio.data.HomePopWindowMessage;
import com.nortevio.data.HomePopWindowMessageBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ActivityApi {

    /**
     * Each argument becomes a query parameter, and Retrofit leaves out any String parameter whose
     * value is null.
     */
    @GET("/api/1/content/android/strategy/activity")
    Observable<HomePopWindowMessageBean> getHomePopWindow(@Query("userTypes") int userTypes, @Query("serverId") int serverId, @Query("strategy_popup") boolean strategyPopup,
                                                          @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("token") String token);

    @GET("/api/1/content/android/strategy/activity")
    Observable<HomePopWindowMessage> getSplashWindow(@Query("userTypes") int userTypes, @Query("serverId") int serverId, @Query("strategy_front") boolean strategyFront,
                                                     @Query("appId") String appId, @Query("deviceId") String deviceId);
}
