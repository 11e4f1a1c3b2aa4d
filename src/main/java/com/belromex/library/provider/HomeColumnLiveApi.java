/*
 * Declares Retrofit calls for live rooms, banners and teacher configuration; most of them wrap
 * their list in Result. The {channel} and {companyId} placeholders are filled from the matching
 * @Path arguments. For example, getLiveBanner("android", 5, "t") requests
 * api/v1/room/android/5/front/getRoomsByRoomToken.json?roomToken=t.
 */
package com.belromex.library.provider;

import com.nortevio.data.HomeColumnLive;
import com.nortevio.data.HomeTeachersEntity;
import com.nortevio.data.LiveBannerBean;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.Result;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeColumnLiveApi {

    Observable<Result<ArrayList<HomeColumnLive>>> getHomeLiveColumn(@Path("channel") String channel, @Path("companyId") int companyId,
                                                                    @Query("roomToken") String roomToken);

    /**
     * Sends companyId as a query parameter, whereas getLiveBanner puts it in the path.
     */
    @GET("api/v1/room/android/detail/getRoomsDetailByRoomToken.json")
    Observable<Result<ArrayList<HomeColumnLive>>> getHomeLive(@Query("companyId") int companyId, @Query("roomToken") String roomToken);

    @GET("api/v1/room/{channel}/{companyId}/front/getRoomsByRoomToken.json")
    Observable<Result<ArrayList<LiveBannerBean>>> getLiveBanner(@Path("channel") String channel, @Path("companyId") int companyId, @Query("roomToken") String roomToken);

    /**
     * Same request as HomeApi.getHomeTeachers.
     */
    @GET("api/v1/teacher/android/getTeachersConfig.json")
    Observable<HomeTeachersEntity> getHomeTeachers(@Query("companyId") int companyId,
                                                   @Query("role") String role);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the relative
     * paths above are appended to the base URL's path.
     */
    @GET("/api/v1/room/{channel}/{companyId}/getAllRoomVideo.json")
    Observable<LiveRoomResult> getLiveRooms(@Path("channel") String channel, @Path("companyId") int companyId,
                                            @Query("roomToken") String roomToken);
}
