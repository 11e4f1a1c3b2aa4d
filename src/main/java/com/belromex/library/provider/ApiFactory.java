package com.belromex.library.provider;

import com.belromex.library.provider.localConfig.LocalConfigApi;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Retrofit services, each at its base URL from ServerDomain. A service is built on first use and
 * built again when its base URL has changed since. Calls run on the io scheduler, so a caller on
 * the main thread needs no subscribeOn.
 */
public class ApiFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static final Map<Class<?>, String> BASE_URLS = new HashMap<>();

    public static ActivityApi getActivityApi() {
        return create(ActivityApi.class, ServerDomainType.CONTENT);
    }

    /**
     * Instrument list (futurebase/queryInstCode), on the INST_CODE domain that a quote-domain
     * change moves.
     */
    public static CommonApi getCommonApi() {
        return create(CommonApi.class, ServerDomainType.INST_CODE);
    }

    public static EasychatApi getEasychatApi() {
        return create(EasychatApi.class, ServerDomainType.EASYCHAT);
    }

    public static HomeApi getHomeCardsApi() {
        return create(HomeApi.class, ServerDomainType.CONTENT);
    }

    public static HomeColumnLiveApi getHomeColumnLiveApi() {
        return create(HomeColumnLiveApi.class, ServerDomainType.LIVE);
    }

    public static LocalConfigApi getLocalConfigApi() {
        return create(LocalConfigApi.class, ServerDomainType.LOCAL_CONFIG);
    }

    public static MobileServiceApi getMobileServiceApi() {
        return create(MobileServiceApi.class, ServerDomainType.CONTENT);
    }

    public static QHUserCenterApi getQHUserCenterApi() {
        return create(QHUserCenterApi.class, ServerDomainType.QH_USER_CENTER);
    }

    public static QuotesApi getQuotesApi() {
        return create(QuotesApi.class, ServerDomainType.QUOTES);
    }

    public static SmsServerApi getSmsServerApi() {
        return create(SmsServerApi.class, ServerDomainType.GO_SMS_SERVER);
    }

    public static SmsVerifyApi getSmsVerifyApi() {
        return create(SmsVerifyApi.class, ServerDomainType.SMS_VERIFY);
    }

    public static TradePlanApi getTradePlanApi() {
        return create(TradePlanApi.class, ServerDomainType.TRADE_PLAN);
    }

    public static YGJryApi getYgJryApi() {
        return create(YGJryApi.class, ServerDomainType.YG_JRY);
    }

    public static UserCenterApi getUserCenterApi() {
        return create(UserCenterApi.class, ServerDomainType.USER_CENTER);
    }

    public static WxLoginApi getWxLoginApi() {
        return create(WxLoginApi.class, ServerDomainType.WEIXIN);
    }

    public static JryApi getJryApi() {
        return create(JryApi.class, ServerDomainType.JRY);
    }

    /**
     * Called after the quote domain changed: drops every service, so each is built again on the
     * new domains.
     */
    public static synchronized void quoteChange() {
        SERVICES.clear();
        BASE_URLS.clear();
    }

    private static synchronized <T> T create(Class<T> service, ServerDomainType domainType) {
        String baseUrl = ServerDomain.get(domainType);
        Object api = SERVICES.get(service);
        if (api == null || !baseUrl.equals(BASE_URLS.get(service))) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(service);
            SERVICES.put(service, api);
            BASE_URLS.put(service, baseUrl);
        }
        return service.cast(api);
    }
}
