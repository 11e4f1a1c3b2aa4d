package com.belromex.library.provider;

import com.nortevio.data.LoginMessage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks for the best quote and trading servers. The credentials go in the query string, so they can
 * appear in URL logs.
 */
public interface QuotationLoginApi {

    /**
     * 查询最优的行情、交易服务器
     * @param userName 用户名
     * @param passWord 密码
     * @param company 公司
     * @return
     */
    @GET("/api/hq0/login")
    Call<LoginMessage> getLoginServer(@Query("un") String userName, @Query("up") String passWord, @Query("ct")int company, @Query("cv") String cv, @Query("ut") int type, @Query("vi") int vid);
}
