/*
 * Binds SecureProtocolActivity's web view, confirm button and progress widget from source into the
 * activity's fields. The button gets a debounced click listener that calls confirm. reset sets the
 * same three fields back to null.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class SecureProtocolActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.SecureProtocolActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Unlike the reset-password bindings, the clicked view is passed on to the target
          // method.
          target.confirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.SecureProtocolActivity target) {
    target.webView = null;
    target.confirmBtn = null;
    // Only the references are cleared. The click listener stays on the button.
    target.progressWidget = null;
  }
}
