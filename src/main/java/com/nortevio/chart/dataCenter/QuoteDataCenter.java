/*
 * Loads chart data for one category and line type, and keeps it current by polling. fetchNormal
 * runs on a shared executor. It either fills the provider from the local database, reuses data
 * already loaded, or asks the server for a NORMAL load, and then calls schedule. schedule starts a
 * 30 s timer whose ticks call fetchFuture, which requests data after the provider's last
 * timestamp. A separate quote-price timer repeats a similar request. Subclasses supply the request
 * Observable, the fetched-today check and the cache update, which fetchData applies before
 * fetchExtraData hands results to the listener. releaseResource sets released under scheduleLock,
 * so no polling timer starts afterwards.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.nortevio.chart.ChartEvent;
import com.nortevio.chart.SwitcherOfQueryHistory;
import com.nortevio.chart.dataProvider.KlineDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.KLineDataHelper;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.service.QuoteService;
import com.nortevio.chart.service.ServiceAdapter;
import com.nortevio.chart.util.CachedPriorityExecutor;
import com.nortevio.chart.util.Log;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.tools.BusProvider;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 封装了分时图、k线的数据获取逻辑
 * 每个{@link QuoteDataCenter}的子类必须实现 {@link #updateQuoteDataCache(QuoteDataList, String, QueryType, LineType)}、{@link #hasFetchedToday(Context, String, LineType)}和{@link #getRequestObservable(QueryType, DateTime)}
 */
public abstract class QuoteDataCenter {

  /**
   * Uses the runtime class name, so log lines from each subclass carry that subclass's name.
   */
  protected final String TAG = getClass().getSimpleName();

  /**
   * Held weakly; isSetUp treats a cleared reference as not set up, and fetchNormal, fetchFuture,
   * canFetchHistory and the quote-price tick then return early.
   */
  protected WeakReference<Context> contextReference;
  protected String categoryId;
  protected String bondCategory;
  protected String indexName;
  protected LineType lineType;
  protected int marketType;
  protected String market;
  protected String inst;
  protected ResponseListener responseListener;
  protected static Log log = new Log();

  /**
   * 30,000 ms, the period of the polling timer and the default quote-price period.
   */
  private static final int FETCH_INTERVAL = 30 * 1000;
  private Timer scheduleTimer;

  /**
   * Adds the identity hash in hex, so fetchFuture logs from two instances of the same class can be
   * told apart.
   */
  private final String TAG_WITH_REF_ID = TAG + "@" + Integer.toHexString(hashCode());

  /**
   * Static, so only one fetchNormal task is tracked across every instance; a fetchNormal on any
   * data center cancels the task another one submitted.
   */
  private static volatile Future fetchNormalFuture;

  protected Subscription subscription;

  /**
   * Time of the last accepted schedule call, read and written only under scheduleLock.
   */
  DateTime scheduleTimestamp;
  ReentrantLock scheduleLock = new ReentrantLock();
  /**
   * Set by releaseResource and cleared by fetchNormal; while true, schedule starts no timer.
   */
  private volatile boolean released;
  /**
   * Static, so withTradeDate on any instance changes it for all; response trade dates in yyyyMMdd
   * form are compared against it.
   */
  protected static String tradeDate;

  public QuoteDataCenter(String categoryId, LineType lineType) {
    this.categoryId = categoryId;
    this.lineType = lineType;
  }

  public QuoteDataCenter withContext(Context context) {
    this.contextReference = new WeakReference<>(context);
    return this;
  }

  public QuoteDataCenter withIndexName(String name) {
    this.indexName = name;
    return this;
  }

  public QuoteDataCenter withResponseListener(ResponseListener responseListener) {
    this.responseListener = responseListener;
    return this;
  }

  public QuoteDataCenter withBondCategory(String bondCategory) {
    this.bondCategory = bondCategory;
    return this;
  }

  public QuoteDataCenter withTradeDate(String tradeDate) {
    this.tradeDate = tradeDate;
    return this;
  }

  public QuoteDataCenter withMarket(String market) {
    this.market = market;
    return this;
  }

  public QuoteDataCenter withMarketType(int type) {
    this.marketType = type;
    return this;
  }

  public QuoteDataCenter withInst(String inst) {
    this.inst = inst;
    return this;
  }

  public void removeResponseListener() {
    this.responseListener = null;
  }

  public QuoteService getQuoteService() {
    return ServiceAdapter.getQuoteService();
  }

  public static void setEnableLog(boolean enable) {
    log.setEnable(enable);
  }

