/*
 * Binds the eight text views of one stop-profit/stop-loss order row to the matching fields of the
 * adapter's row holder, and clears them again. inject is called with a finder and the inflated
 * row, and reset drops the references so the holder no longer keeps the row's views.
 */
package com.dx168.efsmobile.trade.setting;

import android.view.View;

import com.dx168.efsmobile.R;

public class ProfitLossRecycleAdapter$StopProfitLossOrderViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here, with
   * the quoted field name in the message, instead of leaving a null field. Every found view is
   * cast to TextView, so an id bound to another widget type would throw at the cast.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.dx168.efsmobile.trade.setting.ProfitLossRecycleAdapter.StopProfitLossOrderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.quoteNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
    target.timeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'stopProfitPriceView'");
    target.stopProfitPriceView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'stopLossPriceView'");
    target.stopLossPriceView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_number, "field 'delegateNumberView'");
    target.delegateNumberView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusView'");
    target.statusView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status_big, "field 'bigStatusView'");
    target.bigStatusView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelView'");
    target.cancelView = (android.widget.TextView) view;
  }

  /**
   * Nulls the same eight fields that inject sets, so after reset the holder keeps no view
   * references.
   */
  public static void reset(com.dx168.efsmobile.trade.setting.ProfitLossRecycleAdapter.StopProfitLossOrderViewHolder target) {
    target.quoteNameView = null;
    target.timeView = null;
    target.stopProfitPriceView = null;
    target.stopLossPriceView = null;
    target.delegateNumberView = null;
    target.statusView = null;
    target.bigStatusView = null;
    target.cancelView = null;
  }
}
