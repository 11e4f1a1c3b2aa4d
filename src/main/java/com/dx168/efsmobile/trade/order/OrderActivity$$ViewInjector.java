/*
 * Binds OrderActivity's view fields and two click handlers from a view source through
 * ButterKnife's Finder, and later clears those fields. inject looks up each required id, casts the
 * result to the field's type and stores it on the target. reset nulls the same six fields so the
 * activity stops holding the views. inject has to run before the activity reads any of these
 * fields.
 */
package com.dx168.efsmobile.trade.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class OrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.OrderActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.vp_order, "field 'orderViewPager'");
    target.orderViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'rightTextAction'");
    target.rightTextAction = (TextView) view;
    // A single lookup serves both the clearText field and the onClearClick handler.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'clearText' and method 'onClearClick'");
    target.clearText = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap calls onClearClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearClick();
        }
      });
    target.timePickerLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_timepicker, "field 'timePickerLayout'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeText'");
    target.timeText = (TextView) view;
    // The container is looked up only to attach its click handler; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "method 'onRightActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRightActionClick();
        }
      });
  }

  /**
   * Clears only the fields; the listeners set in inject stay attached to the views.
   */
  public static void reset(com.dx168.efsmobile.trade.order.OrderActivity target) {
    target.tabLayout = null;
    target.orderViewPager = null;
    target.rightTextAction = null;
    target.clearText = null;
    target.timePickerLayout = null;
    target.timeText = null;
  }
}
