/*
 * Binds the five TextView fields of BuySellNotificationDialog to views found by id in the source,
 * and reset clears them again. ButterKnife.inject in the dialog's onCreate invokes inject.
 * findRequiredView fails with the quoted field description when an id is absent from the inflated
 * layout.
 */
package com.dx168.efsmobile.notification.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class BuySellNotificationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuySellNotificationDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operator, "field 'operatorView'");
    target.operatorView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product, "field 'productView'");
    target.productView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'operationView'");
    target.operationView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = (TextView) view;
  }

  /**
   * Nulls every bound field so the dialog stops referencing its views until inject runs again.
   */
  public static void reset(BuySellNotificationDialog target) {
    target.operatorView = null;
    target.productView = null;
    target.priceView = null;
    target.operationView = null;
    target.numberView = null;
  }
}
