/*
 * Wires OrderHistoryFragment's views by casting four required views from the given source into its
 * fields: a load-more sticky list, a progress switcher and two swipe-refresh layouts, one of them
 * wrapping the empty view. reset nulls the same four fields.
 */
package com.dx168.efsmobile.trade.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

/**
 * Binds the four @InjectView fields of OrderHistoryFragment (the injector its ButterKnife.inject
 * call looks up).
 */
public class OrderHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.OrderHistoryFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'listView'");
    target.listView = (com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (com.pelralin.swipe.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (com.pelralin.swipe.SwipeRefreshLayout) view;
  }

  /**
   * Nulls the fields so the fragment stops referring to views it no longer shows.
   */
  public static void reset(com.dx168.efsmobile.trade.order.OrderHistoryFragment target) {
    target.listView = null;
    target.progressWidget = null;
    target.refreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
