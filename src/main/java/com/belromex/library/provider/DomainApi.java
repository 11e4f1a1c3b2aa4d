/*
 * Declares one Retrofit GET that sends market id, app id and system as query parameters and emits
 * an Agent.
 */
package com.belromex.library.provider;

import com.nortevio.data.Agent;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DomainApi {

    @GET("/dx/agent")
    Observable<Agent> getAgent(@Query("marketId") int marketId, @Query("appId") String appId, @Query("system") String system);
}
