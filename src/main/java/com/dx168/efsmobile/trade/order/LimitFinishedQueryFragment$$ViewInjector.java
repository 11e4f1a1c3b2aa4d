/*
 * Binds the fragment's view fields: inject finds the swipe layout, list and progress widget by id
 * in the inflated view and casts them into the fragment, and reset nulls them again when the
 * fragment's view is destroyed.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class LimitFinishedQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LimitFinishedQueryFragment target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required view
    // is missing.
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(LimitFinishedQueryFragment target) {
    target.swipeLayout = null;
    target.qhListView = null;
    target.progressWidget = null;
  }
}
