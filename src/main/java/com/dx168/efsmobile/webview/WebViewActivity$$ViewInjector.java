/*
 * Binds four views in a WebViewActivity layout to its fields and clears them again. inject must
 * run after the layout exists, because findRequiredView looks up each id in source. reset nulls
 * the same fields so the views are no longer held.
 */
package com.dx168.efsmobile.webview;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.nortevio.jsbridge.BridgeWebView;
import com.dx168.efsmobile.R;

public class WebViewActivity$$ViewInjector {
    /**
     * Each lookup passes its field name into the message ButterKnife reports if that id is missing
     * from source.
     */
    public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (BridgeWebView) view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
    }

    public static void reset(WebViewActivity target) {
        target.pbLoading = null;
        target.webView = null;
        target.toolbar = null;
        target.ivBack = null;
    }
}
