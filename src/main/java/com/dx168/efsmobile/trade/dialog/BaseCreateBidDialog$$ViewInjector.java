/*
 * Binds the eleven views of the create-bid dialog's layout to BaseCreateBidDialog's
 * package-visible fields: ten text views and the stop-profit/loss row. reset nulls them again. The
 * dialog runs inject from onCreate, after its base class has set the content view.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class BaseCreateBidDialog$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, so every one of the eleven ids must
   * exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.dialog.BaseCreateBidDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'volumeView'");
    target.volumeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'");
    target.tvCommission = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bidBond, "field 'tvBidBond'");
    target.tvBidBond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_direction_number_hint, "field 'directionNumberHint'");
    target.directionNumberHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_market_price_hint, "field 'marketPriceHint'");
    target.marketPriceHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'tvStopProfitPrice'");
    target.tvStopProfitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'tvStopLossPrice'");
    target.tvStopLossPrice = (TextView) view;
    // This is the only binding that is not a TextView; the cast needs the id to name a
    // LinearLayout in the layout, or a ClassCastException follows.
    view = finder.findRequiredView(source, R.id.ll_stop_profit_loss_layout, "field 'llStopProfitLossPrice'");
    target.llStopProfitLossPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.price_label, "field 'tradeTypeText'");
    target.tradeTypeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.trade_dialog_hint, "field 'tradeDialogHint'");
    target.tradeDialogHint = (TextView) view;
  }

  /**
   * Only the references are dropped; the views are left alone.
   */
  public static void reset(com.dx168.efsmobile.trade.dialog.BaseCreateBidDialog target) {
    target.priceView = null;
    target.volumeView = null;
    target.tvCommission = null;
    target.tvBidBond = null;
    target.directionNumberHint = null;
    target.marketPriceHint = null;
    target.tvStopProfitPrice = null;
    target.tvStopLossPrice = null;
    target.llStopProfitLossPrice = null;
    target.tradeTypeText = null;
    target.tradeDialogHint = null;
  }
}
