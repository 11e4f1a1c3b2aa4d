/*
 * Posts a log payload as a String body under fixed headers that mark it as gzip-encoded JSON, and
 * reads the reply as an untyped Map.
 */
package com.belromex.library.provider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StatisticsApi {

    @Headers({"Content-Encoding: gzip", "Content-Type: application/json"})
    @POST("upload/uploadAnalytics")
    Call<Map> sendLog(@Body String logData);
}
