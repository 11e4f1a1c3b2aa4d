/*
 * Binds the stop-profit/stop-loss dialog's eight view fields. inject looks up each view by
 * resource id in source and casts it to the field's type. reset sets the same eight fields back to
 * null so the dialog stops holding its views. inject has to run after the dialog's layout exists,
 * because every lookup is required.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class StopProfitLossDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.dialog.StopProfitLossDialog target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume_label, "field 'volumeLabel'");
    target.volumeLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'weight'");
    target.weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_profit, "field 'profitPrice'");
    target.profitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_loss, "field 'lossPrice'");
    target.lossPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirmBtn'");
    target.confirmBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_profit_price, "field 'llProfitPrice'");
    // The two LinearLayout rows are the containers that the dialog hides when a price is zero, so
    // they are cast to LinearLayout rather than TextView.
    target.llProfitPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_loss_price, "field 'llLossPrice'");
    target.llLossPrice = (LinearLayout) view;
  }

  /**
   * Clears only the fields that inject filled; the views themselves are left untouched.
   */
  public static void reset(com.dx168.efsmobile.trade.dialog.StopProfitLossDialog target) {
    target.title = null;
    target.volumeLabel = null;
    target.weight = null;
    target.profitPrice = null;
    target.lossPrice = null;
    target.confirmBtn = null;
    target.llProfitPrice = null;
    target.llLossPrice = null;
  }
}
