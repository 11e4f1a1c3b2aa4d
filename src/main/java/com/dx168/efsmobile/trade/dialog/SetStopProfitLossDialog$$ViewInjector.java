/*
 * Binds the stop-profit/loss dialog's four TextViews (name, quantity, take-profit price and
 * stop-loss price) by id and clears them again.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class SetStopProfitLossDialog$$ViewInjector {
  /**
   * Each id must exist in the layout, or findRequiredView fails and names the field. The fields
   * stay null until onCreate injects them.
   */
  public static void inject(ButterKnife.Finder finder, final SetStopProfitLossDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'stopProfitPriceView'");
    target.stopProfitPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'stopLossPriceView'");
    target.stopLossPriceView = (TextView) view;
  }

  /**
   * Nulls all four references, so the views must be injected again before use.
   */
  public static void reset(SetStopProfitLossDialog target) {
    target.nameView = null;
    target.numberView = null;
    target.stopProfitPriceView = null;
    target.stopLossPriceView = null;
  }
}
