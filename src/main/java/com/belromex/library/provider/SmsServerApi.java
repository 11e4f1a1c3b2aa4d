/*
 * Declares Retrofit calls for an image-captcha and SMS-code exchange, each returning an RxJava
 * Observable of SmsTokenResult, so a request runs only when subscribed. The captcha, verify and
 * send calls carry a token next to the reffer and activityId values.
 */
package com.belromex.library.provider;

import com.nortevio.data.SmsTokenResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SmsServerApi {
    @GET("api/1/android/captcha/token")
    Observable<SmsTokenResult> getImgToken(@Query("reffer") String from, @Query("activityId") String rule);

    /**
     * Width and height go out as plain integer query values, with no range check here.
     */
    @GET("api/1/android/captcha")
    Observable<SmsTokenResult> getImgCaptcha(@Query("reffer") String from, @Query("activityId") String rule, @Query("width") int width, @Query("height") int height, @Query("token") String token);

    /**
     * FormUrlEncoded is needed for Field parameters; the answer is sent as captcha here but as
     * imgcaptcha by the send call.
     */
    @FormUrlEncoded
    @POST("api/1/android/captcha/sms/verify")
    Observable<SmsTokenResult> verifySmsCaptcha(@Field("reffer") String from, @Field("activityId") String rule, @Field("phone") String phone, @Field("token") String tokent, @Field("captcha") String imgcaptcha);


    @FormUrlEncoded
    @POST("api/1/android/captcha/sms/send")
    Observable<SmsTokenResult> sendSmsCaptcha(@Field("reffer") String from, @Field("activityId") String rule, @Field("phone") String phone, @Field("token") String tokent, @Field("imgcaptcha") String imgcaptcha, @Field("signature") String auth, @Field("tdToken") String tdToken);

    @FormUrlEncoded
    @POST("api/1/android/captcha/sms/manmade")
    Observable<SmsTokenResult> setSmsCaptcha(@Field("phone") String phone);

    /**
     * Unlike sendSmsCaptcha, this sends no token or image captcha, only the phone and signature.
     */
    @FormUrlEncoded
    @POST("api/1/android/captcha/sms/freesend")
    Observable<SmsTokenResult> freeSendSmsCaptchs(@Field("reffer") String from, @Field("activityId") String rule, @Field("phone") String phone, @Field("signature") String auth);
}
