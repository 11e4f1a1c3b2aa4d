/*
 * Binds the four view fields of QHCancelOrderFragment to views looked up by id in an inflated
 * layout, and clears them again. inject must run before the fragment touches these fields, and
 * after reset they are null, so later callbacks have to null-check them.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class QHCancelOrderFragment$$ViewInjector {

  /**
   * findRequiredView throws when an id is absent, and the string names the field in that error, so
   * a layout lacking any of the four ids fails here rather than at first use.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.QHCancelOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.pb_center, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.dx168.efsmobile.trade.order.QHCancelOrderFragment target) {
    target.swipeLayout = null;
    target.qhListView = null;
    target.progressWidget = null;
    target.progressBar = null;
  }
}
