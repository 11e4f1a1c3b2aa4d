/*
 * An Rx subscriber that turns a failed request into cached data when it can. On error it reads a
 * string from SharedPreferences under the given file and key names. If it finds one, it hands it
 * to onGetSPCache; otherwise it passes the original error to onTrueError. Subclasses supply both
 * callbacks, and onError is final, so every error goes through this fallback.
 */
package com.dx168.efsmobile.home;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.tools.SharedPreferenceUtil;

import rx.Subscriber;

/**
 * 当前类的作用，出错时
 * 从sp里读取缓存数据
 */
public abstract class SPCacheSubscriber<T> extends Subscriber<T> {

    private String spName = "";

    private String keyName = "";

    private Context context;

    public SPCacheSubscriber(String spName, String keyName, Context context) {
        this.spName = spName;
        this.keyName = keyName;
        this.context = context;
    }

    public abstract void onGetSPCache(String spContent);

    public abstract void onTrueError(Throwable e);

    @Override
    public final void onError(Throwable e) {
        // An empty file name, an empty key or a null context skips the lookup and reports the
        // error directly.
        if(TextUtils.isEmpty(spName) || TextUtils.isEmpty(keyName) || context == null) {
            onTrueError(e);
        } else {
            try {
                // The empty default makes a missing key look the same as a stored empty value, and
                // both lead to onTrueError.
                String spContent = SharedPreferenceUtil.getString(
                        context,
                        spName,
                        keyName,
                        ""
                );
                if(!TextUtils.isEmpty(spContent)) {
                    onGetSPCache(spContent);
                } else {
                    onTrueError(e);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                onTrueError(e);
            }

        }
    }
}
