/*
 * Shared OnSubscribe that passes each subscriber to SplashActivity$6._lambda$call$0, which fails
 * it for the case where no config key needs updating.
 */
package com.dx168.efsmobile.application;

import rx.Observable;
import rx.Subscriber;

final class SplashActivity$6$$Lambda$1 implements Observable.OnSubscribe {
    private static final SplashActivity$6$$Lambda$1 instance = new SplashActivity$6$$Lambda$1();

    private SplashActivity$6$$Lambda$1() {
    }

    public static Observable.OnSubscribe lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        SplashActivity$6._lambda$call$0((Subscriber) obj);
    }
}
