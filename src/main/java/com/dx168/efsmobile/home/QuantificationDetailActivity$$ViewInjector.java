/*
 * Binds the quantification detail screen's views from an inflated source and clears them again.
 * inject finds the status bar, the toolbar and its title, right text and action container, the web
 * view, the connect icon, the progress switcher and the swipe layout. Each lookup is by resource
 * id and fails, quoting the field, if the view is missing. The connect icon also gets a click
 * handler that calls target.onClick. reset nulls all nine fields.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class QuantificationDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuantificationDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    // The status bar is stored as a plain View, so no cast is needed.
    target.mCommonStatusBar = view;
    view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    target.mCommonToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
    // The description names both the field and the method, since this view also receives the click
    // handler below.
    view = finder.findRequiredView(source, R.id.iv_connect, "field 'mIvConnect' and method 'onClick'");
    target.mIvConnect = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick ignores the clicked view and calls the no-argument target.onClick.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
  }

  /**
   * Only the fields are cleared; the click listener stays set on the connect view.
   */
  public static void reset(QuantificationDetailActivity target) {
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mWebView = null;
    target.mIvConnect = null;
    target.mProgressWidget = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
