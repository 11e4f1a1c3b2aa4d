/*
 * Binds five views from the given source to TradeMainFragment fields by resource id, casting each
 * to its field type, and wires the chat action view's click to onRightClickAction. reset nulls the
 * same five fields, so the fragment must not touch them after it runs.
 */
package com.dx168.efsmobile.trade.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class TradeMainFragment$$ViewInjector {
  /**
   * findRequiredView is called in field order, and each description string is what Butter Knife
   * reports if that id is missing from the view tree, so a layout without any of these ids fails
   * at injection time.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.main.TradeMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vp_trade_main, "field 'tradeViewPager'");
    target.tradeViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.toolbar_right_text_action, "field 'toolbarRightTextAction' and method 'onRightClickAction'");
    target.toolbarRightTextAction = (TextView) view;
    // The debouncing listener drops rapid repeated taps, so onRightClickAction runs once per burst
    // of clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRightClickAction();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_gestureCotainer, "field 'gestureLayout'");
    target.gestureLayout = (LinearLayout) view;
  }

  /**
   * Clears only the bound view fields; the click listener stays on the view itself.
   */
  public static void reset(com.dx168.efsmobile.trade.main.TradeMainFragment target) {
    target.tabLayout = null;
    target.titleLayout = null;
    target.tradeViewPager = null;
    target.toolbarRightTextAction = null;
    target.gestureLayout = null;
  }
}
