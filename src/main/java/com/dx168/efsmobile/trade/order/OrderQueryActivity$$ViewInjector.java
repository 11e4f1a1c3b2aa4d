/*
 * Binds OrderQueryActivity's status bar, toolbar parts and fragment container from a view source,
 * and clears them in reset. inject fetches each required id through the Finder, casts it and
 * stores it. reset nulls all seven fields that inject set. No click handlers are bound here, so
 * the activity's listeners have to be attached elsewhere.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class OrderQueryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.dx168.efsmobile.trade.order.OrderQueryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'commonStatusBar'");
    // The status bar is kept as a plain View, so it needs no cast.
    target.commonStatusBar = view;
    // The lookup, cast and assignment happen in one expression here; the effect matches the steps
    // that use the view variable.
    target.commonToolbarTitle = (TextView) finder.findRequiredView(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'");
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'commonToolbarRightTextAction'");
    target.commonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_image_action, "field 'commonToolbarRightImageAction'");
    target.commonToolbarRightImageAction = (ImageView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'commonToolbarRightActionContainer'");
    target.commonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_content, "field 'rlFragmentContent'");
    target.rlFragmentContent = (RelativeLayout) view;
  }

  /**
   * After reset, any field read gives null until inject runs again.
   */
  public static void reset(com.dx168.efsmobile.trade.order.OrderQueryActivity target) {
    target.commonStatusBar = null;
    target.commonToolbarTitle = null;
    target.commonToolbarRightTextAction = null;
    target.commonToolbarRightImageAction = null;
    target.commonToolbarRightActionContainer = null;
    target.commonToolbar = null;
    target.rlFragmentContent = null;
  }
}
