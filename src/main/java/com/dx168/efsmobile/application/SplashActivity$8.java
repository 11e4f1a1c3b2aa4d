/*
 * Final step of a config refresh. It writes the fetched config content to the local config file.
 * Only if that write returns true does it write the captured version list, as a string, to the
 * version file. The outcome is one Boolean emitted to subscribers, true only when the result
 * succeeded and both writes returned true.
 */
package com.dx168.efsmobile.application;

import com.nortevio.data.ConfigResult;
import com.dx168.efsmobile.config.LocalConfigHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class SplashActivity$8 implements Func1<ConfigResult, Observable<Boolean>> {
    final SplashActivity this$0;
    final ArrayList val$configVersions;
    final LocalConfigHelper val$localConfigHelper;

    SplashActivity$8(SplashActivity splashActivity, LocalConfigHelper localConfigHelper, ArrayList arrayList) {
        this.this$0 = splashActivity;
        this.val$localConfigHelper = localConfigHelper;
        this.val$configVersions = arrayList;
    }

    public Observable<Boolean> call(ConfigResult configResult) {
        boolean isSuccess = false;
        if (configResult.isSuccess()) {
            Map<String, JSONObject> configInfos = configResult.getConfigInfos();
            // The version file is written only after the content write succeeds, so a failed
            // content write leaves it untouched.
            boolean updateConfigFile = this.val$localConfigHelper.updateConfigFile(this.this$0, configInfos);
            if (updateConfigFile) {
                boolean updateConfigVersionFile = this.val$localConfigHelper.updateConfigVersionFile(this.this$0, this.val$localConfigHelper.convertArrayToString(this.val$configVersions));
                if (updateConfigVersionFile) {
                    isSuccess = true;
                }
            }
        }
        // Failure arrives as false through onNext, not as onError, so downstream code must check
        // the value.
        return Observable.create(SplashActivity$8$$Lambda$1.lambdaFactory$(isSuccess));
    }

    /**
     * Emits just this one value; neither onCompleted nor onError is called.
     */
    static void _lambda$call$0(boolean isSuccess, Subscriber subscriber) {
        subscriber.onNext(Boolean.valueOf(isSuccess));
    }
}
