/*
 * Binds WebviewFragment's web view and progress bar fields from an inflated layout and clears them
 * again; inject must run before the fragment touches webView or pbLoading, and reset runs once its
 * view is gone.
 */
package com.dx168.efsmobile.webview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.nortevio.jsbridge.BridgeWebView;
import com.dx168.efsmobile.R;

/**
 * Generated class from Butter Knife. Do not modify.
 */
public class WebviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebviewFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming this field in the message.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (BridgeWebView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
  }

  public static void reset(WebviewFragment target) {
    target.webView = null;
    target.pbLoading = null;
  }
}
