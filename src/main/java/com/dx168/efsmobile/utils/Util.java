/*
 * Static helpers that read app settings, cache data on the device and start a few screens. Several
 * methods share one lazily loaded GlobalSetting taken from the bundled "globalSetting.json". From
 * it they answer feature flags and return configured lists, and the trade and quote server lists
 * are pushed into the static domain maps of TradeDomainConfig and QuoteDomainConfig. Trade limits
 * and the home hint come from OnlineConfigAgent parameters, with fixed fallbacks when a value is
 * missing or not a number. Home-page feeds, the last bid, the dynamic list and published
 * activities are stored in SharedPreferences as Gson JSON and read back, and the getters return
 * null when nothing is stored. Other static fields carry UI navigation state, such as selected tab
 * indexes, from the screen that sets them to the screen that reads them.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.data.Bid;
import com.nortevio.data.ColumnResult;
import com.nortevio.data.Csr;
import com.nortevio.data.DxActivity;
import com.nortevio.data.HomeColumnLive;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.LiveBannerBean;
import com.nortevio.data.NewsExpress;
import com.nortevio.data.qh.BranchPlaceholder;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.data.yg.ChatConfigInfo;
import com.nortevio.data.yg.NewFinanceCalendar;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.config.entity.GlobalSetting;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;
import com.dx168.efsmobile.home.entity.QuoteConfigItem;
import com.dx168.efsmobile.home.entity.TradeListConfigItem;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.trade.TradeDomainConfig;
import com.dx168.trade.model.TradeDomain;
import com.dx168.trade.model.e.QHCompany;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisalio.gbs.quote.QuoteDomainConfig;
import com.prisalio.gbs.quote.model.QuoteDomain;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.library.provider.ApiFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds only static members, so all state here is shared by the whole process and lives as long as
 * it does; nothing creates an instance.
 */
@NBSInstrumented
public class Util {

    /**
     * Cached parse of globalSetting.json, shared by every flag and list getter below. Each getter
     * loads it on first use. If loading returns null, it stays null and the next getter tries
     * again. Once loaded, nothing shown here reloads it, so the values stay fixed for the life of
     * the process.
     */
    private static GlobalSetting globalSetting;
    private static final String KEY_TRADE_NUMBER = " efs.trade.maxTradeNum";
    private static final String KEY_TRADE_MAXBUY = "efs.trade.maxBuyable";
    private static final String KEY_TRADE_MAXSELL = " efs.trade.maxSellable";
    private static final String KEY_IS_HIDDEN_CHAT = "efs.secretary.hidden";
    private static final String KEY_WARNING_SETTING_HIDDEN = "efs.warningSetting.hidden";
    private static final String KEY_EFS_HOME_BOTTOMAD = "efs.home.bottomAd";
    public static int statusHeight;
    public static int titleHeight;
    private static final String KEY_OPEN_ACCOUNT_STATUS_SUFFIX = "_open_account_status_suffix";

    private static final String KEY_APP_VERSION = "key_app_version";

