/*
 * Binds the views of a DetailMoreDialog layout to the dialog's public fields, and later clears
 * them. inject looks up five views as required and sixteen as optional, casting each one to its
 * field's type. reset sets all twenty-one fields back to null. ButterKnife.inject in
 * DetailMoreDialog.initView reaches this class. The dialog uses only the required fields without
 * null checks, which matches the required/optional split made here.
 */
package com.dx168.efsmobile.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import me.grantland.widget.AutofitTextView;

public class DetailMoreDialog$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final DetailMoreDialog target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when source has no view with this id, and the quoted
    // text names the field in that error. After a successful inject, these five fields are
    // therefore never null.
    view = finder.findRequiredView(source, R.id.tv_open_today, "field 'todayOpenTv'");
    target.todayOpenTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_high, "field 'highTv'");
    target.highTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_low, "field 'lowTv'");
    target.lowTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_count, "field 'dealCountTv'");
    // The cast is to AutofitTextView, not TextView. A layout that declares a plain TextView under
    // this id fails here with ClassCastException.
    target.dealCountTv = (AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.tv_holding_count, "field 'holdingCountTv'");
    target.holdingCountTv = (AutofitTextView) view;
    // Optional lookups return null when the layout lacks the id, so one layout can leave out any
    // of these sixteen views. The null is stored in the field, which is why each use in
    // DetailMoreDialog checks the field first.
    view = finder.findOptionalView(source, R.id.tv_limit_up);
    target.limitUpTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_limit_down);
    target.limitDownTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_pre_sepri);
    target.preSePriTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_average);
    target.averageTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_settlement);
    target.settlementTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_ratio);
    target.ratioTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_differ);
    target.differTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_sell_price);
    target.sellPriceTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_sell_count);
    target.sellCountTv = (AutofitTextView) view;
    view = finder.findOptionalView(source, R.id.tv_buy_price);
    target.buyPriceTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_buy_count);
    target.buyCountTv = (AutofitTextView) view;
    view = finder.findOptionalView(source, R.id.tv_price_current);
    target.currentPriceTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_pre_clpri);
    target.preClPriceTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_updrop);
    target.updropTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_updrop_range);
    target.updropRangeTv = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_deal_price);
    target.dealPriceTv = (AutofitTextView) view;
  }

  /**
   * Drops every reference inject took, including optional ones that were already null, so the
   * dialog holds no views after reset.
   */
  public static void reset(DetailMoreDialog target) {
    target.todayOpenTv = null;
    target.highTv = null;
    target.lowTv = null;
    target.dealCountTv = null;
    target.holdingCountTv = null;
    target.limitUpTv = null;
    target.limitDownTv = null;
    target.preSePriTv = null;
    target.averageTv = null;
    target.settlementTv = null;
    target.ratioTv = null;
    target.differTv = null;
    target.sellPriceTv = null;
    target.sellCountTv = null;
    target.buyPriceTv = null;
    target.buyCountTv = null;
    target.currentPriceTv = null;
    target.preClPriceTv = null;
    target.updropTv = null;
    target.updropRangeTv = null;
    target.dealPriceTv = null;
  }
}
