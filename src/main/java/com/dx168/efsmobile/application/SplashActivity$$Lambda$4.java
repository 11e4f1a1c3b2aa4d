/*
 * Dialog click listener that sends each click to SplashActivity._lambda$showNoticeDialog$3 and
 * then hands the click to the Sensors Analytics dialog click aspect. A single shared instance is
 * created at class load, after the join-point descriptor is set, and lambdaFactory$ always returns
 * that instance.
 */
package com.dx168.efsmobile.application;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.aop.DialogOnClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class SplashActivity$$Lambda$4 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final SplashActivity$$Lambda$4 instance;

    static {
        // Must fill ajc$tjp_0 before any click builds a join point from it.
        ajc$preClinit();
        instance = new SplashActivity$$Lambda$4();
    }

    private SplashActivity$$Lambda$4() {
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SplashActivity$$Lambda$4.class);
        // The signature names onClick as public and void, with DialogInterface and int parameters
        // called arg0 and arg1.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.application.SplashActivity$$Lambda$4",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 0);
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The button index is boxed so it can be stored with the other Object arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, dialogInterface, Conversions.intObject(i));
            try {
                SplashActivity._lambda$showNoticeDialog$3(dialogInterface, i);
            } finally {
                // Click tracking hook runs after the handler
                DialogOnClickAspectj.aspectOf().onClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Passes every Throwable up unchanged, including checked exceptions.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without a throws clause; the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
