/*
 * Declares the form-encoded POST calls of an account-opening flow. Each call targets a
 * company-specific path segment and is answered with a QHOpenAccountResult.
 */
package com.belromex.library.provider;

import com.nortevio.data.qh.QHOpenAccountResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface QHOpenAccountApi {


    /**
     * Retrofit puts the company argument in place of {company} in the path and URL-encodes it.
     * Several wire names differ from the Java names: account is sent as customerNo and isCheckCard
     * as checkBankCard.
     */
    @FormUrlEncoded
    @POST("api/1/{company}/android/submit/openaccount")
    Observable<QHOpenAccountResult> uploadAccount(@Path("company") String company,
                                                  @Field("customerNo") String account,
                                                  @Field("customerName") String name,
                                                  @Field("phone") String phone,
                                                  @Field("checkBankCard") String isCheckCard,
                                                  @Field("activityId") String activityId,
                                                  @Field("refferId") String refferId);

    @FormUrlEncoded
    @POST("api/1/{company}/android/openaccount/agree/protocol/signature/upload")
    Observable<QHOpenAccountResult> uploadSignature(@Path("company") String company,
                                                    @Field("phone") String phone,
                                                    @Field("attachment") String img);



    /**
     * Each map entry becomes one form field, so the caller chooses the wire names. Retrofit
     * rejects a null key or value in this map.
     */
    @FormUrlEncoded
    @POST("api/1/{company}/android/keep/openaccount")
    Observable<QHOpenAccountResult> uploadUser(@Path("company") String company,
                                               @FieldMap Map<String, String> params);

}
