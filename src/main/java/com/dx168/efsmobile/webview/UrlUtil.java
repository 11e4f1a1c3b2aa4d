/*
 * Every helper funnels into appendQueryParameter, which inserts one encoded pair before any
 * fragment. The other helpers read the token, account types or username from UserHelper and choose
 * the key. newUrlWithTokenAgentEnv builds on newUrlWithTokenAgent, which builds on
 * addTokenQueryString, so the pairs appear in the order token, agent, env.
 */
package com.dx168.efsmobile.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.data.qh.TradeAccountInfo;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.Domain;

import java.util.List;

/**
 * Adds the user's data to the query string of an H5 page address.
 */
public class UrlUtil {

    /**
     * Appends "k=v" (v encoded) with "?" or "&" as the url needs; a null value is left out.
     */
    public static String appendQueryParameter(String url, String key, String value) {
        // A null url comes back null and a null value leaves the url unchanged; an empty value
        // still adds "key=".
        if (url == null || value == null) {
            return url;
        }
        // Only the value is encoded; the key is used as given.
        String param = key + "=" + Uri.encode(value);
        // Everything from the first # is set aside and put back at the end, so the pair lands in
        // the query: "a.html#top" with token t gives "a.html?token=t#top".
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        if (base.indexOf('?') < 0) {
            base = base + "?" + param;
        } else if (base.endsWith("?") || base.endsWith("&")) {
            base = base + param;
        } else {
            base = base + "&" + param;
        }
        return base + fragment;
    }

    public static String addTokenQueryString(Context context, String url) {
        // A null token leaves the url unchanged.
        return appendQueryParameter(url, "token", UserHelper.getInstance(context).getToken());
    }

    /**
     * Adds the account types of the user's trade accounts, comma separated (e.g. "accountType=1,3").
     */
    public static String addTradeAccountQueryString(Context context, String url) {
        StringBuilder types = new StringBuilder();
        List<TradeAccountInfo> accounts = UserHelper.getInstance(context).getUserInfo().getTradeAccount();
        if (accounts != null) {
            for (TradeAccountInfo account : accounts) {
                if (types.length() > 0) {
                    types.append(",");
                }
                types.append(account.getAccountType());
            }
        }
        // With no accounts the value is empty, so "accountType=" is still added.
        return appendQueryParameter(url, "accountType", types.toString());
    }

    /**
     * Token plus the client agent ("android").
     */
    public static String newUrlWithTokenAgent(Context context, String url) {
        return appendQueryParameter(addTokenQueryString(context, url), "agent", "android");
    }

    /**
     * Token and agent plus the environment, unless the url already names one.
     */
    public static String newUrlWithTokenAgentEnv(Context context, String url) {
        String result = newUrlWithTokenAgent(context, url);
        // Any occurrence of "env=" anywhere in the text counts as already named.
        if (result != null && !result.contains("env=")) {
            // Domain.isDebug chooses between development and production.
            result = appendQueryParameter(result, "env", Domain.isDebug ? "development" : "production");
        }
        return result;
    }

    public static String newUrlWithUsername(Context context, String url) {
        UserInfo userInfo = UserHelper.getInstance(context).getUserInfo();
        String username = userInfo.getUsername();
        // An empty or null username leaves the url unchanged.
        return TextUtils.isEmpty(username) ? url : appendQueryParameter(url, "username", username);
    }
}
