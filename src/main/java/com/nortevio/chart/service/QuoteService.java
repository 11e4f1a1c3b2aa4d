package com.nortevio.chart.service;

import com.nortevio.chart.model.ByDataList;
import com.nortevio.chart.model.GoldenStairDataList;
import com.nortevio.chart.model.QkDataList;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.parameter.Parameter;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Chart data services: K-lines and intraday points on the quote domain, index signals, and the
 * golden stair signals (same interface on the golden stair domain).
 */
public interface QuoteService {

    /**
     * Today's bars (intraday points for Period 1); type "curqh" or "curgjhq" (international).
     */
    @POST("/kline/{type}/today")
    Observable<QuoteDataList> getTodayKline(@Path("type") String type, @Body Parameter body);

    /**
     * Bars of past trading days; type "ctp" or "hisgjhq" (international).
     */
    @POST("/kline/{type}/history")
    Observable<QuoteDataList> getHistoryKline(@Path("type") String type, @Body Parameter body);

    /**
     * Intraday points of the previous trading day.
     */
    @GET("/kline/mt/history")
    Observable<QuoteDataList> getHistoryMtData(@Query("ei") String ei);

    /**
     * Intraday points of today, after qryTm (epoch seconds) if given.
     */
    @GET("/kline/mt/today")
    Observable<QuoteDataList> getMtDataOfToday(@Query("ei") String ei, @Query("qryTm") String qryTime);

    /**
     * BY signals; qryTm yyyyMMddHHmmss (none for the newest page), queryType a QueryType value.
     */
    @GET("/index/by")
    Observable<ByDataList> getBoYiData(@Query("ei") String ei, @Query("period") String period,
                                       @Query("qryTm") String qryTime, @Query("queryType") String queryType);

    /**
     * QK / QKT signals after qryTm (yyyyMMddHHmmss, none for all).
     */
    @GET("/index/qk")
    Observable<QkDataList> getQkData(@Query("ei") String ei, @Query("period") String period,
                                     @Query("qryTm") String qryTime, @Query("index") String index);

    /**
     * Golden stair signals of an exchange instrument; time in epoch seconds (0 for the newest), count
     * the page size, queryType the paging direction ("" for the first page).
     */
    @GET("/goldenstair/signal")
    Observable<GoldenStairDataList> getGoldenStairData(@Query("idxType") int idxType, @Query("algoId") int algoId,
                                                       @Query("market") String market, @Query("instrument") String instrument,
                                                       @Query("period") String period, @Query("time") int time,
                                                       @Query("count") int count, @Query("queryType") String queryType);
}
