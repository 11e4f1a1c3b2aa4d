/*
 * Binds the ten views of one list row into the matching fields of a TodayEntrustViewHolder, and
 * clears them again. inject looks up each id in source through finder.findRequiredView, passing a
 * field description for its error message, then casts the result to the field's type. The view
 * types in the layout must match these casts, or inject throws a ClassCastException. reset sets
 * the same ten fields back to null.
 */
package com.dx168.efsmobile.trade.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TodayEntrustAdapter$TodayEntrustViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TodayEntrustAdapter.TodayEntrustViewHolder target, Object source) {
    View view;
    // Despite its tv prefix, this field is an ImageView, so the view with id tv_buy_or_sell_hint
    // must be an ImageView.
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'tvBuyOrSellHint'");
    target.tvBuyOrSellHint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_number, "field 'tvDelegateNumber'");
    target.tvDelegateNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'tvStopProfitPrice'");
    target.tvStopProfitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_prices, "field 'tvDelegatePrices'");
    target.tvDelegatePrices = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'tvStopLossPrice'");
    target.tvStopLossPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bailMoneyContainer, "field 'llBailMoneyContainer'");
    target.llBailMoneyContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cancel_bid, "field 'cancelBid'");
    target.cancelBid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
  }

  /**
   * reset must clear exactly the fields that inject sets, so a field added to one method needs the
   * same change in the other.
   */
  public static void reset(TodayEntrustAdapter.TodayEntrustViewHolder target) {
    target.tvBuyOrSellHint = null;
    target.tvCategory = null;
    target.tvTime = null;
    target.tvDelegateNumber = null;
    target.tvStopProfitPrice = null;
    target.tvDelegatePrices = null;
    target.tvStopLossPrice = null;
    target.llBailMoneyContainer = null;
    target.cancelBid = null;
    target.tvStatus = null;
  }
}
