/*
 * Registers a device's push token and reads or toggles per-type push settings on the server. The
 * save call posts form fields, while the two settings calls are GETs keyed by a serverId number.
 */
package com.belromex.library.provider;

import com.nortevio.data.PushSettingResult;
import com.nortevio.data.Result;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * saveDeviceToken sends uid as serverId through a nullable Integer, which Retrofit leaves out of
 * the form when null. The settings calls take a primitive long that is always sent.
 */
public interface YGJryApi {

    /**
     * 保存用户手机信息
     *
     * @param deviceToken 推送用的token
     * @param deviceId    设备唯一标识
     * @param token       用户的token
     * @param imei        设备标识
     * @param appId       应用标识
     * @param uid         用户id
     * @param version     应用版本
     * @return 返回状态
     */
    @FormUrlEncoded
    @POST("ajax/notification/saveAndroidDeviceToken.do")
    Observable<Result> saveDeviceToken(@Field("deviceToken") String deviceToken,
                                       @Field("deviceId") String deviceId,
                                       @Field("token") String token,
                                       @Field("imei") String imei,
                                       @Field("appId") String appId,
                                       @Field("serverId") Integer uid,
                                       @Field("appVersion") String version);

    @GET("/jry-device/dxapp/fit/api/wp/getDxAppFitList")
    Observable<ArrayList<PushSettingResult>> getPushSettings(@Query("serverId") long uid, @Query("dataTypes") String type);

    /**
     * Uses the singular dataType, unlike the dataTypes of getPushSettings, and sends the switch
     * state as the flag string.
     */
    @GET("/jry-device/dxapp/fit/api/wp/markDataFlag")
    Observable<PushSettingResult> setPushSwitch(@Query("serverId") long uid, @Query("dataType") String type, @Query("flag") String openStatus);
}
