/*
 * Reads trading-plan data from three GET endpoints under live-apis, wrapping plans, the last bid
 * and a dynamic list of strings in differently shaped TradePlanResult containers.
 */
package com.belromex.library.provider;

import com.nortevio.data.Bid;
import com.nortevio.data.TradePlan;
import com.nortevio.data.TradePlanResult;

import retrofit2.http.GET;

import rx.Observable;

public interface TradePlanApi {

    @GET("/live-apis/api/gjs/plans")
    Observable<TradePlanResult.ListResult<TradePlan>> getTradePlanList();

    @GET("/live-apis/api/gjs/lastBid")
    Observable<TradePlanResult.Result<Bid>> getLastBid();

    /**
     * 获取动态列表
     */
    @GET("/live-apis/api/gjs/dynamicList")
    Observable<TradePlanResult.List2Result<String>> getDynamicList();
}
