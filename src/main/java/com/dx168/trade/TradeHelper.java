/*
 * Keeps trade login state and configuration, persisting most values in the private "trade"
 * SharedPreferences file and holding the rest in static fields. Every write goes through
 * doTransaction, which opens one editor, lets a callback put or remove keys, then commits. Market
 * status and the online trade config are read lazily: the static cache is returned if set,
 * otherwise the stored JSON is parsed and cached. Quote configs come from the online config first
 * and fall back to a default config parsed from a bundled asset. Login checks combine the stored
 * token, account and expiry flag with the live TradeProxy connection state.
 */
package com.dx168.trade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.tools.FileUtil;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.UserFundInfo;
import com.dx168.trade.model.gg.TradeConfig;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易辅助类
 */
@NBSInstrumented
public class TradeHelper {
    /**
     * Name of the SharedPreferences file that every key below lives in; getSharedPreferences
     * always opens it in private mode.
     */
    private static final String FILE_NAME = "trade";
    private static final String KEY_MARKET_STATUS = "trade_market_status";
    private static final String KEY_TRADE_LOGIN_ACCOUNT_PWD = "trade_login_account_pwd";
    private static final String KEY_TRADE_LOGIN_ACCOUNT = "trade_login_account";
    private static final String KEY_TRADE_LOGIN_TOKEN = "trade_login_token";
    private static final String KEY_TRADE_LOGIN_TOKEN_IS_EXPIRED = "trade_login_token_is_exipred";
    private static final String KEY_FORGET_ACCOUNT = "key_forget_account";
    private static final String KEY_VARIFY_CODE = "key_varify_code";
    private static final String KEY_TRADE_CONFIG = "trade_config";
    private static final String KEY_TRADE_LOGIN_TYPE = "key_trade_login_type";

    /**
     * Callback type for doTransaction; inside this class it shadows java.lang.Runnable, so each
     * anonymous class below receives the editor instead of taking no argument.
     */
    private interface Runnable {
        void run(SharedPreferences.Editor editor);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        TradeHelper.isDebug = isDebug;
    }

    /**
     * Held only in memory; TradeProxy.initProxy sets it on each initialisation.
     */
    private static boolean isDebug;

    public static String getTradePassword() {
        return tradePassword;
    }

    public static void setTradePassword(String tradePassword) {
        TradeHelper.tradePassword = tradePassword;
    }

    /**
     * Held only in memory for the process and starts empty; TradeProxy sets it after a manual
     * login succeeds, and no method here writes it to preferences.
     */
    private static String tradePassword = "";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Last market status saved or loaded; once set, getMarketStatus returns it without reading
     * preferences again.
     */
    private static MarketStatus marketStatusCache;

