/*
 * Runnable that holds one SplashActivity and, when run, passes it to SplashActivity._lambda$new$0;
 * each lambdaFactory$ call builds a new instance.
 */
package com.dx168.efsmobile.application;

final class SplashActivity$$Lambda$1 implements Runnable {
    private final SplashActivity arg$1;

    private SplashActivity$$Lambda$1(SplashActivity splashActivity) {
        this.arg$1 = splashActivity;
    }

    public static Runnable lambdaFactory$(SplashActivity splashActivity) {
        return new SplashActivity$$Lambda$1(splashActivity);
    }

    public void run() {
        SplashActivity._lambda$new$0(this.arg$1);
    }
}
