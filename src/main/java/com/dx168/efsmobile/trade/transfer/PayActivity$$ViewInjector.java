/*
 * Binds PayActivity's WebView field to the web_view view on inject and sets it to null on reset.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.webkit.WebView;

import com.dx168.efsmobile.R;

public class PayActivity$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.dx168.efsmobile.trade.transfer.PayActivity target, Object source) {
    View view;
    // Fails when the layout has no web_view instead of leaving webView null.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.transfer.PayActivity target) {
    target.webView = null;
  }
}
