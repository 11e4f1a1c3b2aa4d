/*
 * Persists chart-module settings and fetch timestamps in Android SharedPreferences, committing
 * every write synchronously. Most methods use the "chart_module" file, while index settings live
 * in a separate "index_setting" file as Gson JSON. Cache freshness is tracked per category and
 * line type: a hasFetchedToday or expiry check reads a stored value that the matching update or
 * set method writes. Average-line types are tracked by the last trade day seen, other line types
 * by a wall-clock timestamp checked against a two-day window.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.nortevio.chart.lsp.bean.LspType;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings("UnusedDeclaration")
public class PreferencesUtil {

    private static final String NAME_OF_PREFERENCE = "chart_module";
    /**
     * Joins array items on save and splits them on load; saveStringArray appends it after every
     * item, including the last.
     */
    private static final String SEPARATOR = "##";

    /**
     * Number of days a stored k-line fetch time counts as fresh in hasFetchedTodayForKline.
     */
    private static final int KLINE_DATA_CACHE_DATES = 2;
    /**
     * Prefix shared by the k-line, average-line and LSP fetch keys; the category id and type value
     * are appended directly with no separator between them.
     */
    private static final String KEY_TAB_LAST_FETCH_TIME = "last_fetch_time_tab_";
    public static final String KEY_SHOW_GUIDE = "key_show_guide";

    public static final String SELECT_ID = "select_id";
    public static final String KLINE_SORT = "kline_sort_";

    /**
     * Writes the items as one string, so {"a","b"} is stored as "a##b##"; a null or empty array
     * writes nothing, and any earlier value under the key stays.
     */
    public static void saveStringArray(Context context, String key, String[] stringArr) {

        StringBuffer sb = new StringBuffer();
        SharedPreferences prefs = getSharedPreferences(context);
        if (stringArr != null && stringArr.length > 0) {
            for (String str : stringArr) {
                sb.append(str).append(SEPARATOR);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, sb.toString());
            editor.commit();
        }
    }

    public static String[] getStringArray(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        // String.split drops the trailing empty piece, so "a##b##" gives {"a","b"}; a missing key
        // yields a one-element array holding an empty string.
        return prefs.getString(key, "").split(SEPARATOR);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the empty string when the key has never been written.
     */
    public static String getString(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        String value = prefs.getString(key, "");
        return value;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = getSharedPreferences(context);
        boolean isShow = prefs.getBoolean(key, defaultValue);
        return isShow;
    }

    /**
     * Dispatches on line type: avg and avg2d store the trade day of the last quote, and every
     * other type stores the current time.
     */
    public static void updateLastFetchTime(Context context, String categoryId, LineType lineType, QuoteDataList quoteDataList) {
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            updateLastFetchTimeForAvg(context, categoryId, lineType, quoteDataList);
        } else {
            updateLastFetchTimeForKline(context, categoryId, lineType);
        }
    }

    /**
     * Same split as the overload above, but the average branch stores the category's next start
     * time in milliseconds instead of a trade day.
     */
    public static void updateLastFetchTime(Context context, String categoryId, LineType lineType, CategoryInfo categoryInfo) {
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            updateLastFetchTimeForAvg(context, categoryId, lineType, categoryInfo);
        } else {
            updateLastFetchTimeForKline(context, categoryId, lineType);
        }
    }


    private static String getKey(String categoryId, LineType lineType) {
        return KEY_TAB_LAST_FETCH_TIME + categoryId + lineType.value;
    }

    private static String getLspKey(String categoryId, LspType lspType) {
        return KEY_TAB_LAST_FETCH_TIME + categoryId + lspType.value;
    }

    /**
     * Average types are fresh only when the stored trade day equals the one passed in; other types
     * are fresh for two days after the last recorded fetch and ignore tradeDay.
     */
    public static boolean hasFetchedToday(Context context, String categoryId, LineType lineType, String tradeDay) {
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            return hasFetchedTodayForAvg(context, categoryId, lineType, tradeDay);
        } else {
            return hasFetchedTodayForKline(context, categoryId, lineType);
        }
    }

    /**
     * MODE_PRIVATE limits access to the file to the calling app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void updateLastFetchTimeForKline(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        // commit writes to disk before returning; its success result is ignored.
        sp.edit().putLong(getKey(categoryId, lineType), DateTime.now().getMillis()).commit();
    }

    public static boolean hasFetchedTodayForKline(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        long fetchTimeMills = sp.getLong(getKey(categoryId, lineType), 0);
        DateTime lastFetchTime = new DateTime(fetchTimeMills);
        DateTime now = DateTime.now();
        // A missing key reads as 0, the epoch, so the result is false and a fetch is due; a fetch
        // recorded one day ago plus two days lies in the future, so it returns true.
        return lastFetchTime.plusDays(KLINE_DATA_CACHE_DATES).isAfter(now);
    }

    public static void updateLastFetchTimeForAvg(Context context, String categoryId, LineType lineType, CategoryInfo categoryInfo) {
        SharedPreferences sp = getSharedPreferences(context);
        // A null next start time is stored as 0.
        sp.edit().putLong(getKey(categoryId, lineType), null == categoryInfo.nextStartTime ? 0 : categoryInfo.nextStartTime.getMillis()).commit();
    }

    public static void updateLastFetchTimeForAvg(Context context, String categoryId, LineType lineType, QuoteDataList quoteDataList) {
        // Only a list accepted by ChartUtil.listNotEmpty is recorded; otherwise the stored trade
        // day stays as it was.
        if (ChartUtil.listNotEmpty(quoteDataList)) {
            List<QuoteData> quoteDatas = quoteDataList.data;
            SharedPreferences sp = getSharedPreferences(context);
            // Records the trade day of the list's last element, which hasFetchedTodayForAvg later
            // compares for equality.
            sp.edit().putString(getKey(categoryId, lineType), quoteDatas.get(quoteDatas.size() - 1).tradeDay).commit();
        }
    }

    public static boolean hasFetchedTodayForAvg(Context context, String categoryId, LineType lineType, String tradeDay) {
        SharedPreferences sp = getSharedPreferences(context);
        String localTradeDay = sp.getString(getKey(categoryId, lineType), "");
        // Exact string match, so both trade days must use the same format.
        return localTradeDay.equals(tradeDay);
    }

    /**
     * LSP keys use the fetch-time prefix but take the LspType value in place of a line type.
     */
    public static void updateLastFetchTimeForLsp(Context context, String categoryId, LspType lspType) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putLong(getLspKey(categoryId, lspType), System.currentTimeMillis()).commit();
    }

    public static boolean hasFetchedTodayForLsp(Context context, String categoryId, LspType lspType) {
        SharedPreferences sp = getSharedPreferences(context);
        long fetchTimeMills = sp.getLong(getLspKey(categoryId, lspType), 0);
        // Fresh only when the stored time falls on the current local calendar date, unlike the
        // two-day window used for k-lines.
        return TimeUtil.isTodayTime(fetchTimeMills);
    }

    /**
     * Separate preference file that keeps index settings apart from the fetch timestamps.
     */
    private static final String INDEX_SETTING_PREFERENCE = "index_setting";
    /**
     * Joins category id, line type value and index name with colons to form one key.
     */
    private static final String INDEX_SETTING_KEY_PATTERN = "%s:%s:%s";

    private static SharedPreferences getIndexSettingPreferences(Context context) {
        return context.getSharedPreferences(INDEX_SETTING_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Stores the array as JSON, so {5, 10, 20} is saved as "[5,10,20]".
     */
    public static void setIndexSetting(Context context, String categoryId, LineType lineType, String indexName, int[] setting) {
        SharedPreferences preferences = getIndexSettingPreferences(context);
        String key = getIndexSettingKey(categoryId, lineType, indexName);
        preferences.edit().putString(key, new Gson().toJson(setting)).commit();
    }

    @Nullable
    public static int[] getIndexSetting(Context context, String windId, LineType lineType, String indexName) {
        SharedPreferences preferences = getIndexSettingPreferences(context);
        String key = getIndexSettingKey(windId, lineType, indexName);
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass gives Gson the int[] target type.
            return gson.fromJson(json, new TypeToken<int[]>() {
            }.getType());
        }
    }

    private static String getIndexSettingKey(String windId, LineType lineType, String indexName) {
        return String.format(INDEX_SETTING_KEY_PATTERN, windId, lineType.value, indexName);
    }

    //--------------------------------------------------------------------------------------------//
    //  缓存博弈数据
    //--------------------------------------------------------------------------------------------//
    private static final String KEY_BO_YI_LAST_FETCH_TIME = "bo_yi_fetch_time_";
    /**
     * Days a fetch recorded by setBoYiFetchTimestamp stays valid.
     */
    private static final int BO_YI_DATA_CACHE_DATES = 2;

    public static boolean isBoYiDataExpired(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        long fetchTime = sp.getLong(getBoYiKey(categoryId, lineType), 0);
        DateTime lastFetchTime = new DateTime(fetchTime);
        DateTime now = DateTime.now();
        // Negated freshness test: expired once two days after the last fetch is no longer later
        // than now, and a missing key reads as 0 and counts as expired.
        return !lastFetchTime.plusDays(BO_YI_DATA_CACHE_DATES).isAfter(now);
    }

    public static void setBoYiFetchTimestamp(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        // The stored millisecond time starts the two-day window that isBoYiDataExpired checks.
        sp.edit().putLong(getBoYiKey(categoryId, lineType), System.currentTimeMillis()).commit();
    }

    private static String getBoYiKey(String categoryId, LineType lineType) {
        // Its own prefix keeps these keys apart from the fetch-time entries, and an underscore
        // separates category id from line type value.
        return KEY_BO_YI_LAST_FETCH_TIME + categoryId + "_" + lineType.value;
    }

    //--------------------------------------------------------------------------------------------//
    //  缓存阶梯线数据
    //--------------------------------------------------------------------------------------------//
    private static final String KEY_GOLDEN_STAIR_LAST_FETCH_TIME = "golden_stair_fetch_time_";
    /**
     * Days a fetch recorded by setGoldenStairFetchTimestamp stays valid.
     */
    private static final int GOLDEN_STAIR_DATA_CACHE_DATES = 2;

    public static boolean isGoldenStairDataExpired(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        long fetchTime = sp.getLong(getGoldenStairKey(categoryId, lineType), 0);
        DateTime lastFetchTime = new DateTime(fetchTime);
        DateTime now = DateTime.now();
        // Same two-day expiry rule as isBoYiDataExpired, read from the golden-stair key.
        return !lastFetchTime.plusDays(GOLDEN_STAIR_DATA_CACHE_DATES).isAfter(now);
    }

    public static void setGoldenStairFetchTimestamp(Context context, String categoryId, LineType lineType) {
        SharedPreferences sp = getSharedPreferences(context);
        // Stores the current time in milliseconds as the start of the expiry window.
        sp.edit().putLong(getGoldenStairKey(categoryId, lineType), System.currentTimeMillis()).commit();
    }

    private static String getGoldenStairKey(String categoryId, LineType lineType) {
        // A distinct prefix plus underscore keeps these keys separate from the other timestamp
        // entries.
        return KEY_GOLDEN_STAIR_LAST_FETCH_TIME + categoryId + "_" + lineType.value;
    }
}
