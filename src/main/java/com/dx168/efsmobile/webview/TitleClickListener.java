/*
 * Adapts a WebViewActivity to View.OnClickListener: create binds the activity, and each click is
 * passed, together with the clicked view, to WebViewActivity._lambda$initTitle$0.
 */
package com.dx168.efsmobile.webview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TitleClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    private TitleClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebViewActivity activity) {
        return new TitleClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        WebViewActivity._lambda$initTitle$0(activity, view);
    }
}
