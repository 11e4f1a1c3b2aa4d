/*
 * OnSubscribe holding one boolean. It gives each subscriber that value through
 * SplashActivity$8._lambda$call$0, one instance per factory call.
 */
package com.dx168.efsmobile.application;

import rx.Observable;
import rx.Subscriber;

final class SplashActivity$8$$Lambda$1 implements Observable.OnSubscribe {
    private final boolean arg$1;

    private SplashActivity$8$$Lambda$1(boolean isSuccess) {
        this.arg$1 = isSuccess;
    }

    public static Observable.OnSubscribe lambdaFactory$(boolean isSuccess) {
        return new SplashActivity$8$$Lambda$1(isSuccess);
    }

    public void call(Object obj) {
        SplashActivity$8._lambda$call$0(this.arg$1, (Subscriber) obj);
    }
}
