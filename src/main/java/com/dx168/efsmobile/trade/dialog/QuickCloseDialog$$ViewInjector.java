/*
 * Binds the close dialog's nine TextView fields to views in its layout and clears them again.
 * inject runs when QuickCloseDialog calls ButterKnife.inject(this) in onCreate, so the fields stay
 * null until then.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class QuickCloseDialog$$ViewInjector {
  /**
   * Each view is looked up through the finder on source. findRequiredView fails with an error
   * naming the quoted field if an id is absent, so every id here must exist in the dialog's
   * layout. Each cast assumes the view is a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final QuickCloseDialog target, Object source) {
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
   * Drops every view reference, so any later use of these fields needs a fresh inject.
   */
  public static void reset(QuickCloseDialog target) {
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
