/*
 * Declares the Retrofit version check as one GET to config/queryAppVersion with platform, package,
 * version and channel query parameters. It returns an Observable that emits the parsed
 * NewUpdateResult.
 */
package com.dx168.efsmobile.checkUpdate;

import com.nortevio.data.NewUpdateResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 检查新版本, 在配置服务器上
 */
public interface UpdateApi {
    @GET("config/queryAppVersion")
    Observable<NewUpdateResult> checkUpdate(@Query("platform") String platform,
                                            @Query("packagename") String packageName,
                                            @Query("version") String version,
                                            @Query("channel") String channel);
}
