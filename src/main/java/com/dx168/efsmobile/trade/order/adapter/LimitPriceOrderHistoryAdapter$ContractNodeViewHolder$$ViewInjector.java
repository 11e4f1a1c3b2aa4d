/*
 * Binds the ten row views of a limit-price order history item to the matching fields of
 * ContractNodeViewHolder, and clears them again. inject looks up each resource id under source
 * through the ButterKnife finder and casts the result to the field's declared type. The quoted
 * string names the field in the error raised when the layout lacks that id. reset nulls the same
 * ten fields, so the holder no longer keeps the views it was given.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class LimitPriceOrderHistoryAdapter$ContractNodeViewHolder$$ViewInjector {
  /**
   * A wrong widget type in the layout fails here with a ClassCastException at the cast, not later
   * when the view is first used.
   */
  public static void inject(ButterKnife.Finder finder, final LimitPriceOrderHistoryAdapter.ContractNodeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'tvBuyOrSellHint'");
    target.tvBuyOrSellHint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'tvStopProfitPrice'");
    target.tvStopProfitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_limit_price, "field 'tvLimitPrice'");
    target.tvLimitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'tvStopLossPrice'");
    target.tvStopLossPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancel_bid, "field 'cancelBid'");
    target.cancelBid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject sets; a field added to one method must be added to the other.
   */
  public static void reset(LimitPriceOrderHistoryAdapter.ContractNodeViewHolder target) {
    target.tvBuyOrSellHint = null;
    target.tvCategory = null;
    target.tvQuality = null;
    target.tvStopProfitPrice = null;
    target.tvLimitPrice = null;
    target.tvStopLossPrice = null;
    target.tvOrderTime = null;
    target.cancelBid = null;
    target.tvStatus = null;
    target.llParent = null;
  }
}
