/*
 * Wires each view field of ProfitLossDialog to its layout view by resource id, and routes clicks
 * on the two container rows and the two number inputs to the dialog's handlers. inject must run
 * once the dialog's views exist; reset then drops the view references. Both containers share one
 * handler, and so do both inputs, so each handler tells the source apart by the clicked view's id.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.NumberSettingView;

import me.grantland.widget.AutofitTextView;

public class ProfitLossDialog$$ViewInjector {
  /**
   * Looks up each required view in source, casts it to the field's type and stores it on target. A
   * view of another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.dialog.ProfitLossDialog target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the description, when the id is not in the
    // layout, so every one of these twelve ids must exist.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_stop_profit, "field 'mCbStopProfit'");
    target.mCbStopProfit = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ll_stop_profit_container, "field 'mLlStopProfitContainer' and method 'onCheckContainerClick'");
    target.mLlStopProfitContainer = (LinearLayout) view;
    // A debouncing listener drops rapid repeat taps; the stop-profit row hands the tapped view on
    // so onCheckContainerClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckContainerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nsv_stop_profit, "field 'mNsvStopProfit' and method 'onProfitLossClick'");
    target.mNsvStopProfit = (NumberSettingView) view;
    // The input itself is clickable too, routed to onProfitLossClick with the input as argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfitLossClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_stop_loss, "field 'mCbStopLoss'");
    target.mCbStopLoss = (CheckBox) view;
    // Same handler as the stop-profit row; the id of the view passed in picks the branch.
    view = finder.findRequiredView(source, R.id.ll_stop_loss_container, "field 'mLlStopLossContainer' and method 'onCheckContainerClick'");
    target.mLlStopLossContainer = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckContainerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nsv_stop_loss, "field 'mNsvStopLoss' and method 'onProfitLossClick'");
    target.mNsvStopLoss = (NumberSettingView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfitLossClick(p0);
        }
      });
    // Bound as a LinearLayout, so the layout's view with this id must be one.
    view = finder.findRequiredView(source, R.id.rl_only_loss_profit, "field 'mRlOnlyLossProfit'");
    target.mRlOnlyLossProfit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_bound, "field 'mTvStopProfitBound'");
    target.mTvStopProfitBound = (AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_bound, "field 'mTvStopLossBound'");
    target.mTvStopLossBound = (AutofitTextView) view;
  }

  /**
   * Nulls every field that inject set, so the dialog holds no view references afterwards. The
   * click listeners stay attached to the views themselves.
   */
  public static void reset(com.dx168.efsmobile.trade.dialog.ProfitLossDialog target) {
    target.mTvTitle = null;
    target.mCbStopProfit = null;
    target.mLlStopProfitContainer = null;
    target.mNsvStopProfit = null;
    target.mCbStopLoss = null;
    target.mLlStopLossContainer = null;
    target.mNsvStopLoss = null;
    target.mRlOnlyLossProfit = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mTvStopProfitBound = null;
    target.mTvStopLossBound = null;
  }
}
