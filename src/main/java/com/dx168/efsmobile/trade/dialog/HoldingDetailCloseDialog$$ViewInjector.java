/*
 * Binds the nine TextView fields of HoldingDetailCloseDialog to views in its layout by resource
 * id, and reset clears them again. HoldingDetailCloseDialog's ButterKnife.inject call in onCreate
 * drives inject. Every lookup goes through findRequiredView, so if an id is missing from the
 * layout the binding fails with the quoted field name instead of leaving a null field.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HoldingDetailCloseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HoldingDetailCloseDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'volume'");
    target.volume = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_refer_fee, "field 'referFee'");
    target.referFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'condition'");
    target.condition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'priceLabel'");
    target.priceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_wraning, "field 'priceWraning'");
    target.priceWraning = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume_label, "field 'volumeLabel'");
    target.volumeLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirmBtn'");
    target.confirmBtn = (TextView) view;
  }

  /**
   * Nulls every bound field so the dialog no longer holds references to its views.
   */
  public static void reset(HoldingDetailCloseDialog target) {
    target.title = null;
    target.price = null;
    target.volume = null;
    target.referFee = null;
    target.condition = null;
    target.priceLabel = null;
    target.priceWraning = null;
    target.volumeLabel = null;
    target.confirmBtn = null;
  }
}
