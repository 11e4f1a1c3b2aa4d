/*
 * Binds OrderQueryFragment's swipe layout, list and progress widget from a view source, and nulls
 * the same three fields in reset. The fragment calls inject while it creates its view and reset
 * when that view is destroyed.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class OrderQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.dx168.efsmobile.trade.order.OrderQueryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  /**
   * Must run when the view goes away, so the fragment drops its references to views that no longer
   * exist.
   */
  public static void reset(com.dx168.efsmobile.trade.order.OrderQueryFragment target) {
    target.swipeLayout = null;
    target.qhListView = null;
    target.progressWidget = null;
  }
}
