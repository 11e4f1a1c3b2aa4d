/*
 * Declares the Retrofit endpoints that upload logs, feedback and tracking data, and every one of
 * them answers with a NewUploadResult. None of the paths starts with a slash, so each resolves
 * under the base URL's path. The form methods send each argument as its own form field, while the
 * body methods pass one string that the caller builds. The Observable methods send their request
 * only when subscribed. sendListTrack instead returns a Call, which the caller must execute or
 * enqueue.
 */
package com.belromex.library.provider;

import com.nortevio.data.yg.NewUploadResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface NewUploadApi {

    /**
     * 上传日志信息
     * @param gson
     * @return
     */
    @POST("upload/attachment")
    Observable<NewUploadResult> sendAttachment(@Body String gson);

    /**
     * 用户反馈上传新版
     * @return
     */
    @FormUrlEncoded
    @POST("upload/feedback")
    Observable<NewUploadResult> sendFeedBack(@Field("platform") String platform,
                                             @Field("user") String user,
                                             @Field("activity") String activity,
                                             @Field("data") String data,
                                             @Field("user_status") String user_status,
                                             @Field("attachment") String attachment,
                                             @Field("email") String email,
                                             @Field("qq") String qq,
                                             @Field("app") String app,
                                             @Field("version") String version,
                                             @Field("time") String time,
                                             @Field("identify") String identify,
                                             @Field("type") String type,
                                             @Field("ip") String ip,
                                             @Field("title") String title,
                                             @Field("content") String content,
                                             @Field("net") String net,
                                             @Field("company") String company,
                                             @Field("checksum") String checksum);

    /**
     * 意见反馈新接口
     * @param gson
     */
    @POST("api/1/customer/feedback")
    Observable<NewUploadResult> sendFeedBack(@Body String gson);

    /**
     * 单条数据上传
     * @param platform 平台 android 或ios
     * @param user 用户账号
     * @param channel 渠道
     * @param activity 活动名称
     * @param data 数据内容
     * @param app 应用名称
     * @param version 版本
     * @param time 时间yyyy-MM-dd HH:mm:ss
     * @param identify 识别码，android填入device—id  ios填入uuid
     * @param type 类型 10-埋点数据
     * @param action 动作
     * @param describe 行为描述
     * @param ip ip地址
     * @param net 网络类型
     * @param company 公司
     * @param checksum 验证信息
     * @return
     */
    @FormUrlEncoded
    @POST("upload/action")
    Observable<NewUploadResult> sendSingleTrack(@Field("platform") String platform,
                                                       @Field("user") String user,
                                                       @Field("channel") String channel,
                                                       @Field("activity") String activity,
                                                       @Field("data") String data,
                                                       @Field("app") String app,
                                                       @Field("version") String version,
                                                       @Field("time") String time,
                                                       @Field("identify") String identify,
                                                       @Field("type") String type,
                                                       @Field("action") String action,
                                                       @Field("describe") String describe,
                                                       @Field("ip") String ip,
                                                       @Field("net") String net,
                                                       @Field("company") String company,
                                                       @Field("checksum") String checksum);


    /**
     * Posts a batch to the same upload/action path as sendSingleTrack, but as one JSON string body
     * with an explicit UTF-8 content type instead of form fields. Because it returns a Call, the
     * caller can run it synchronously with execute() or asynchronously with enqueue().
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("upload/action")
    Call<NewUploadResult> sendListTrack(@Body String gson);

}
