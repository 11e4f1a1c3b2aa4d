/*
 * Declares three Retrofit calls, each returning an RxJava Observable: a GET that sends customer
 * and content for a verification result, a GET of application state by username, and a POST that
 * submits a permission request.
 */
package com.nortevio.chart.service;

import com.nortevio.chart.model.ApplyPermissionResult;
import com.nortevio.chart.model.ApplyStateResult;
import com.nortevio.chart.model.GoldenStairVerifyResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface GoldenStairPreSellService {

    @GET("/api/1/broker/updateCode.json")
    Observable<GoldenStairVerifyResult> queryVerifyCode(@Query("customer") String customer, @Query("content") String content);

    @GET("/api/1/requestTarget/queryRequestTargetByUserName")
    Observable<ApplyStateResult> queryApplyState(@Query("username") String username);

    @FormUrlEncoded
    @POST("/api/1/requestTarget/save")
    Observable<ApplyPermissionResult> applyPermission(@Field("username") String username,
                                                      @Field("targetName") String targetName,
                                                      @Field("varietyVersion") String varietyVersion,
                                                      @Field("permissionType") int type);

}
