/*
 * Fills DailyNewsActivity's view fields from its layout. inject finds each id in the given source
 * and casts the view into the matching field, and reset sets every field back to null. The casts
 * fix which view types the layout may use: recycler_view must be an FcRecycleView, both swipe
 * containers must be SwipeRefreshLayout, and the banner views must be ImageView or LinearLayout.
 * The activity must not use these fields after reset, since all of them are then null.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Binds all of DailyNewsActivity's toolbar, list, progress, swipe and banner views; every id is
 * required, so the layout must contain each one or inject fails.
 */
public class DailyNewsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.DailyNewsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    // mCommonStatusBar is stored as a plain View, so its layout element can be of any view type.
    target.mCommonStatusBar = view;
    view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    target.mCommonToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    // The list must be an FcRecycleView here, even though AceTutorActivity binds the same id as a
    // plain RecyclerView, because each layout decides the type.
    target.mRecyclerView = (FcRecycleView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    // There are two swipe layouts, one around the empty view and one around the content, and each
    // is bound separately.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    // The banner background and contact views must be ImageViews and the banner container a
    // LinearLayout, or the casts fail.
    view = finder.findRequiredView(source, R.id.bg_daily_banner, "field 'bgDailyBanner'");
    target.bgDailyBanner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_daily_contact, "field 'ivDailyContact'");
    target.ivDailyContact = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_daily_banner, "field 'llDailyBanner'");
    target.llDailyBanner = (LinearLayout) view;
  }

  /**
   * Sets every bound field back to null so the activity holds no views after teardown; a field
   * added to inject needs a matching line here.
   */
  public static void reset(com.dx168.efsmobile.home.DailyNewsActivity target) {
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
    target.mProgressWidget = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.swipeRefreshLayout = null;
    target.bgDailyBanner = null;
    target.ivDailyContact = null;
    target.llDailyBanner = null;
  }
}
