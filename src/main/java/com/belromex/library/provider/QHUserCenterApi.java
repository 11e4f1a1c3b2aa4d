/*
 * Declares the user-account endpoints: token, password and WeChat login, phone binding,
 * registration, password reset, a phone check, and nickname and avatar changes. Most responses
 * wrap a UserInfo in QHUserResult, while checkPhoneExist uses the raw QHUserResult type. The
 * SMS-based calls take a captcha together with an smsToken, and most requests also carry serverId,
 * reffer and activityId.
 */
package com.belromex.library.provider;

import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户中心接口
 */

public interface QHUserCenterApi {

    /**
     * Logs in with an existing token, which is sent in the query string together with serverId,
     * reffer and activityId.
     */
    @GET("api/1/user/android/token/login")
    Observable<QHUserResult<UserInfo>> tokenLogin(@Query("token") String token,
                                                  @Query("serverId") int serverId,
                                                  @Query("reffer") String reffer,
                                                  @Query("activityId") String activityId);

    /**
     * The phoneOrAccount argument is sent under the wire name loginStr, and password under
     * password, both as form fields.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/app/login")
    Observable<QHUserResult<UserInfo>> login(@Field("loginStr") String phoneOrAccount,
                                             @Field("password") String password,
                                             @Field("serverId") int serverId,
                                             @Field("reffer") String reffer,
                                             @Field("activityId") String activityId);

    /**
     * Logs in by WeChat unionid. The wxName and wxImgUrl arguments are sent as nickname and
     * headimgurl.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/wx/login")
    Observable<QHUserResult<UserInfo>> wxLogin(@Field("unionid") String unionid,
                                    @Field("serverId") int serverId,
                                    @Field("reffer") String reffer,
                                    @Field("activityId") String activityId,
                                    @Field("nickname") String wxName,
                                    @Field("headimgurl") String wxImgUrl);

    /**
     * Here serverId is a String, unlike the int that the login calls use, so the caller must
     * format it. The msm argument is sent as the captcha field next to smsToken.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/wx/bindPhone")
    Observable<QHUserResult<UserInfo>> bindPhone(@Field("unionid") String unionid,
                                    @Field("phone") String phone,
                                    @Field("captcha") String msm,
                                    @Field("smsToken") String smsToken,
                                    @Field("serverId") String serverId,
                                    @Field("reffer") String reffer,
                                    @Field("activityId") String activityId,
                                    @Field("brokerCode") String brokerCode);


    /**
     * Takes the phone through the account parameter and sends the new password as newPassword,
     * confirmed by captcha and smsToken.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/phone/reset/password")
    Observable<QHUserResult<UserInfo>> resetPassword(@Field("phone") String account,
                                                     @Field("newPassword") String password,
                                                     @Field("captcha") String msm,
                                                     @Field("smsToken") String smsToken,
                                                     @Field("serverId") String serverId,
                                                     @Field("reffer") String reffer,
                                                     @Field("activityId") String activityId);

    /**
     * Registration uses the same captcha and smsToken pair as resetPassword. It also sends a
     * brokerCode field, which bindPhone sends as well.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/phone/sms/register")
    Observable<QHUserResult<UserInfo>> userRegister(@Field("phone") String account,
                                                    @Field("password") String password,
                                                    @Field("captcha") String msm,
                                                    @Field("smsToken") String smsToken,
                                                    @Field("serverId") String serverId,
                                                    @Field("reffer") String reffer,
                                                    @Field("activityId") String activityId,
                                                    @Field("brokerCode") String brokerCode);


    /**
     * A GET that sends all four values as query parameters, including the image captcha as
     * imgcaptcha. Because the response is the raw QHUserResult, its payload type is left
     * unchecked.
     */
    @GET("api/1/user/android/phone/sms/pass")
    Observable<QHUserResult> checkPhoneExist(@Query("phone") String account,
                                             @Query("token") String token,
                                             @Query("imgcaptcha") String imgCaptcha,
                                             @Query("serverId") String serverId);

    /**
     * Posts the token and the new nickname as form fields, and the response carries a UserInfo.
     */
    @FormUrlEncoded
    @POST("api/1/user/android/nickname/change")
    Observable<QHUserResult<UserInfo>> changeNickName(@Field("token") String token,
                                              @Field("nickname") String nickName,
                                              @Field("serverId") int serverId);


    @Multipart
    @POST("api/1/user/android/headImage/change")
    Observable<QHUserResult<UserInfo>> changeHeadImg(@Part("token") RequestBody token,
                                                     @Part("serverId") RequestBody serverId,
                                                     @Part MultipartBody.Part avatar);
}
