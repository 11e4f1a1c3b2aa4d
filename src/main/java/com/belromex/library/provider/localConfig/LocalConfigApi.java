/*
 * Declares three Retrofit GET endpoints that return RxJava 1 Observables of server configuration.
 * Each sends platform and package name as query parameters, queryConfig adds a key, and
 * queryWxLoginConfig adds a client version.
 */
package com.belromex.library.provider.localConfig;

import com.nortevio.data.ConfigResult;
import com.nortevio.data.ConfigVersionResult;
import com.nortevio.data.WxLoginConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LocalConfigApi {
    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null.
     */
    @GET("config/queryConfigVersion")
    Observable<ConfigVersionResult> queryConfigVersion(@Query("platform") String platform, @Query("packagename") String packageName);

    @GET("config/queryConfig")
    Observable<ConfigResult> queryConfig(@Query("platform") String platform, @Query("packagename") String packageName, @Query("key") String key);

    @GET("state/wechatState")
    Observable<WxLoginConfig> queryWxLoginConfig(@Query("platform") String platform, @Query("version") String clientVersion,
                                                 @Query("packagename") String packageName);
}
