package com.belromex.library.provider;

import com.nortevio.data.SimpleAccountInfo;
import com.nortevio.data.TradePlanResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 交易相关的接口
 *
 */
public interface TradeApi {

    /**
     * 获取是否开户成功
     */
    @GET("/acs-apis/gjs/hd/getAccountByCardNo")
    Observable<SimpleAccountInfo.Info> getAccountByCardNo(@Query("cardNo") String cardNo);

    /**
     * 测试用获取是否开户成功
     */
    @GET("/hd-acs-apis/gjs/hd/getAccountByCardNo")
    Observable<SimpleAccountInfo.Info> getAccountByCardNoTest(@Query("cardNo") String cardNo);

    /**
     * 获取是否开户成功(根据手机号获取)
     */
    @GET("/acs-apis/gjs/hd/getAccountByPhone")
    Observable<TradePlanResult.Result> getAccountByPhone(@Query("phone") String cardNo);

    /**
     * 获取当前用户是否开过户
     */
    @GET("/acs-apis/gjs/tradeAccount/status")
    Observable<TradePlanResult.OpenAccountResult> getOpenAccountStatus();
}
