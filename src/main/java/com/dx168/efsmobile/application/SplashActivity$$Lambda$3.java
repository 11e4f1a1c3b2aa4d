/*
 * Dialog click listener that sends each click to SplashActivity._lambda$showNoticeDialog$2 and
 * then reports it to the Sensors Analytics dialog click aspect. One shared instance is built when
 * the class loads, right after the static join-point descriptor, and lambdaFactory$ always returns
 * it.
 */
package com.dx168.efsmobile.application;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.aop.DialogOnClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class SplashActivity$$Lambda$3 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final SplashActivity$$Lambda$3 instance;

    static {
        // Sets ajc$tjp_0 during class initialization, before any onClick can read it.
        ajc$preClinit();
        instance = new SplashActivity$$Lambda$3();
    }

    private SplashActivity$$Lambda$3() {
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SplashActivity$$Lambda$3.class);
        // Describes onClick as a public void method taking DialogInterface and int, named arg0 and
        // arg1.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.application.SplashActivity$$Lambda$3",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 0);
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The int button index is boxed so it fits among the join point's Object arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, dialogInterface, Conversions.intObject(i));
            try {
                SplashActivity._lambda$showNoticeDialog$2(dialogInterface, i);
            } finally {
                // Click tracking hook runs after the handler
                DialogOnClickAspectj.aspectOf().onClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Every Throwable, checked ones included, is thrown on unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape undeclared; the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
