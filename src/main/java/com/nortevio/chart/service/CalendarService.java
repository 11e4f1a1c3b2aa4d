/*
 * Declares a Retrofit GET, with a fixed top=1 query, that returns the finance calendar between two
 * times passed as long query parameters, wrapped in an RxJava Observable.
 */
package com.nortevio.chart.service;

import com.nortevio.chart.model.FinanceCalendar;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CalendarService {

    /**
     * 获取财经日历
     *
     * @param beginDate 开始时间
     * @param endDate   结束时间
     */
    @GET("/aggregate/financialcalendar?top=1")
    Observable<List<FinanceCalendar>> getFinanceCalendar(@Query("beginDate") long beginDate,
                                                         @Query("endDate") long endDate);
}
