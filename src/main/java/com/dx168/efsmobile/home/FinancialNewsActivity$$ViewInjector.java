/*
 * Looks up each FinancialNewsActivity view by id in source, casts it to the field's type and
 * writes it straight into the activity. reset undoes this on teardown. The fields are
 * package-private, so this class must stay in the activity's package.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Binds FinancialNewsActivity's shared toolbar views, list, progress widget and both swipe
 * layouts; every id is required in the layout.
 */
public class FinancialNewsActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout.
   * Each cast fails if the layout uses a different view class for that id. The single view
   * variable is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final FinancialNewsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    // The status bar is kept as a plain View, without a cast.
    target.mCommonStatusBar = view;
    view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    target.mCommonToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (Toolbar) view;
    // The list and progress widget are the views that FinancialNewsActivity's callbacks later test
    // for null after reset.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (FcRecycleView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    // Both swipe layouts are required, since setRefreshing in the activity calls each one with no
    // null check.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Clears each field set by inject; the two methods must list the same fields.
   */
  public static void reset(FinancialNewsActivity target) {
    // Once these are null, the activity's late request callbacks return early on the
    // mProgressWidget check.
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
    target.mProgressWidget = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.swipeRefreshLayout = null;
  }
}
