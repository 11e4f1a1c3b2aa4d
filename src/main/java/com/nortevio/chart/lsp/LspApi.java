/*
 * Declares a Retrofit POST to /lsp/data that sends any body object and emits an LspInfo through
 * RxJava.
 */
package com.nortevio.chart.lsp;

import com.nortevio.chart.lsp.bean.LspInfo;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface LspApi {
    @POST("/lsp/data")
    Observable<LspInfo> queryLspInfos(@Body Object object);
}
