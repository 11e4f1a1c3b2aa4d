package com.belromex.library.provider;

import com.nortevio.data.Article;
import com.nortevio.data.ColumnResult;
import com.nortevio.data.DXActivities;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.GreenHandResult;
import com.nortevio.data.HomeColumnFinance;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.NewsExpress;
import com.nortevio.data.TopMessage;
import com.nortevio.data.yg.NewFinanceCalendar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 内容服务
 */
public interface MobileServiceApi {

  /**
   * 获取重要事件新版
   * 
   * @param userType
   * @param time
   * @param token
   * @param serverId
   * @return
   */
  @GET("api/1/content/android/aggregate/list")
  Observable<List<ImportantEvent>> getImportEvents(@Query("time") Long time,
      @Query("userType") int userType, @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 获取重要事件新版改
   * 
   * @param userType
   * @param token
   * @param serverId
   * @return
   */
  @GET("api/1/content/android/aggregate/list")
  Observable<List<ImportantEvent>> getImportEventsFirst(@Query("userType") int userType,
      @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 获取重要事件新版测试
   * 
   * @param userType
   * @param time
   * @param token
   * @param serverId
   * @return
   */
  @GET("/mobile-content-client/api/1/content/android/aggregate/list")
  Observable<List<ImportantEvent>> getImportEventsTest(@Query("userType") int userType,
      @Query("time") long time, @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 获取重要事件新版测试
   * 
   * @param userType
   * @param token
   * @param serverId
   * @return
   */
  @GET("/mobile-content-client/api/1/content/android/aggregate/list")
  Observable<List<ImportantEvent>> getImportEventsTest(@Query("userType") int userType,
      @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 内容首页的浮窗
   * 
   * @param serverId
   * @param userType
   * @param token
   * @return
   */
  @GET("api/1/content/android/navigations")
  Observable<HomePopWindowMessageBean> getNavigations(@Query("serverId") int serverId,
      @Query("userTypes") int userType, @Query("token") String token,
      @Query("appId") String appId, @Query("navigationTag") String navigationTag);

  /**
   * 新版本活动对接
   *
   */
  @GET("api/1/content/android/navigations")
  Observable<DXActivities> getPublishedActivities(@Query("serverId") int serverId,
      @Query("userTypes") int userType, @Query("token") String token,
      @Query("appId") String appId, @Query("navigationTag") String navigationTag);

  /**
   * 获取文章列表
   */
  @GET("/articlelist")
  Observable<ArrayList<Article>> getArticles(@Query("timestamp") String timestamp,
      @Query("count") int count, @Query("expertId") long expertId);

  /**
   * 获取文章或活动
   */
  @GET("/api/1/content/android/articles/id?")
  Observable<ImportantEvent> getArticleOrActivity(@Query("ids") String ids,
      @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 获取平台公告
   *
   * @param userType : 用户类型
   */
  @GET("/bulletin/latest")
  Observable<TopMessage> getTopMessage(@Query("userType") int userType);

  /**
   * 联网更新顶部数据
   * 
   * @param userType
   * @param time
   * @return
   */
  @GET("api/1/content/android/aggregate/marketinformation")
  Observable<List<ColumnResult>> getColumnInformation(@Query("userType") int userType,
      @Query("time") long time, @Query("token") String token, @Query("serverId") int serverId);


  /**
   * 获取文章或活动测试
   */
  @GET("/mobile-content-client/api/1/content/android/articles/id?")
  Observable<ImportantEvent> getArticleOrActivityTest(@Query("ids") String id,
      @Query("token") String token, @Query("serverId") int serverId);

  /**
   * 获取首页的金融要闻，上拉查看历史时，带上最小的time 获取金融要闻
   */
  @GET("api/1/content/android/aggregate/listConsult")
  Observable<List<ImportantEvent>> getFinancialNews(@Query("userType") int userType,
      @Query("time") long mintime, @Query("serverId") int severId,
      @Query("columnIds") int columnIds, @Query("backward") int backward,
      @Query("limit") int limit);

  /**
   * 获取首页的金融要闻 第一次查看时不带time参数 获取金融要闻
   */
  @GET("api/1/content/android/aggregate/listConsult")
  Observable<List<ImportantEvent>> getFinancialNews(@Query("userType") int userType,
      @Query("serverId") int severId, @Query("columnIds") int columnIds,
      @Query("limit") int limit);

  /** 首页新样式 */
  @GET("api/1/content/android/aggregate/listConsult")
  Observable<List<NewsExpress>> getNewsExpress(@Query("serverId") int serverId,
      @Query("userType") int userType, @Query("columnIds") int columnIds,
      @Query("token") String token, @Query("time") long time, @Query("limit") int limit,
      @Query("backward") int backward);

  /**
   * 获取财经日历
   */
  @GET("api/1/content/android/aggregate/financialcalendar")
  Observable<ArrayList<NewFinanceCalendar>> getFinanceCalendar(@Query("token") String token,
      @Query("beginDate") long beginDate, @Query("endDate") long endDate,
      @Query("serverId") int severId);

  /**
   * 获取财经日历（发现页日历，带详情字段）
   */
  @GET("api/1/content/android/aggregate/financialcalendar")
  Observable<ArrayList<FinanceCalendar>> getFinanceCalendars(@Query("token") String token,
      @Query("beginDate") long beginDate, @Query("endDate") long endDate,
      @Query("serverId") int severId);

  /**
   * 获取专栏列表
   *
   * @param channel 服务端的内容平台标识
   * @param serverId 投顾id
   * @param userType 用户类型 注册用户:0，开户用户:1，客户经理用户:2，投顾用户:3，运营用户:4
   * @param columnIds 专栏id
   * @param time 时间
   * @param limit 查询的消息数目
   * @param backward 向前还是向后拉去消息
   */
  @GET("api/1/content/{channel}/aggregate/listConsult")
  Observable<ArrayList<ImportantEvent>> getColumnAdList(@Path("channel") String channel,
      @Query("serverId") int serverId, @Query("userType") int userType,
      @Query("columnIds") String columnIds, @Query("time") String time,
      @Query("limit") int limit, @Query("backward") int backward);

  /**
   * 获取专栏资讯列表
   *
   * @param channel 服务端的内容平台标识
   * @param size 条数
   * @param backward 向前还是向后拉去消息
   */
  @GET("mobile-content-client/api/1/content/{channel}/aggregate/listConsult")
  Observable<ArrayList<HomeColumnFinance>> getColumnFinanceList(@Path("channel") String channel,
      @Query("serverId") int serverId, @Query("userType") int userType,
      @Query("columnIds") String columnIds, @Query("time") long time,
      @Query("limit") int size, @Query("backward") int backward);

  /**
   * 新手学校
   */
  @GET("mobile-content-client/api/1/content/android/newSchools")
  Observable<GreenHandResult> getCenterGreenHandList(@Query("serverId") int serverId,
      @Query("token") String token);
}