    //保存市场信息
    public static void saveMarketStatus(final Context context, final MarketStatus marketStatus) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                // The cache is updated inside the transaction, before commit runs, so it holds the
                // new status even if commit reports failure.
                String marketTimeJson = marketStatus.toJson();
                editor.putString(KEY_MARKET_STATUS, marketTimeJson);
                marketStatusCache = marketStatus;
            }
        });
    }

    public static MarketStatus getMarketStatus(Context context) {
        if (marketStatusCache != null) {
            return marketStatusCache;
        }
        SharedPreferences preferences = TradeHelper.getSharedPreferences(context);
        String json = preferences.getString(KEY_MARKET_STATUS, null);
        // A missing key gives null and an empty string is treated the same; both leave the cache
        // null and return null, so the next call reads preferences again.
        if (!TextUtils.isEmpty(json)) {
            // Parsed with TradeGsonHelper's Gson, whereas the trade config methods below use a
            // plain Gson.
            Gson gson = TradeGsonHelper.getGson();
            MarketStatus marketStatus = gson.fromJson(json, MarketStatus.class);
            marketStatusCache = marketStatus;
            return marketStatusCache;
        }
        return null;
    }

    /**
     * 保存登录接口返回的token
     */
    public static void saveLoginToken(Context context, final String token) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_TOKEN, token);
            }
        });
    }

    /**
     * Stored under its own key; no method in this class reads it back.
     */
    public static void saveLoginAccountPwd(Context context, final String pwd) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_ACCOUNT_PWD, pwd);
            }
        });
    }

    public static void saveLoginAccount(Context context, final String account) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_ACCOUNT, account);
            }
        });
    }

    public static void saveTokenIsExpired(Context context, final boolean isExpired) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putBoolean(KEY_TRADE_LOGIN_TOKEN_IS_EXPIRED, isExpired);
            }
        });
    }

    public static void clearLoginAccount(Context context) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.remove(KEY_TRADE_LOGIN_ACCOUNT);
            }
        });
    }

    /**
     * Removes only the token key, as clearLoginToken does; the account, expiry flag and login type
     * stay stored.
     */
    public static void clearLoginInfo(Context context) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.remove(KEY_TRADE_LOGIN_TOKEN);
            }
        });
    }

    public static void clearLoginToken(Context context) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.remove(KEY_TRADE_LOGIN_TOKEN);
            }
        });
    }

    /**
     * Defaults to an empty string, while getLoginAccount defaults to null; isShouldGoToLogin tests
     * both with TextUtils.isEmpty, which treats the two alike.
     */
    public static String getLoginToken(Context context) {
        return getSharedPreferences(context).getString(KEY_TRADE_LOGIN_TOKEN, "");
    }

    public static String getLoginAccount(Context context) {
        return getSharedPreferences(context).getString(KEY_TRADE_LOGIN_ACCOUNT, null);
    }

    /**
     * Defaults to 0 when never set; TradeProxy writes 1 after every successful login.
     */
    public static int getLoginType(Context context) {
        return getSharedPreferences(context).getInt(KEY_TRADE_LOGIN_TYPE, 0);
    }

    public static void setLoginType(Context context, final int type) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putInt(KEY_TRADE_LOGIN_TYPE, type);
            }
        });
    }

    public static boolean isTokenExpired(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_TRADE_LOGIN_TOKEN_IS_EXPIRED, false);
    }

    /**
     * 是否已经登录
     */
    public static boolean isTradeLogin() {
        return TradeProxy.getInstance().isLogin();
    }

    /**
     * 是否已经建立socket连接
     */
    public static boolean isConnected() {
        return TradeProxy.getInstance().isConnected();
    }

    /**
     * 是否应该去登录界面（未登录或登录过期）
     */
    public static boolean isShouldGoToLogin(Context context) {
        // True if any one holds: no token, token flagged expired, or no account. Example: token
        // stored, expired flag false, account removed by clearLoginAccount gives true.
        return TextUtils.isEmpty(getLoginToken(context)) || isTokenExpired(context) || TextUtils.isEmpty(getLoginAccount(context));
    }

    /**
     * 是否存在登录Token
     */
    public static boolean hasLoginToken(Context context) {
        return !TextUtils.isEmpty(getLoginToken(context));
    }

    /**
     * The stored token is cleared synchronously before the proxy's disconnect, which runs on its
     * own background thread; account and login type are kept.
     */
    public static void tradeSignOut(Context context) {
        clearLoginToken(context);
        TradeProxy.getInstance().disconnect();
    }

    /**
     * 把表示日期的字符串转成date, 格式：yyyyMMdd
     */
    public static Date parse(String date) {
        return parse(date, "yyyyMMdd");
    }

    public static Date parse(String date, String format) {
        // A new formatter is built per call because SimpleDateFormat instances are not
        // thread-safe; on ParseException the trace is printed and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date time = null;
        try {
            time = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Each call does one edit session and commit(), which writes synchronously on the calling
     * thread, so every save method here is a separate disk write.
     */
    private static void doTransaction(Context context, Runnable doing) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        doing.run(editor);
        editor.commit();
    }

    ///////////////////// 公共数据缓存

    private static volatile TradeConfig onlineTradeConfig;
    /**
     * The cached values are volatile so a value set on one thread is visible to others without
     * locking.
     */
    private static volatile TradeConfig defaultTradeConfig;
    private static volatile UserFundInfo qhFund;
    private static volatile Fund mFund;

    /**
     * Updates the in-memory online config and persists it as JSON, so loadOnlineTradeConfig can
     * restore it after a restart.
     */
    public static void setOnlineTradeConfig(Context context, TradeConfig onlineTradeConfig) {
        TradeHelper.onlineTradeConfig = onlineTradeConfig;
        saveTradeConfig(context, onlineTradeConfig);
    }

    public static UserFundInfo getQhFund() {
        return qhFund;
    }

    public static void setQhFund(UserFundInfo qhFund) {
        TradeHelper.qhFund = qhFund;
    }

    public static void setFund(Fund fund) {
        TradeHelper.mFund = fund;
    }

    public static Fund getFund() {
        return mFund;
    }

    private static void saveTradeConfig(Context context, final TradeConfig tradeConfig) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                // A plain Gson is used here and in loadOnlineTradeConfig, so the stored JSON is
                // written and read with the same settings.
                Gson gson = new Gson();
                String json = gson.toJson(tradeConfig);
                editor.putString(KEY_TRADE_CONFIG, json);
            }
        });
    }

    /**
     * The online config wins; the default is consulted only when the online lookup returns null,
     * either because no online config exists or because it has no entry for the code.
     */
    public static TradeConfig.QuoteConfig getQuoteConfig(Context context, String instanCode) {
        TradeConfig.QuoteConfig quoteConfig = getOnlineQuoteConfig(context, instanCode);
        if (quoteConfig != null) {
            return quoteConfig;
        } else {
            quoteConfig = getDefaultQuoteConfig(context, instanCode);
            return quoteConfig;
        }
    }

    private static TradeConfig.QuoteConfig getOnlineQuoteConfig(Context context, String instanCode) {
        loadOnlineTradeConfig(context);
        return onlineTradeConfig == null ? null : onlineTradeConfig.getQuoteConfig(instanCode);
    }

    /**
     * Returns a new list filled from the config body, so callers can change it without touching
     * the cached config; it is empty when no config is stored or the body is null.
     */
    public static List<TradeConfig.QuoteConfig> getQuotes(Context context) {
        TradeConfig config = loadOnlineTradeConfig(context);
        List<TradeConfig.QuoteConfig> result = Lists.newArrayList();
        if (config != null && config.getBody() != null) {
            for (TradeConfig.QuoteConfig quote : config.getBody()) {
                result.add(quote);
            }
        }
        return result;
    }

    /**
     * Cache first; otherwise the stored JSON is parsed and cached. When nothing is stored it
     * returns null and leaves the cache null, so the next call checks preferences again.
     */
    public static TradeConfig loadOnlineTradeConfig(Context context) {
        if (onlineTradeConfig != null) {
            return onlineTradeConfig;
        }
        SharedPreferences preferences = TradeHelper.getSharedPreferences(context);
        String jsonConfig = preferences.getString(KEY_TRADE_CONFIG, null);
        if (!TextUtils.isEmpty(jsonConfig)) {
            Gson gson = new Gson();
            onlineTradeConfig = gson.fromJson(jsonConfig, TradeConfig.class);
        }
        return onlineTradeConfig;
    }

    private static TradeConfig.QuoteConfig getDefaultQuoteConfig(Context context, String instanCode) {
        loadDefaultTradeConfig(context);
        return defaultTradeConfig.getQuoteConfig(instanCode);
    }

    /**
     * Parsed at most once per process from the bundled asset file and then reused by every default
     * lookup.
     */
    private static void loadDefaultTradeConfig(Context context) {
        if (defaultTradeConfig == null) {
            String json = FileUtil.toStringFromAsset(context, "config/default_trade_config.json");
            Gson gson = new Gson();
            defaultTradeConfig = gson.fromJson(json, TradeConfig.class);
        }
    }

    /**
     * Resets only the two fund holders; configs, market status and stored login data are
     * untouched.
     */
    public static void initCache() {
        mFund = null;
        qhFund = null;
    }
}
