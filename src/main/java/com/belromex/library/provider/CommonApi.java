/*
 * Declares two Retrofit POST calls to futurebase endpoints. Each call passes its argument, of any
 * type, to the configured converter to build the request body.
 */
package com.belromex.library.provider;

import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeCommBean;
import com.nortevio.data.customequote.InstCodeResult;
import com.nortevio.data.customequote.InstModule;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CommonApi {

    @POST("futurebase/queryInstCode")
    Observable<InstCodeResult<InstCode, InstCodeCommBean>> queryInstCode(@Body Object object);

    @POST("futurebase/queryInstModule")
    Observable<InstCodeResult<InstModule, Object>> queryInstModule(@Body Object object);
}
