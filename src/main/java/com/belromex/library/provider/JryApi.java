package com.belromex.library.provider;

import com.nortevio.data.WarningSetting;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 价格预警
 */
public interface JryApi {

    @FormUrlEncoded
    @POST("api/1/warning/save")
    Observable<WarningSetting> saveWarningSetting(@Field("deviceId") String deviceId,
                                                  @Field("sid") String sid,
                                                  @Field("priceNow") double priceNow,
                                                  @Field("priceTarget") double priceTarget,
                                                  @Field("isOpen") boolean isOpen);

    @GET("api/1/warning/list")
    Observable<ArrayList<WarningSetting>> getWarningSettingsOfSid(@Query("deviceId") String deviceId,
                                                                  @Query("sid") String sid);

    @FormUrlEncoded
    @POST("api/1/warning/update")
    Observable<WarningSetting> updateWarningSetting(@Field("deviceId") String deviceId,
                                                    @Field("id") Long id,
                                                    @Field("priceNow") double priceNow,
                                                    @Field("priceTarget") double priceTarget);

    @FormUrlEncoded
    @POST("api/1/warning/delete")
    Observable<Void> deleteWarningSettingById(@Field("id") Long id);

    @FormUrlEncoded
    @POST("api/1/warning/switch")
    Observable<WarningSetting> switchStatusOfWarningSetting(@Field("id") Long id,
                                                            @Field("isOpen") boolean isOpen,
                                                            @Field("priceNow") double priceNow);
}