  public void fetchNormal() {
    if (!isSetUp()) {
      return;
    }
    released = false;
    // cancel(true) may interrupt the previous task if it is still running.
    if (fetchNormalFuture != null && !fetchNormalFuture.isCancelled()) {
      fetchNormalFuture.cancel(true);
    }
    fetchNormalFuture = CachedPriorityExecutor.getExecutorService().submit(() -> {
      log.d(TAG, String.format("===fetchNormal, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
      try {
      // Three branches. If data was fetched today and a k-line provider is still empty, the
      // provider is refilled from the database and a NORMAL request is sent. If data was fetched
      // today and is loaded, there is no network call and only a null success is reported.
      // Otherwise a NORMAL request goes to the server. Every branch then starts polling.
      if (hasFetchedToday(contextReference.get(), categoryId, lineType)) {
        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
        if (provider instanceof KlineDataProvider && !provider.isDataInitial()) {
          QuoteDataList data = KLineDataHelper.getInstance().getKlineData(categoryId, lineType);
          provider.setDataList(data);
          fetchData(responseListener, QueryType.NORMAL, null);
          schedule();
        }else{
          fetchExtraData(responseListener);
          schedule();
        }
      } else {
        fetchData(responseListener, QueryType.NORMAL, null);
        schedule();
      }
      }catch (Exception e){
        log.e(TAG, "===fetchNormal error ", e);
      }
    }, 10);
  }

  /**
   * Reports a NORMAL success with a null result and shouldRefresh true, so listeners must accept a
   * null list.
   */
  protected void fetchExtraData(ResponseListener<QuoteDataList> subscriber) {
    log.d(TAG, "===fetch normal fire onSuccess, time:" + DateTime.now().toString());
    if (subscriber != null) {
      subscriber.onSuccess(null, categoryId, lineType, QueryType.NORMAL, false, true);
    }
  }

  protected boolean isSetUp() {
    boolean setUp = contextReference != null && contextReference.get() != null;
    if (!setUp) {
      log.e(TAG, "===context is null===");
    }
    return setUp;
  }

  /**
   * 每隔一定时间向server获取最新的数据
   * 并清除schedule，创建一个新的
   */
  private void schedule() {
    DateTime now = DateTime.now();
    log.d(TAG, String.format("===schedule0, categoryId:%s, lineType:%s, time:%3$s", categoryId, lineType.value, now.toString()));
    scheduleLock.lock();
    try {
      // Debounces calls that come within 100 ms of the last accepted one. With the last one
      // accepted at t=0, a call at t=50 ms is ignored and one at t=100 ms is accepted. The lock
      // keeps releaseResource from setting released between this check and the timer creation.
      if (!released && (scheduleTimestamp == null || !scheduleTimestamp.plusMillis(100).isAfter(now))) {
        scheduleTimestamp = now;
        // Replaces any existing timer, so each instance has at most one polling timer.
        cancelSchedule();
        scheduleTimer = new Timer();
        // Delay 0, so the first fetchFuture runs at once on the timer thread, then every 30 s.
        scheduleTimer.scheduleAtFixedRate(new TimerTask() {
          @Override
          public void run() {
            fetchFuture();
          }
        }, 0, FETCH_INTERVAL);
      }
    } finally {
      scheduleLock.unlock();
    }
  }

  /**
   * 每一个周期，如果缓存数据依然有效，则获取最新时间之后的数据
   */
  private void fetchFuture() {
    if (!isSetUp()) {
      return;
    }
    // Skips this tick but leaves the timer running, so the next tick checks again.
    if (!isDataEffective(contextReference.get(), categoryId, lineType)) {
      log.d(TAG, String.format("===fetchFuture data not initial, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
      return;
    }

    log.d(TAG_WITH_REF_ID, String.format("===fetchFuture, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
    // The provider's newest timestamp is the lower bound, so a FUTURE query asks only for newer
    // points.
    DateTime queryTime = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).getLastDateTime();
    fetchData(responseListener, QueryType.FUTURE, queryTime);
  }

  /**
   * 向server获取下一页的数据，即历史数据
   */
  public void fetchHistory() {
    log.d(TAG, String.format("===fetchHistory, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
    // Turns the global switch off, so canFetchHistory reports false until the switch is set to
    // true again.
    SwitcherOfQueryHistory.getInstance().setCanFetch(false);
    // Pages backwards from the oldest timestamp the provider holds.
    DateTime queryTime = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).getFirstDateTime();
    fetchData(responseListener, QueryType.HISTORY, queryTime);
  }

  /**
   * 返回当前是否可以调用{@link #fetchHistory()}
   */
  public boolean canFetchHistory() {
    if (!isSetUp()) {
      return false;
    }
    if (!isDataEffective(contextReference.get(), categoryId, lineType)) {
      return false;
    }
    // Both the provider's own history check and the global switch must allow it.
    return isHistoryDataInvalid() && SwitcherOfQueryHistory.getInstance().isCanFetch();
  }

  private boolean isHistoryDataInvalid() {
    boolean canFetch = true;
    /*周线和月线由数据提供者判断是否还能往前获取历史数据*/
    if (lineType == LineType.k1w || lineType == LineType.k1M) {
      QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
      canFetch = quoteDataProvider.canFetchHistory();
    }
    return canFetch;
  }

  private Timer quotePriceTimer;
  /**
   * Read when startQuotePriceSchedule builds the timer, so a change applies from the next start.
   */
  protected int intervalOfQuotePrice = FETCH_INTERVAL;
  private Subscription quotePriceSubscription;

  /**
   * 开始周期性的获取最新报价
   */
  public void startQuotePriceSchedule() {
    // Cancelling first keeps repeated starts from stacking timers.
    cancelQuotePriceSchedule();

    quotePriceTimer = new Timer();
    quotePriceTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        intervalFetchForQuotePrice();
      }
    }, 0, intervalOfQuotePrice);
  }

  /**
   * 停止周期性的获取最新报价
   */
  public void cancelQuotePriceSchedule() {
    log.d(TAG, String.format("===cancelQuotePriceSchedule, categoryId:%s, lineType:%s", categoryId, lineType.value));
    if (quotePriceTimer != null) {
      // A cancelled Timer cannot be rescheduled, which is why start always builds a new one.
      quotePriceTimer.cancel();
      quotePriceTimer.purge();
    }
    cancelQuotePriceRequest();
  }

  /**
   * 周期获取最新报价的接口调用
   */
  private void intervalFetchForQuotePrice() {
    if (!isSetUp()) {
      return;
    }
    log.d(TAG, String.format("===intervalFetchForQuotePrice, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));

    QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);

    QueryType type;
    // When the cache does not count as current, the provider is cleared and a full NORMAL request
    // is made, not a FUTURE one.
    if (!isDataEffective(contextReference.get(), categoryId, lineType)) {
      //去除缓存，保证获取到最新报价
      type = QueryType.NORMAL;
      quoteDataProvider.clearData();
    } else {
      type = QueryType.FUTURE;

      if (!quoteDataProvider.isDataInitial()) {
        QuoteDataList data = KLineDataHelper.getInstance().getKlineData(categoryId, lineType);
        quoteDataProvider.setDataList(data);
      }
    }

    DateTime queryTime = quoteDataProvider.getLastDateTime();
    // Drops the previous in-flight price request, so only the latest response reaches the
    // listener.
    cancelQuotePriceRequest();
    quotePriceSubscription =
        getRequestObservable(type, queryTime)
            .doOnNext(new Action1<QuoteDataList>() {
              @Override
              public void call(QuoteDataList data) {
                // The cache is updated in doOnNext, before onNext passes the same list on.
                updateQuoteDataCache(data, categoryId, type, lineType); //更新k线缓存
              }
            })
            .subscribe(new Subscriber<QuoteDataList>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                try{
                  log.e(TAG, "scheduleForQuotePrice error with categoryId:" + categoryId + ", lineType:" + lineType.value, e);
                }catch (Exception e1){
                }
              }

              @Override
              public void onNext(QuoteDataList quoteDataList) {
                try{
                  log.d(TAG, String.format("===intervalFetchForQuotePrice success, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
                }catch (Exception e){
                }
                // Passes shouldRefresh false, where the fetchData path passes true.
                responseListener.onSuccess(quoteDataList, categoryId, lineType, type, false, false);
              }
            });
  }

  /**
   * 取消周期获取最新报价的接口调用
   */
  private void cancelQuotePriceRequest() {
    if (quotePriceSubscription != null) {
      quotePriceSubscription.unsubscribe();
    }
  }

  /**
   * 订阅一个请求的Observable，将结果返回给listener。
   *
   * @param subscriber      {@link ResponseListener}
   * @param observable      请求数据的Observable
   * @param klineQueryTime  查询时间，{@code queryType}为{@link QueryType#NORMAL}时为null
   */
  protected void fetchExtraData(ResponseListener<QuoteDataList> subscriber, Observable<QuoteDataList> observable, DateTime klineQueryTime, QueryType queryType) {
    // Kept so that cancelRequest can unsubscribe the in-flight request.
    subscription = observable
        .subscribe(new Observer<QuoteDataList>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (subscriber != null) {
              subscriber.onError(e, lineType, queryType);
            }
          }

          @Override
          public void onNext(QuoteDataList data) {
            log.d(TAG, String.format("===fetchDataSuccess, lineType:%s, queryType:%s, time:%s", lineType.value, queryType.value, DateTime.now().toString()));
            try {
              // The result is dropped in two cases: the response has a non-empty tradeTimeTs that
              // differs from bondCategory, or its tradeDate in yyyyMMdd form differs from the
              // static tradeDate. In either case UpdateChartEvent is posted through a main-looper
              // Handler, because onNext may run off the main thread, and onSuccess is not called.
              // If this check throws, the trace is printed and onSuccess still runs.
              if (data.info != null && ((!TextUtils.isEmpty(data.info.tradeTimeTs) && !TextUtils.equals(data.info.tradeTimeTs, bondCategory)) || (data.info.tradeDate != null && !TextUtils.equals(data.info.tradeDate.toString("yyyyMMdd"),tradeDate)))) {
                /*
                * 交易时段或交易日发生变化时，在主线程发送ChartEvent.UpdateChartEvent通知图表更新
                * */
                (new android.os.Handler(Looper.getMainLooper())).post(() -> BusProvider.getInstance().post(new ChartEvent.UpdateChartEvent(data.info.tradeDate != null ? data.info.tradeDate.toString("yyyyMMdd") : null, data.info.tradeTimeTs)));
                return;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            if (subscriber != null) {
              subscriber.onSuccess(data, categoryId, lineType, queryType, false, true);
            }
          }
        });
  }

  /**
   * 请求数据并更新缓存，将结果返回给listener。
   *
   * @param subscriber     {@link ResponseListener}
   * @param klineQueryTime 查询时间，{@code queryType}为{@link QueryType#NORMAL}时为null
   */
  protected void fetchData(ResponseListener<QuoteDataList> subscriber, QueryType queryType, final DateTime klineQueryTime) {
    // Puts the cache update ahead of delivery, so the listener sees data already stored.
    Observable<QuoteDataList> observable = getRequestObservable(queryType, klineQueryTime)
        .doOnNext(new Action1<QuoteDataList>() {
          @Override
          public void call(QuoteDataList data) {
            updateQuoteDataCache(data, categoryId, queryType, lineType); //更新k线缓存
          }
        });

    fetchExtraData(subscriber, observable, klineQueryTime, queryType);
  }

  /**
   * 取消正在进行的数据请求
   */
  protected void cancelRequest() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  protected abstract Observable<QuoteDataList> getRequestObservable(QueryType queryType, final DateTime klineQueryTime);

  protected abstract boolean hasFetchedToday(Context context, String categoryId, LineType lineType);

  //更新k线缓存
  protected abstract void updateQuoteDataCache(QuoteDataList quoteDataList, String categoryId, QueryType queryType, LineType lineType);

  /**
   * 判断前台缓存是否满足快速显示的条件
   * 这些条件包括{@link PreferencesUtil#hasFetchedToday(Context, String, LineType, String)}
   * 和{@link QuoteDataProvider#isDataInitial()}
   *
   * @return 前台缓存是否满足快速显示的条件
   */
  protected boolean isDataEffective(Context context, String categoryId, LineType lineType) {
    if (context == null) {
      log.e(TAG, "activity is null, fuck!");
      return false;
    }
    // Both must hold: the preferences mark this category and line as fetched for the current
    // tradeDate, and the provider reports its data as initial.
    return PreferencesUtil.hasFetchedToday(context, categoryId, lineType, this.tradeDate)
        && QuoteDataProviderFactory.getDataProvider(categoryId, lineType).isDataInitial();
  }

  public interface ResponseListener<T> {
    void onSuccess(QuoteDataList result, String responseCategoryId, LineType responseLineType, QueryType queryType, boolean grow, boolean shouldRefresh);

    void onError(Throwable e, LineType responseLineType, QueryType queryType);
  }

  /**
   * 取消轮询和正在进行的数据请求
   */
  public void cancelScheduleAndRequest() {
    cancelSchedule();
    cancelRequest();
  }

  private void cancelSchedule() {
    if (scheduleTimer != null) {
      log.d(TAG, String.format("===cancelSchedule, categoryId:%s, lineType:%s", categoryId, lineType.value));
      scheduleTimer.cancel();
      scheduleTimer.purge();
    }
  }

  /**
   * Stops both timers and the pending request when the object is finalized.
   */
  @Override
  protected void finalize() throws Throwable {
    cancelScheduleAndRequest();
    cancelQuotePriceSchedule();
    super.finalize();
  }

  /**
   * Setting released under the lock means a concurrent schedule either finishes first and its
   * timer is cancelled here, or sees released and does nothing.
   */
  public void releaseResource() {
    scheduleLock.lock();
    try {
      released = true;
      cancelSchedule();
    } finally {
      scheduleLock.unlock();
    }
    cancelQuotePriceSchedule();
    cancelRequest();
    cancelQuotePriceRequest();
  }
}
