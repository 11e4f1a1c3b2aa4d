/*
 * Dialog click listener bound to one SplashActivity. It forwards each click, with that activity,
 * to SplashActivity._lambda$showNoticeDialog$4, and then reports the click to the Sensors
 * Analytics dialog click aspect. Unlike a shared listener, each lambdaFactory$ call creates a new
 * instance. The static block builds only the join-point descriptor.
 */
package com.dx168.efsmobile.application;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.aop.DialogOnClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class SplashActivity$$Lambda$5 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final SplashActivity arg$1;

    static {
        // Sets ajc$tjp_0 once per class load; instances share it.
        ajc$preClinit();
    }

    private SplashActivity$$Lambda$5(SplashActivity splashActivity) {
        this.arg$1 = splashActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SplashActivity$$Lambda$5.class);
        // Describes onClick as public and void, with DialogInterface and int parameters named arg0
        // and arg1.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.application.SplashActivity$$Lambda$5",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 0);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(SplashActivity splashActivity) {
        return new SplashActivity$$Lambda$5(splashActivity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The button index is boxed for the join point's Object arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, dialogInterface, Conversions.intObject(i));
            try {
                SplashActivity._lambda$showNoticeDialog$4(this.arg$1, dialogInterface, i);
            } finally {
                // Click tracking hook runs after the handler
                DialogOnClickAspectj.aspectOf().onClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Every Throwable, checked or not, propagates unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared; the method never completes
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
