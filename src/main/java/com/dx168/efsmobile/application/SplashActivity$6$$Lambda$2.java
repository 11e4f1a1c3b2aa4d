/*
 * Shared OnSubscribe that passes each subscriber to SplashActivity$6._lambda$call$1, which fails
 * it for the case where the version lookup did not succeed.
 */
package com.dx168.efsmobile.application;

import rx.Observable;
import rx.Subscriber;

final class SplashActivity$6$$Lambda$2 implements Observable.OnSubscribe {
    private static final SplashActivity$6$$Lambda$2 instance = new SplashActivity$6$$Lambda$2();

    private SplashActivity$6$$Lambda$2() {
    }

    public static Observable.OnSubscribe lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        SplashActivity$6._lambda$call$1((Subscriber) obj);
    }
}
