/*
 * Binds the five views a LiveTvFragment needs from a layout source, and clears them again. inject
 * looks up each id through the finder, which reports the quoted field description when a view is
 * missing, then casts the view to the field's type; reset sets the same fields back to null.
 */
package com.dx168.efsmobile.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class LiveTvFragment$$ViewInjector {
  /**
   * Each cast follows its lookup, so a view under one of these ids that has a different class
   * fails with a ClassCastException during injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.live.LiveTvFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (LiveBridgeWebView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.vs_quote_price, "field 'viewStub'");
    target.viewStub = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.fl_chart_container, "field 'chartContainer'");
    target.chartContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.live.LiveTvFragment target) {
    target.webView = null;
    target.progressWidget = null;
    target.viewStub = null;
    target.chartContainer = null;
    target.tvTitle = null;
  }
}
