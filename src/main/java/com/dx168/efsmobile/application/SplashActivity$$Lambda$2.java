/*
 * Func1 that binds a SplashActivity and passes it, with each incoming value, to
 * SplashActivity._lambda$getInstCode$1, returning that method's result.
 */
package com.dx168.efsmobile.application;

import com.nortevio.data.customequote.InstCodeResult;

import rx.functions.Func1;

final class SplashActivity$$Lambda$2 implements Func1 {
    private final SplashActivity arg$1;

    private SplashActivity$$Lambda$2(SplashActivity splashActivity) {
        this.arg$1 = splashActivity;
    }

    public static Func1 lambdaFactory$(SplashActivity splashActivity) {
        return new SplashActivity$$Lambda$2(splashActivity);
    }

    public Object call(Object obj) {
        // A value that is not an InstCodeResult fails this cast with ClassCastException before the
        // handler runs.
        return SplashActivity._lambda$getInstCode$1(this.arg$1, (InstCodeResult) obj);
    }
}