    /**
     * Reads the online parameter as text and parses it. A missing value makes Integer.valueOf
     * fail, and so does one that is not an integer; the exception is caught and 60000 is used. For
     * example, "500" gives 500 and "abc" gives 60000.
     */
    public static int getMaxNum(Context context) {
        String flag = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_NUMBER);
        int intValue;
        try {
            intValue = Integer.valueOf(flag);
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 60000;
        }
        return intValue;
    }

    /**
     * Same parse-or-fallback pattern as getMaxNum, but with its own key and a fallback of 10000.
     */
    public static int getMaxBuy(Context context) {
        String flag = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_MAXBUY);
        int intValue;
        try {
            intValue = Integer.valueOf(flag);
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 10000;
        }
        return intValue;
    }

    /**
     * Fetches the chat account settings and writes them into the stored UserInfo and Csr. The
     * request runs asynchronously, and the results are handled on the Android main thread. An
     * exception while building the request, for example from the user lookups, is only printed,
     * and then no request is made.
     */
    public static void getChatConfig(Context context) {
        try {
            String token= UserHelper.getInstance(context).getToken();
            String unionid=UserHelper.getInstance(context).getWeixin().getUnionid();
            ApiFactory.getEasychatApi()
                    .getChatConfig(token, unionid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ChatConfigInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            BusProvider.getInstance().post(new Event.GetEasychatErrorEvent());
                        }

                        @Override
                        public void onNext(ChatConfigInfo result) {
                            try {
                                // Nothing is written unless the response reports success and
                                // carries data. The user fields are saved first, then the adviser
                                // fields on the Csr. An exception after the first save leaves the
                                // UserInfo updated but the Csr unchanged.
                                if (result.isSuccess()) {
                                    if (result.data != null) {
                                        UserInfo userInfo=UserHelper.getInstance(context).getUserInfo();
                                        userInfo.hxid=result.data.username;
                                        userInfo.hxidPwd=result.data.password;
                                        // cusId is copied only when the nested info object exists;
                                        // otherwise the stored cusId keeps its old value.
                                        if(result.data.info!=null){
                                            userInfo.cusId=result.data.info.cusId;
                                        }
                                        UserHelper.getInstance(context).saveUserInfo(userInfo);
                                        Csr csr=UserHelper.getInstance(context).getCsr();
                                        csr.setHxid(result.data.adviser);
                                        csr.setNickname(result.data.advisername);
                                        csr.setWelcome(result.data.welcome);
                                        csr.setAvatar(result.data.adveserimg);
                                        UserHelper.getInstance(context).saveCsr(csr);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same parse-or-fallback pattern as getMaxNum, with a fallback of 10000.
     */
    public static int getMaxSell(Context context) {
        String flag = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_MAXSELL);
        int intValue;
        try {
            intValue = Integer.valueOf(flag);
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 10000;
        }
        return intValue;
    }

    /**
     * Returns the secretary flag from the global settings, or true when they cannot be loaded. The
     * value is also saved under "key_isShowChat", but only when the settings loaded, so a failed
     * load leaves the old saved value in place.
     */
    public static boolean isShowChat(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        boolean isShowChat = true;
        if (globalSetting == null)
            isShowChat = true;
        else {
            isShowChat = globalSetting.efs_secretary_enable;
            SharedPreferenceUtil.saveBoolean(context, "key_isShowChat", isShowChat);
        }

        return isShowChat;
    }

    /**
     * Unlike isShowChat, this falls back to false when the global settings cannot be loaded.
     */
    public static boolean isShowDynamic(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        boolean isShowDynamic = true;
        if (globalSetting == null)
            isShowDynamic = false;
        else {
            isShowDynamic = globalSetting.getEfs_dynamic_enable();
        }
        return isShowDynamic;
    }

    /**
     * Falls back to true when the global settings cannot be loaded.
     */
    public static boolean isUseOpenSdk(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (globalSetting == null)
            return true;
        else
            return globalSetting.isEfs_openAccount_useSDK();
    }

    /**
     * Falls back to true when the global settings cannot be loaded.
     */
    public static boolean isUseJS(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (globalSetting == null)
            return true;
        else
            return globalSetting.isEfs_openAccount_useJS();
    }

    /**
     * Returns the analytics flag from the global settings, or true when they cannot be loaded.
     */
    public static boolean canTracker(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (globalSetting == null)
            return true;
        else
            return globalSetting.efs_enable_analytics;
    }

    /**
     * Always returns true; the context is not read.
     */
    public static boolean isDisablePMEC(Context context) {
        return true;
    }

    /**
     * Returns null rather than an empty list when the settings are missing or the list is absent
     * or empty, so callers must check for null.
     */
    public static ArrayList<HomeRecycleItem> getHomeFuncList(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (globalSetting == null || globalSetting.efs_home_func_list == null || globalSetting.efs_home_func_list.size() == 0)
            return null;
        else
            return globalSetting.efs_home_func_list;
    }

    /**
     * Same null-for-missing-or-empty rule as getHomeFuncList, applied to the open-account branch
     * list.
     */
    public static ArrayList<BranchPlaceholder> getBranchPlaceholders(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (globalSetting == null || globalSetting.efs_open_list == null || globalSetting.efs_open_list.size() == 0)
            return null;
        else
            return globalSetting.efs_open_list;
    }

    /**
     * Returns the configured trade list. When the settings have no usable list, it returns a
     * built-in one instead, with three QHCompany entries.
     */
    public static ArrayList<TradeListConfigItem> getTradeConfigList(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        ArrayList<TradeListConfigItem> list;
        // The fallback list is newly built on each call, in the order BH, RD, GF. It does not feed
        // any trade domains, so the domain maps stay as they were.
        if (globalSetting == null || globalSetting.efs_trade_list == null || globalSetting.efs_trade_list.size() == 0) {
            list = new ArrayList<>();
            TradeListConfigItem itemGF = new TradeListConfigItem();
            itemGF.setTitle(QHCompany.GF.getCompanyName());
            itemGF.setType(QHCompany.GF.getAccountType());
            TradeListConfigItem itemRD = new TradeListConfigItem();
            itemRD.setTitle(QHCompany.RD.getCompanyName());
            itemRD.setType(QHCompany.RD.getAccountType());
            TradeListConfigItem itemBH = new TradeListConfigItem();
            itemBH.setTitle(QHCompany.BH.getCompanyName());
            itemBH.setType(QHCompany.BH.getAccountType());

            list.add(itemBH);
            list.add(itemRD);
            list.add(itemGF);
        } else {
            // Trade domains are fed from the config only while either static map is still null.
            // feedTradeDomains always sets both maps, so after the first feed later calls skip it.
            if (TradeDomainConfig.onlineDomainProduct == null || TradeDomainConfig.onlineDomainTest == null) {
                feedTradeDomains(globalSetting.efs_trade_list);
            }
            list = globalSetting.efs_trade_list;
        }
        return list;
    }

    /**
     * Builds a test map and a production map of trade servers, keyed by company, and replaces both
     * static maps in TradeDomainConfig with them.
     */
    public static void feedTradeDomains(ArrayList<TradeListConfigItem> list) {
        HashMap<QHCompany, List<TradeDomain>> testMap = new HashMap<>();
        HashMap<QHCompany, List<TradeDomain>> productMap = new HashMap<>();
        for (TradeListConfigItem item : list) {
            // Items whose account type maps to no QHCompany are skipped. If two items share a
            // company, the later item's servers replace the earlier ones in the map.
            QHCompany qhCompany = QHCompany.getFromAccountType(item.getType());
            if (qhCompany != null) {
                List<TradeDomain> test = item.getServer_test();
                List<TradeDomain> product = item.getServer();
                // Empty or null server lists are left out, so a company with no test servers has
                // no key in testMap at all, rather than an empty list.
                if (test != null && !test.isEmpty()) {
                    testMap.put(qhCompany, item.getServer_test());
                }
                if (product != null && !product.isEmpty()) {
                    productMap.put(qhCompany, item.getServer());
                }
            }
        }
        // Both maps are assigned even when empty, so they are never null after this call.
        TradeDomainConfig.onlineDomainProduct = productMap;
        TradeDomainConfig.onlineDomainTest = testMap;
    }

    /**
     * Feeds the quote domains once from the global settings. The feed is skipped if the domain
     * lists are already set or the settings failed to load.
     */
    public static void getQuoteConfigList(Context context) {
        if (globalSetting == null) {
            globalSetting = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<GlobalSetting>() {
            }, "globalSetting.json");
        }
        if (QuoteDomainConfig.onlineDomainProduct == null || QuoteDomainConfig.onlineDomainTest == null) {
            if (globalSetting != null) {
                feedQuoteDomains(globalSetting.efs_quote_server);
            }
        }

    }

    /**
     * Copies the test and production quote servers into new lists and installs them in
     * QuoteDomainConfig. A null config still installs two empty lists, so getQuoteConfigList will
     * not feed again.
     */
    public static void feedQuoteDomains(QuoteConfigItem config) {
        List<QuoteDomain> testList = new ArrayList<>();
        List<QuoteDomain> productList = new ArrayList<>();
        if (config != null) {
            List<QuoteDomain> test = config.getServer_test();
            List<QuoteDomain> product = config.getServer();
            if (test != null && !test.isEmpty()) {
                testList.addAll(config.getServer_test());
            }
            if (product != null && !product.isEmpty()) {
                productList.addAll(config.getServer());
            }
        }
        QuoteDomainConfig.onlineDomainProduct = productList;
        QuoteDomainConfig.onlineDomainTest = testList;
    }

    /**
     * 保存版本信息
     */
    public static void setAppVersion(Context context, String appVersion) {
        // Stored under KEY_APP_VERSION. compareIsNewVersion compares this stored value with its
        // fixed version string.
        SharedPreferenceUtil.saveString(context, KEY_APP_VERSION, appVersion);
    }

    /**
     * 获取保存的版本信息
     */
    public static String getAppVersion(Context context) {
        // Falls back to "0" when no version has been saved. Every dotted version whose first
        // number is above zero then compares as newer.
        return SharedPreferenceUtil.getString(context, KEY_APP_VERSION, "0");
    }

    /**
     * Returns true when the saved version is older than "3.4.2". A first run reads "0", and since
     * 0 < 3 this returns true. A saved "3.4.2" returns false.
     */
    public static boolean compareIsNewVersion(Context context) {
        String oldVersion = Util.getAppVersion(context);
        String newVersion = "3.4.2";
        if (compareVersionName(oldVersion, newVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the online parameter if it is non-empty. Otherwise it returns the built-in default
     * text.
     */
    public static String getHomeBottomHint(Context context) {
        String homeBottomHint = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_EFS_HOME_BOTTOMAD);
        if (TextUtils.isEmpty(homeBottomHint)) {
            homeBottomHint = "开户送3500元白银，赢利可提现";
        }
        return homeBottomHint;
    }

    /**
     * The key is the account string followed by the suffix, so each account has its own status
     * entry.
     */
    public static void saveOpenAccountStatus(Context context, String account, int status) {
        SharedPreferenceUtil.saveInt(context, account + KEY_OPEN_ACCOUNT_STATUS_SUFFIX, status);
    }

    public static int getOpenAccountStatus(Context context, String account) {
        // Returns -1 when no status has been saved for this account.
        return SharedPreferenceUtil.getSharedPreference(context).getInt(account + KEY_OPEN_ACCOUNT_STATUS_SUFFIX, -1);
    }

    /**
     * Increments the per-user close counter by reading the stored value, adding one and writing it
     * back. When nothing is stored it starts from 0, so the first call stores 1.
     */
    public static void markLastBid(Context context) {
        SharedPreferenceUtil.saveLong(
                context,
                getKey(context, "cache_last_bid_close_times"),
                SharedPreferenceUtil.getSharedPreference(context).getLong(getKey(context, "cache_last_bid_close_times"), 0) + 1
        );
    }

    public static long getMarkLastBidCount(Context context) {
        return SharedPreferenceUtil.getSharedPreference(context).getLong(getKey(context, "cache_last_bid_close_times"), 0);
    }

    /**
     * Returns null when no bid is cached for the current user. Otherwise the stored JSON is parsed
     * back into a Bid.
     */
    public static Bid getLastBid(Context context) {
        String lastBid = SharedPreferenceUtil.getSharedPreference(context).getString(getKey(context, "cache_last_bid"), "");
        if (TextUtils.isEmpty(lastBid)) {
            return null;
        }
        return new Gson().fromJson(lastBid, Bid.class);
    }

    /**
     * Resets the close counter to 0 before storing the new bid, so the count from markLastBid only
     * covers the latest saved bid.
     */
    public static void saveLastBid(Context context, Bid bid) {
        SharedPreferenceUtil.saveLong(context, getKey(context, "cache_last_bid_close_times"), 0);
        SharedPreferenceUtil.saveString(context, getKey(context, "cache_last_bid"), new Gson().toJson(bid));
    }

    /**
     * Adds "_" and the current username to the key, so bid data is kept per user. It needs a
     * logged-in user object to exist.
     */
    private static String getKey(Context context, String key) {
        return key + "_" + UserHelper.getInstance(context).getUser().getUsername();
    }

    /**
     * Returns 0 when the list has never been saved.
     */
    public static long getLastLoadDynamicListTime(Context context) {
        return SharedPreferenceUtil.getSharedPreference(context).getLong("cache_dynamic_list_last_load_times", 0);
    }

    /**
     * The time and the list are kept under fixed keys without the username, so all users share one
     * cached dynamic list.
     */
    public static void saveDynamicList(Context context, List<String> dynamicList) {
        SharedPreferenceUtil.saveLong(context, "cache_dynamic_list_last_load_times", System.currentTimeMillis());
        SharedPreferenceUtil.saveString(context, "cache_dynamic_list", new Gson().toJson(dynamicList));
    }

    /**
     * Returns null when nothing is stored; otherwise Gson parses the JSON into an ArrayList of
     * strings.
     */
    public static List<String> getDynamicList(Context context) {
        String dynamicList = SharedPreferenceUtil.getSharedPreference(context).getString("cache_dynamic_list", "");
        if (TextUtils.isEmpty(dynamicList)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(dynamicList, type);
    }

    /**
     * Stored in the default preferences. getPublishedActivities reads the same key back.
     */
    public static void savePublishedActivities(Context context, List<DxActivity> activities) {
        SharedPreferenceUtil.saveString(context, "cache_published_activities", new Gson().toJson(activities));
    }

    //存储行情首页栏目数据
    public static void saveHomeColumn(Context context, List<ColumnResult> columnResults) {
        try {
            // Each home cache uses its own preferences file and key pair. The matching getter
            // further down must use the same pair to find the data.
            SharedPreferenceUtil.saveString(context, "sp_cache_home_column_new", "cache_home_column_new", new Gson().toJson(columnResults));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储首页轮播数据
    public static void saveHomeSwip(Context context, List<ImportantEvent> homeAD) {
        try {
            SharedPreferenceUtil.saveString(context, "sp_cache_home_swip", "cache_home_swip", new Gson().toJson(homeAD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储盘前每日数据
    public static void saveHomeInterNews(Context context, List<ImportantEvent> importantNews) {
        try {
            // Gson already returns a String, so the toString call adds nothing. Any failure is
            // printed and the previous cache stays as it was.
            SharedPreferenceUtil.saveString(context, "sp_cache_home_importevent", "cache_home_importevent", new Gson().toJson(importantNews).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储即时财经首页数据sp_cache_home_newsexpress
    public static void saveHomeNewsExpress(Context context, List<NewsExpress> newsExpress) {
        try {
            SharedPreferenceUtil.saveString(context, "sp_cache_home_newsexpress", "cache_home_newsexpress", new Gson().toJson(newsExpress));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储财经日历首页数据
    public static void saveHomeCalendar(Context context, List<NewFinanceCalendar> financeCalendar) {
        try {
            SharedPreferenceUtil.saveString(context, "sp_cache_home_calendar", "cache_home_calendar", new Gson().toJson(financeCalendar).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储首页快讯数据
    public static void saveHomeFinancel(Context context, ArrayList<ImportantEvent> fastNews) {
        // Here the file name and the key are the same string. getHomeFinancel uses that string for
        // both.
        try {
            SharedPreferenceUtil.saveString(context, "sp_cache_home_financial", "sp_cache_home_financial", new Gson().toJson(fastNews).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //存储首页广告数据

    public static void saveHomeAd(Context context, ArrayList<ImportantEvent> advertisement) {
        try {
            SharedPreferenceUtil.saveString(context, "sp_cache_home_ad", "sp_cache_home_ad", new Gson().toJson(advertisement).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储首页daily数据
    public static void saveHomeDaily(Context context, ArrayList<ImportantEvent> daily) {
        try {
            // Same pattern, under the "key_sp_home_daily" file and key.
            SharedPreferenceUtil.saveString(context, "key_sp_home_daily", "key_sp_home_daily", new Gson().toJson(daily).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储首页live数据
    public static void saveHomeLive(Context context, ArrayList<LiveBannerBean> live) {
        try {
            // Serialises LiveBannerBean items, but getHomeLive parses this JSON as HomeColumnLive.
            // The stored fields must fit that type to be read back.
            SharedPreferenceUtil.saveString(context, "sp_cache_home_live", "sp_cache_home_live", new Gson().toJson(live).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取行情首页栏目缓存数据
    public static List<ColumnResult> getHomeColumn(Context context) {
        // Returns null when nothing is cached. Unlike the save methods, the Gson parse is not
        // inside a try block, so malformed JSON throws to the caller.
        String columnResult = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_column_new").getString("cache_home_column_new", "");
        if (TextUtils.isEmpty(columnResult)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<ColumnResult>>() {
        }.getType();
        return new Gson().fromJson(columnResult, type);
    }

    //取首页轮播缓存数据
    public static List<ImportantEvent> getHomeSwip(Context context) {
        // Reads from the file and key pair that saveHomeSwip writes; null when empty.
        String homeAD = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_swip").getString("cache_home_swip", "");
        if (TextUtils.isEmpty(homeAD)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();
        return new Gson().fromJson(homeAD, type);
    }

    //取出盘前每日数据
    public static List<ImportantEvent> getHomeInterNews(Context context) {

        // Reads from the file and key pair that saveHomeInterNews writes; null when empty.
        String importantNews = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_importevent").getString("cache_home_importevent", "");

        if (TextUtils.isEmpty(importantNews)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();
        return new Gson().fromJson(importantNews, type);
    }

    //取即时财经首页数据
    public static List<NewsExpress> getHomeNewsExpress(Context context) {
        // Reads from the file and key pair that saveHomeNewsExpress writes; null when empty.
        String newsExpress = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_newsexpress").getString("cache_home_newsexpress", "");
        if (TextUtils.isEmpty(newsExpress)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<NewsExpress>>() {
        }.getType();
        return new Gson().fromJson(newsExpress, type);
    }

    //取财经日历数据
    public static List<NewFinanceCalendar> getHomeCalendar(Context context) {
        // Reads from the file and key pair that saveHomeCalendar writes; null when empty.
        String financeCalendar = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_calendar").getString("cache_home_calendar", "");
        if (TextUtils.isEmpty(financeCalendar)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<NewFinanceCalendar>>() {
        }.getType();
        return new Gson().fromJson(financeCalendar, type);
    }

    //取首页快讯缓存数据
    public static ArrayList<ImportantEvent> getHomeFinancel(Context context) {
        // Reads back what saveHomeFinancel writes, using the same string as file and key.
        String fastNews = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_financial").getString("sp_cache_home_financial", "");
        if (TextUtils.isEmpty(fastNews)) {
            return null;
        }
        Type type = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();
        return new Gson().fromJson(fastNews, type);
    }

    //取首页广告缓存数据
    public static ArrayList<ImportantEvent> getHomeAd(Context context) {
        // Reads back what saveHomeAd writes, using the same string as file and key.
        String advertisement = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_ad").getString("sp_cache_home_ad", "");
        if (TextUtils.isEmpty(advertisement)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();
        return new Gson().fromJson(advertisement, type);
    }

    //取首页daily缓存数据
    public static ArrayList<ImportantEvent> getHomeDaily(Context context) {
        // Reads back what saveHomeDaily writes, using the same string as file and key.
        String daily = SharedPreferenceUtil.getSharedPreference(context,"key_sp_home_daily").getString("key_sp_home_daily", "");
        if (TextUtils.isEmpty(daily)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();
        return new Gson().fromJson(daily, type);
    }

    //取首页live缓存数据
    public static ArrayList<HomeColumnLive> getHomeLive(Context context) {
        // Reads back what saveHomeLive writes, using the same string as file and key.
        String live = SharedPreferenceUtil.getSharedPreference(context,"sp_cache_home_live").getString("sp_cache_home_live", "");
        if (TextUtils.isEmpty(live)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<HomeColumnLive>>() {
        }.getType();
        return new Gson().fromJson(live, type);
    }

    /**
     * Reads from the default preferences that savePublishedActivities writes; null when nothing is
     * stored.
     */
    public static List<DxActivity> getPublishedActivities(Context context) {
        String publishedActivities = SharedPreferenceUtil.getSharedPreference(context).getString("cache_published_activities", "");
        if (TextUtils.isEmpty(publishedActivities)) {
            return null;
        }

        Type type = new TypeToken<ArrayList<DxActivity>>() {
        }.getType();
        return new Gson().fromJson(publishedActivities, type);
    }

    /**
     * Returns true only when newvname is strictly newer than oldvname. Both are split on dots and
     * compared one number at a time. A part that is not an integer makes Integer.valueOf throw,
     * and this method does not catch it.
     */
    public static boolean compareVersionName(String oldvname, String newvname) {
        boolean isNewVersion = true;
        String[] oldvnameArr = oldvname.trim().split("\\.");
        String[] newvnameArr = newvname.trim().split("\\.");
        int len = Math.min(oldvnameArr.length, newvnameArr.length);
        // The first position where the numbers differ decides the result. For example, "3.4.1"
        // against "3.4.2" reaches i = 2, finds 1 < 2 and returns true.
        for (int i = 0; i < len; i++) {

            int oldApp = Integer.valueOf(oldvnameArr[i]);
            int newApp = Integer.valueOf(newvnameArr[i]);

            if (oldApp < newApp) {
                isNewVersion = true;
                return isNewVersion;
            } else if (oldApp > newApp) {
                isNewVersion = false;
                return isNewVersion;
            }
        }

        if (oldvnameArr.length == newvnameArr.length) {
            isNewVersion = false;
        } else if (oldvnameArr.length < newvnameArr.length) {
            isNewVersion = true;
        } else {
            isNewVersion = false;
        }

        return isNewVersion;
    }


    /* 是否展示设置提醒的选项开关
     *
     * @return false 不展示
     */
    public static boolean isShowWarningSetting(Context context) {
        // Always returns false; the context is not read.
        return false;
    }

    /**
     * Shared UI flag with a plain getter and setter; it starts as false.
     */
    private static boolean isShowAddButton = false;

    public static boolean getIsShowAddButton() {
        return isShowAddButton;
    }

    public static void setIsShowAddButton(boolean isShowAddButton) {
        Util.isShowAddButton = isShowAddButton;
    }

    /**
     * Passes the call to Channels.getChannelId. getADTrackingChannel returns this same value.
     */
    public static String getUmengChannel(Context context) {
        return Channels.getChannelId(context);
    }

    public static int getSid(Context context) {
        return Channels.getSid(context);
    }

    /**
     * The context is not used; Channels.getReffer takes no arguments.
     */
    public static int getReferer(Context context) {
        return Channels.getReffer();
    }

    /**
     * Reads a string from the application's manifest meta-data. If the lookup throws, for example
     * because there is no meta-data bundle, the result stays "". A key missing from the bundle is
     * left to Bundle.getString.
     */
    public static String getPushInfo(Context context, String key) {
        String pushInfo = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            pushInfo = applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the key is logged, not the value that was read.
        Log.d("devTest", "getPushInfo: " + key);
        return pushInfo;
    }

    //获取多渠道打包的渠道号
    public static int getChannel(Context context) {
        // Looks through the installed APK for the first zip entry whose name starts with
        // "META-INF/ytxchannel". Its name is used as the channel source.
        String ret = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ytxchannel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The zip file is closed in finally, so it is closed even when reading the entries
            // fails.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Needs at least three "_"-separated parts and parses the last one. For example,
        // "META-INF/ytxchannel_x_12" splits into three parts and gives 12. When no entry matches,
        // or the name has fewer parts, 29 is returned. A last part that is not a number throws.
        String[] split = ret.split("_");
        if (split == null || split.length < 3) {
            return 29;
        } else {
            return Integer.valueOf(split[split.length - 1]);
        }
    }

    public static String getADTrackingChannel(Context context) {
        String channel = "";
        channel = getUmengChannel(context);
        return channel;
    }

    /**
     * Saved as the text "true" or "false" by changeHJJTOnline; it is null until that method is
     * first called.
     */
    private static String changeHJJTOnline;  //记录是否切换到了黄金交投正式环境

    public static void changeHJJTOnline(boolean bool) {
        if (bool) {
            changeHJJTOnline = "true";
        } else {
            changeHJJTOnline = "false";
        }
    }

    /**
     * Set before opening the quote list and read there. It starts at 0.
     */
    private static int quoteJumpIndex;  //记录跳转quotelist时所选的tab index

    public static int getQuoteJumpIndex() {
        return quoteJumpIndex;
    }

    public static void setQuoteJumpIndex(int index) {
        quoteJumpIndex = index;
    }

    /**
     * Carries the innerId of the chosen product from the quote list to the trade page; it starts
     * as "".
     */
    private static String bidJumpInnerID = "";  //行情list跳转到交易的交易品种 innerId;

    public static String getBidJumpInnerID() {
        return bidJumpInnerID;
    }

    public static void setBidJumpInnerID(String innerID) {
        bidJumpInnerID = innerID;
    }

    /**
     * Starts at -1, meaning no tab index has been set yet.
     */
    private static int bidJumpIndex = -1;  //记录跳转交易页面时所选的tab index

    public static int getBidJumpIndex() {
        return bidJumpIndex;
    }

    public static void setBidJumpIndex(int index) {
        bidJumpIndex = index;
    }

    /**
     * Looks up a resource id by name and type in this app's package. Resources.getIdentifier
     * returns 0 when no such resource exists, so callers should check for 0.
     */
    public static int getIdentifyId(Context context, String name, String defType) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, defType, context.getPackageName());
    }

    public static int getDefaultArrayId(Context context, String name) {
        return getIdentifyId(context, name, "array");
    }

    /**
     * Maps a home function key to its icon. Unknown keys keep the open-account icon. A null key
     * makes the string switch throw a NullPointerException.
     */
    public static int getHomeFuncListImg(String key) {
        int res = R.drawable.main_top_open_account;
        switch (key) {
            case "open_account":
                res = R.drawable.main_top_open_account;
                break;
            case "quote_custom_list_zlhy":
                res = R.drawable.main_top_zlhy;
                break;
            case "quote_custom_list_sjs":
                res = R.drawable.main_top_sqs;
                break;
            case "quote_custom_list_dss":
                res = R.drawable.main_top_dss;
                break;
            case "quote_custom_list_zss":
                res = R.drawable.main_top_zss;
                break;
            case "quote_custom_list_zjs":
                res = R.drawable.main_top_zjs;
                break;
            case "about_plat":
                res = R.drawable.main_top_platform;
                break;
            case "feedback":
                res = R.drawable.main_top_feedback;
                break;
            case "new_member_guide":
                res = R.drawable.main_top_tip;
                break;
            case "diurnal":
                res = R.drawable.main_top_diurnal;
                break;
        }
        return res;
    }

    public static void goToOpenAccount(Context context, FragmentManager fm) {
        // A user signed in through WeChat who has no phone number is shown a bind-phone dialog
        // instead of the account flow. The right button opens BindPhoneActivity and closes the
        // dialog.
        if (UserHelper.getInstance(context).isWeixinLogin() && !UserHelper.getInstance(context).hasPhone()) {
            new FuturesBaseDialog.Builder(context)
                    .hideTitle()
                    .setContent("您的微信尚未绑定手机号，请先绑定手机号。")
                    .setLeftButton("下次再说", (dialog, v) -> dialog.dismiss())
                    .setRightButton("去绑定", (dialog, v) -> {
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    })
                    .create()
                    .show(fm, "BindPhoneDialog");
        } else {
            Intent intent;
            // Without a token the login screen opens; with one, the open-account web page opens.
            // Both intents get the same "Count_TAG" extra before they start.
            if (TextUtils.isEmpty(UserHelper.getInstance(context).getToken())) {
                intent = new Intent(context, LoginActivity.class);
            } else {
                intent = WebViewActivity.buildOpenAccountIntent(context);
            }
            intent.putExtra("Count_TAG", "OpenAccount");
            context.startActivity(intent);
        }
    }
}
