/*
 * Step of a config refresh chain. It takes a config version result, appends its entries to the
 * captured list, and asks LocalConfigHelper which keys need updating. It then queries the local
 * config API for those keys. Otherwise it returns an observable that fails at once with a
 * ConfigExecption.
 */
package com.dx168.efsmobile.application;

import android.text.TextUtils;

import com.nortevio.data.ConfigResult;
import com.nortevio.data.ConfigVersionResult;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.config.exception.ConfigExecption;
import com.dx168.trade.model.ErrorCode;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class SplashActivity$6 implements Func1<ConfigVersionResult, Observable<ConfigResult>> {
    final SplashActivity this$0;
    final ArrayList val$configVersions;
    final LocalConfigHelper val$localConfigHelper;

    SplashActivity$6(SplashActivity splashActivity, ArrayList arrayList, LocalConfigHelper localConfigHelper) {
        this.this$0 = splashActivity;
        this.val$configVersions = arrayList;
        this.val$localConfigHelper = localConfigHelper;
    }

    public Observable<ConfigResult> call(ConfigVersionResult configVersionResult) {
        if (configVersionResult.isSuccess()) {
            // Entries are added before the key check, so they are kept even when nothing needs
            // fetching. The list is only appended to, never cleared.
            this.val$configVersions.addAll(configVersionResult.data);
            String needUpdateConfigKeys = this.val$localConfigHelper.getNeedUpdateConfigKeys(this.this$0, configVersionResult.data);
            // A null or empty key string means nothing to fetch, so the chain ends in an error
            // rather than a request. A non-empty string is sent unchanged, along with "android"
            // and the app's package name.
            return !TextUtils.isEmpty(needUpdateConfigKeys) ? ApiFactory.getLocalConfigApi().queryConfig("android", this.this$0.getPackageName(), needUpdateConfigKeys) : Observable.create(SplashActivity$6$$Lambda$1.lambdaFactory$());
        } else {
            return Observable.create(SplashActivity$6$$Lambda$2.lambdaFactory$());
        }
    }

    static void _lambda$call$0(Subscriber subscriber) {
        // Up-to-date is reported as an error with ErrorCode.OTHER, so subscribers see it through
        // onError.
        subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "所有文件都已是最新状态,不需要更新"));
    }

    static void _lambda$call$1(Subscriber subscriber) {
        // A failed version result also ends in onError with ErrorCode.OTHER.
        subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "获取配置文件版本信息失败"));
    }
}
