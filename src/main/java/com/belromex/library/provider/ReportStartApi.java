package com.belromex.library.provider;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Reports app startup. The Void response means the result can only tell success from error, with
 * nothing else to read.
 */
public interface ReportStartApi {

  /**
   * 用户启动应用上报
   * 
   * @param username
   * @param marketType
   * @param imei
   * @param deviceModel
   * @param versionId
   * @param osName
   * @param osVersion
   * @param serverId
   */
  @FormUrlEncoded
  @POST("/jry-device/analytics/start")
  Observable<Void> reportStart(@Field("deviceToken") String deviceToken,
      @Field("username") String username, @Field("marketType") int marketType,
      @Field("imei") String imei, @Field("deviceModel") String deviceModel,
      @Field("versionId") String versionId, @Field("appId") String appId,
      @Field("osName") String osName, @Field("osVersion") String osVersion,
      @Field("serverId") int serverId);
}
