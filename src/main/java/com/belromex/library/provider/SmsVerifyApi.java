/*
 * Two Retrofit GET calls on the same sms-verify send path, each passing the caller's value as the
 * Referer header. The bind-phone call also sends utm_term and ext_no.
 */
package com.belromex.library.provider;

import com.nortevio.data.yg.SmsVerify;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface SmsVerifyApi {

    /**
     * The leading slash makes the path absolute, so any path segments of the base URL are dropped.
     */
    @GET("/verify/sms-verify/send")
    Observable<SmsVerify> getVerifyWithBindPhone(@Header("Referer") String host, @Query("phone") String phone, @Query("usage") String
            usage, @Query("utm_term") String code, @Query("activityId") String ac, @Query("voice") boolean
            voice, @Query ("sync") boolean sync, @Query
            ("ext_no") String extNo);

    @GET("/verify/sms-verify/send")
    Observable<SmsVerify> getVerifyWithReset(@Header("Referer") String host, @Query("phone") String phone, @Query("usage") String
            usage, @Query("activityId") String ac, @Query("voice") boolean
            voice, @Query ("sync") boolean sync);

}
