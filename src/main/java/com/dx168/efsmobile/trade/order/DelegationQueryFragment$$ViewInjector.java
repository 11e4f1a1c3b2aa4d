/*
 * Binds the three views of DelegationQueryFragment's layout to its fields and clears them again.
 * inject looks up each id in source through the Finder, fails with the quoted field name if an id
 * is absent, and casts the view to the field's type. reset nulls the same fields, so the
 * fragment's later callbacks must null-check them.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class DelegationQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.DelegationQueryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    target.swipeLayout = (com.pelralin.swipe.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(com.dx168.efsmobile.trade.order.DelegationQueryFragment target) {
    target.swipeLayout = null;
    target.qhListView = null;
    target.progressWidget = null;
  }
}
