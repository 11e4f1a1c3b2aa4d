/*
 * Binds the fund detail activity's views: a swipe refresh layout, a scroll view and twelve text
 * views for account figures such as equity, available fund, profit, deposits and poundage. It also
 * puts click listeners on the transfer-out and transfer-in views. Both listeners forward the
 * clicked view to the same target.onClick, so that method has to tell the two apart by the view it
 * receives. reset clears the fourteen fields but leaves both listeners attached to their views.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class FundDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.holding.FundDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_view, "field 'swipeLayout'");
    // The cast is to the com.pelralin SwipeRefreshLayout, so the layout must declare that class
    // for this id or the cast fails.
    target.swipeLayout = (com.pelralin.swipe.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_equity, "field 'tvEquity'");
    target.tvEquity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_available_fund, "field 'tvAvailableFund'");
    target.tvAvailableFund = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit, "field 'tvProfit'");
    target.tvProfit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_extractable_cash, "field 'tvExtractableCash'");
    target.tvExtractableCash = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_transfer_in, "field 'tvTodayTransferIn'");
    target.tvTodayTransferIn = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_transfer_out, "field 'tvTodayTransferOut'");
    target.tvTodayTransferOut = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_profit, "field 'tvCloseProfit'");
    target.tvCloseProfit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hold_profit, "field 'tvHoldProfit'");
    target.tvHoldProfit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
    target.tvDeposit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_frozen_deposit, "field 'tvFrozenDeposit'");
    target.tvFrozenDeposit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_poundage, "field 'tvPoundage'");
    target.tvPoundage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_frozen_poundage, "field 'tvFrozenPoundage'");
    target.tvFrozenPoundage = (android.widget.TextView) view;
    // The transfer-out view has no field; it is looked up only so that a listener can be attached
    // to it.
    view = finder.findRequiredView(source, R.id.tv_transfer_out, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same wiring as transfer-out, sending its clicks to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_transfer_in, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the two click listeners stay set on their views and still
   * reference the target.
   */
  public static void reset(com.dx168.efsmobile.trade.holding.FundDetailActivity target) {
    target.swipeLayout = null;
    target.scrollView = null;
    target.tvEquity = null;
    target.tvAvailableFund = null;
    target.tvProfit = null;
    target.tvExtractableCash = null;
    target.tvTodayTransferIn = null;
    target.tvTodayTransferOut = null;
    target.tvCloseProfit = null;
    target.tvHoldProfit = null;
    target.tvDeposit = null;
    target.tvFrozenDeposit = null;
    target.tvPoundage = null;
    target.tvFrozenPoundage = null;
  }
}
