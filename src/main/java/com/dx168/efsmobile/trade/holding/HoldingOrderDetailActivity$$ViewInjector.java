/*
 * Binds the holding order detail activity's four views: a load-more sticky list, a progress widget
 * and two swipe refresh layouts. One of the refresh layouts wraps the list and the other wraps the
 * empty view. reset sets these same four fields back to null.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HoldingOrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.holding.HoldingOrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_trade_detail_list, "field 'listView'");
    // The cast requires the layout to use LoadMoreStickyListView for this id.
    target.listView = (com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView) view;
    view = finder.findRequiredView(source, R.id.progress_trade_detail__widget, "field 'progressWidget'");
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_trade_detail_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (com.pelralin.swipe.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    // A second refresh layout for the empty state, so pull-to-refresh also works when the list has
    // nothing to show.
    target.swipeRefreshLayoutEmptyView = (com.pelralin.swipe.SwipeRefreshLayout) view;
  }

  public static void reset(com.dx168.efsmobile.trade.holding.HoldingOrderDetailActivity target) {
    target.listView = null;
    target.progressWidget = null;
    target.refreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
