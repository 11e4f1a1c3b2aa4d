/*
 * Binds the column screen's list, progress widget and two refresh layouts to the target activity,
 * and nulls them again in reset.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

public class ColumnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ColumnActivity target, Object source) {
    View view;
    // The field is named mRecyclerView but is bound from srv_column and cast to FcRecycleView. A
    // layout that declares another type for that id throws ClassCastException.
    view = finder.findRequiredView(source, R.id.srv_column, "field 'mRecyclerView'");
    target.mRecyclerView = (FcRecycleView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    // Two SwipeRefreshLayout fields are bound from distinct ids, one for the empty state and one
    // for the content.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Nulls each of the four fields that inject assigns.
   */
  public static void reset(ColumnActivity target) {
    target.mRecyclerView = null;
    target.mProgressWidget = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.swipeRefreshLayout = null;
  }
}
