/*
 * Binds the views of a NewLiveTvFragment layout to that fragment's fields and routes
 * refresh-button clicks to its onTvRefreshClick; reset later clears those fields.
 */
package com.dx168.efsmobile.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class NewLiveTvFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.live.NewLiveTvFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted field or method
    // in the error.
    view = finder.findRequiredView(source, R.id.web_view, "field \'webView\'");
    target.webView = (LiveBridgeWebView) view;
    view = finder.findRequiredView(source, R.id.error_view, "field \'errorView\'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.progress_view, "field \'progressView\'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.iv_progress, "field \'progressImageView\'");
    target.progressImageView = view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "method \'onTvRefreshClick\'");
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTvRefreshClick();
        }
      });
  }

  /**
   * Only the four fields are nulled; the refresh listener stays attached to its view.
   */
  public static void reset(com.dx168.efsmobile.live.NewLiveTvFragment target) {
    target.webView = null;
    target.errorView = null;
    target.progressView = null;
    target.progressImageView = null;
  }
}
