/*
 * Binds the beginner-center screen's views to fields of the target activity and clears them in
 * reset. The status bar and toolbar parts are looked up first, then the list, progress widget and
 * empty-state refresh layout. Each view is cast to the field's type. This injector binds no
 * images, no web view and no click listeners.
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

public class CenterGreenHandActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any id stops injection with an exception that
   * names the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final CenterGreenHandActivity target, Object source) {
    View view;
    // Stored uncast as a View, so the widget type under this id does not matter.
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    target.mCommonStatusBar = view;
    target.mCommonToolbarTitle = (TextView) finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    // Here the progress widget is bound before the empty-state refresh layout. This order only
    // affects which missing id is reported first.
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
  }

  /**
   * Clears the eight fields set by inject, in the same order, leaving them null until the next
   * inject.
   */
  public static void reset(CenterGreenHandActivity target) {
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
