/*
 * Binds the five text views of the cancel-condition dialog's layout to the dialog's
 * package-visible fields, and reset clears them again; the dialog calls inject from its onCreate.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class BaseCancelConditionDialog$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws an exception naming the field when the id is
   * absent from source, so the layout must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.dialog.BaseCancelConditionDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'priceLabel'");
    target.priceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'conditionText'");
    target.conditionText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'volumeText'");
    target.volumeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceText'");
    target.priceText = (TextView) view;
  }

  /**
   * Only the references are dropped; the views themselves are left untouched.
   */
  public static void reset(com.dx168.efsmobile.trade.dialog.BaseCancelConditionDialog target) {
    target.nameText = null;
    target.priceLabel = null;
    target.conditionText = null;
    target.volumeText = null;
    target.priceText = null;
  }
}
