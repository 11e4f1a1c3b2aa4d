/*
 * Binds the five view fields of LimitQueryFragment by resource id, casting each found view to the
 * field's declared type, and reset sets those same fields back to null. ButterKnife's
 * findRequiredView uses the quoted description in the error it raises when a view is missing.
 */
package com.dx168.efsmobile.trade.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class LimitQueryFragment$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in onCreateViewAdvised, where source is the freshly
   * inflated root view.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.LimitQueryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    target.swipeLayout = (com.pelralin.swipe.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tvBottom'");
    target.tvBottom = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pb_center, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView, so the fragment keeps no destroyed views;
   * the fragment's callbacks null-check these fields for that reason.
   */
  public static void reset(com.dx168.efsmobile.trade.order.LimitQueryFragment target) {
    target.swipeLayout = null;
    target.qhListView = null;
    target.progressWidget = null;
    target.tvBottom = null;
    target.progressBar = null;
  }
}
