/*
 * Declares two GET calls for financial-calendar data, each limited by size. One fetches the
 * history of an item by fid, and the other fetches a list page by timestamp.
 */
package com.belromex.library.provider;

import com.nortevio.data.CJCalendarResult;
import com.nortevio.data.CalendarHistory;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both paths start with a slash, so Retrofit resolves them against the host root and drops any
 * path in the base URL.
 */
public interface QuotesApi {


    /**
     * 获取财经日历历史数据
     * @param fid
     * @param size 条数
     */
    @GET("/api/hq2/jry-cms/cJRLCalendar/histories")
    Observable<ArrayList<CalendarHistory>> getCalendarHistories(@Query("fid") String fid, @Query("size") int size);

    /**
     * 获取财经日历列表
     * @param timestamp
     * @param size
     */
    @GET("/api/hq2/jry-cms/cJRLCalendar/getCJCalendarListForWeb")
    Observable<ArrayList<CJCalendarResult>> getCJCalendars(@Query("timestamp") String timestamp, @Query("size") int size);

}
