/*
 * Binds StopLossNotificationDialog's operator, product, average price, profit price and loss price
 * fields to their ids in the source, and reset nulls each field. findRequiredView fails with the
 * field's description when an id is missing from the layout.
 */
package com.dx168.efsmobile.notification.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class StopLossNotificationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StopLossNotificationDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operator, "field 'operatorView'");
    target.operatorView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product, "field 'productView'");
    target.productView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgPriceView'");
    target.avgPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_price, "field 'profitPriceView'");
    target.profitPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loss_price, "field 'lossPriceView'");
    target.lossPriceView = (TextView) view;
  }

  /**
   * After this the dialog's fields are null until inject runs again.
   */
  public static void reset(StopLossNotificationDialog target) {
    target.operatorView = null;
    target.productView = null;
    target.avgPriceView = null;
    target.profitPriceView = null;
    target.lossPriceView = null;
  }
}
