/*
 * Finds GreenHandDetailActivity's toolbar views and WebView by id in source and assigns them to
 * the activity's package-private fields, casting each one to its field type.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

/**
 * Binds GreenHandDetailActivity's shared toolbar views and its WebView; each id must exist in the
 * layout.
 */
public class GreenHandDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when the id is missing, and each cast
   * fails if the layout uses another view class.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.GreenHandDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    target.mCommonStatusBar = view;
    view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    target.mCommonToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (Toolbar) view;
    // The WebView is the one binding specific to this screen; GreenHandDetailActivity.onDestroy
    // destroys it before reset clears this field.
    view = finder.findRequiredView(source, R.id.green_hand_detail_webview, "field 'mGreenHandDetailWebview'");
    target.mGreenHandDetailWebview = (WebView) view;
  }

  /**
   * Nulls the references set by inject, including the WebView, so the activity keeps no views
   * after teardown.
   */
  public static void reset(com.dx168.efsmobile.home.GreenHandDetailActivity target) {
    // After this the activity's onDestroy check finds mGreenHandDetailWebview null, so destroy
    // must run earlier.
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mGreenHandDetailWebview = null;
  }
}
