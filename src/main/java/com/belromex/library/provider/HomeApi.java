/*
 * Declares Retrofit GET calls for home-screen content, each emitting an RxJava Observable. Two
 * paths are each shared by two methods, which differ in the extra query parameters sent and in the
 * list element type the same response is parsed into. Paths here have no leading slash, so
 * Retrofit appends them to the base URL's path.
 */
package com.belromex.library.provider;

import com.nortevio.data.HomeTeachersEntity;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.NewsExpress;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeApi {

    /**
     * Uses the same listConsult path as getNewsExpressDatas but parses the result as
     * ImportantEvent items.
     */
    @GET("api/1/content/android/aggregate/listConsult")
    Observable<List<ImportantEvent>> getHomeCards(@Query("serverId") int serverId, @Query("columnIds") String columnIds,
                                                  @Query("userType") String userType, @Query("token") String token,
                                                  @Query("appId") String appId);

    @GET("api/1/content/android/aggregate/listConsult")
    Observable<List<NewsExpress>> getNewsExpressDatas(@Query("serverId") int serverId, @Query("columnIds") String columnIds,
                                                      @Query("userType") String userType, @Query("token") String token, @Query("time") String time,
                                                      @Query("backward") String backward, @Query("tagIds") String tagIds,
                                                      @Query("appId") String appId, @Query("limit") int limit);

    /**
     * Same path and parameters as getHomeTeachers in HomeColumnLiveApi.
     */
    @GET("api/v1/teacher/android/getTeachersConfig.json")
    Observable<HomeTeachersEntity> getHomeTeachers(@Query("companyId") int companyId,
                                                   @Query("role") String role);

    @GET("api/1/content/android/aggregate/marketinformation")
    Observable<List<ImportantEvent>> getHomeMarkets(@Query("serverId") int serverId, @Query("userType") String userType,
                                                    @Query("appId") String appId);

    @GET("api/1/content/android/aggregate/marketinformation")
    Observable<List<NewsExpress>> getNewsHundreds(@Query("serverId") int serverId, @Query("userType") String userType,
                                                  @Query("appId") String appId, @Query("time") String time);
}
