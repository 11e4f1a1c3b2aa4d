/*
 * Click handler for a QuotesPriceFragment section. The clicked view's tag is an integer index into
 * the fragment's items and categories. If that item's add-quote button is visible, the click opens
 * the add-quote flow; otherwise it goes to handleSectionClick with the index and the matching
 * category. Each click sits between NBS trace enter and exit calls, and the analytics aspect
 * receives an AspectJ join point after the handler, even when the handler throws.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击事件处理
 */
@NBSInstrumented
class QuotesPriceFragment$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused by makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final QuotesPriceFragment fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QuotesPriceFragment.java", QuotesPriceFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.QuotesPriceFragment$1",
                "android.view.View", "v", "", "void"), 85);
    }

    QuotesPriceFragment$1(final QuotesPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // The tag must be an Integer that is a valid index into both items and categories,
                // or the cast or lookup fails and the error is rethrown.
                if (fragment.items[(Integer) v.getTag()].addQuoteButton.getVisibility() == View.VISIBLE) {
                    fragment.onAddQuoteButtonClick();
                } else {
                    fragment.handleSectionClick((Integer) v.getTag(), fragment.categories.get((Integer) v.getTag()));
                }
            } finally {
                // Because these calls sit in finally, the analytics aspect and the trace exit
                // still run when the branch above throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Passes on the original throwable unchanged, checked or not; rethrow$ never returns
            // normally.
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
