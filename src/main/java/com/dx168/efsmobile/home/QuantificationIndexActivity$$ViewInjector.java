/*
 * Binds the quantification index screen's views from an inflated source and clears them again.
 * inject looks up the status bar, the toolbar and its title, right text and action container, the
 * recycler, the progress switcher and the swipe layout, each by resource id. Each lookup fails,
 * quoting the field, if its view is absent. reset nulls all eight fields.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class QuantificationIndexActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuantificationIndexActivity target, Object source) {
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
    target.mCommonToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
  }

  /**
   * Nulling every bound field releases the activity's references to its views.
   */
  public static void reset(QuantificationIndexActivity target) {
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
    target.mProgressWidget = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
