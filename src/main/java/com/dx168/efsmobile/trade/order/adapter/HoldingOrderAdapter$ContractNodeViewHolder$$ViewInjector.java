/*
 * Binds every widget that HoldingOrderAdapter.ContractNodeViewHolder uses by finding each view in
 * source by resource id and casting it to the field's declared type, and unbinds them by setting
 * the same fields to null. The finder is ButterKnife's lookup, so one method serves any kind of
 * source object. inject has to run before the holder reads any of these fields. reset undoes it.
 * The only behaviour attached here is a debounced click listener on the cb_sell_prior_today
 * checkbox, which calls the holder's enableMaxSpread.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;

/**
 * Holds no state; both methods act only on the target they are given.
 */
public class HoldingOrderAdapter$ContractNodeViewHolder$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and the checkbox lookup also names the
   * method, so a layout that lacks an id is reported by the field it was meant for. ButterKnife's
   * findRequiredView throws in that case, so the inflated layout must contain every id listed
   * here.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingOrderAdapter.ContractNodeViewHolder target, Object source) {
    // One local is reused for every lookup, and each result is cast straight away into its field.
    View view;
    // Ids and field names do not match one to one, so look up a field by the id on its line and
    // not by its name: tv_quote_name fills category, tv_number fills weight, and btn_buy fills
    // closeBtn.
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'category'");
    target.category = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_close_position_btn, "field 'closePositionBtn'");
    target.closePositionBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_profit_loss_btn, "field 'profitLossBtn'");
    target.profitLossBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_operation_close_container, "field 'operationCloseContainer'");
    target.operationCloseContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_profit_loss_launch, "field 'profitLossLaunch'");
    target.profitLossLaunch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_close_position_indicator, "field 'closeIndicator'");
    target.closeIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_profit_loss_indicator, "field 'profitLossIndicator'");
    target.profitLossIndicator = (ImageView) view;
    // Although the id starts with tv_, this view is cast to ImageView, so the layout must declare
    // an ImageView or a subclass of it under this id, or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'buyOrSell'");
    target.buyOrSell = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'weight'");
    target.weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price_open_value, "field 'openAvgPrice'");
    target.openAvgPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'holdigAvgPrice'");
    target.holdigAvgPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_open_time, "field 'openTime'");
    target.openTime = (TextView) view;
    // The stop-profit and stop-loss pairs, a CheckBox and a NumberSettingView each, are bound side
    // by side, so a change to one side usually needs the matching change on the other.
    view = finder.findRequiredView(source, R.id.cb_stop_profit_holding_detail, "field 'stopProfitCheck'");
    target.stopProfitCheck = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_stop_loss_holding_detail, "field 'stopLossCheck'");
    target.stopLossCheck = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.nsv_stop_profit_holding_detail, "field 'stopProfitPrice'");
    target.stopProfitPrice = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.nsv_stop_loss_holding_detail, "field 'stopLossPrice'");
    target.stopLossPrice = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss_sell_price_value, "field 'ProfitNowPrice'");
    target.ProfitNowPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_sell_price, "field 'closeNowPrice'");
    target.closeNowPrice = (TextView) view;
    // The two bound hints are cast to AutoScaleTextView rather than plain TextView, so their
    // layout entries must use that widget.
    view = finder.findRequiredView(source, R.id.tv_stop_profit_bound_holding_detail, "field 'stopProfitHint'");
    target.stopProfitHint = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_bound_holding_detail, "field 'stopLossHint'");
    target.stopLossHint = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'closeBtn'");
    target.closeBtn = (TextView) view;
    // volumeSetting is a third NumberSettingView, separate from the two price setters above.
    view = finder.findRequiredView(source, R.id.volume_setting, "field 'volumeSetting'");
    target.volumeSetting = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.btn_profit_loss_buy, "field 'tradeProfitLossBtn'");
    target.tradeProfitLossBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_stop_profit_container, "field 'stopProfitContainer'");
    target.stopProfitContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_stop_loss_container, "field 'stopLossContainer'");
    target.stopLossContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profit_price, "field 'profitPrice'");
    target.profitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'lossPrice'");
    target.lossPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_profit_order, "field 'closeProfitOrder'");
    target.closeProfitOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_loss_order, "field 'closeLossOrder'");
    target.closeLossOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_price, "field 'closePrice'");
    target.closePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss, "field 'floatingProfitLoss'");
    target.floatingProfitLoss = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'breakEvenPrice'");
    target.breakEvenPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_sell, "field 'priceSellLabel'");
    target.priceSellLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sell_buy_weight, "field 'weightLabel'");
    target.weightLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss_price_sell, "field 'priceSellLabelProfit'");
    target.priceSellLabelProfit = (TextView) view;
    // The four quick-pick labels, oneQuarter, oneThird, oneSecond and all, are bound only as
    // fields; no listener is attached to them here.
    view = finder.findRequiredView(source, R.id.tv_one_quarter, "field 'oneQuarter'");
    target.oneQuarter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_one_third, "field 'oneThird'");
    target.oneThird = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_one_second, "field 'oneSecond'");
    target.oneSecond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'all'");
    target.all = (TextView) view;
    // This lookup fills a field and also wires a method, which is why its description names both.
    view = finder.findRequiredView(source, R.id.cb_sell_prior_today, "field 'maxSpreadCheckBox' and method 'enableMaxSpread'");
    target.maxSpreadCheckBox = (CheckBox) view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a fast double tap calls enableMaxSpread once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view p0 is not passed on; enableMaxSpread reads whatever state it needs from
        // the holder itself.
        target.enableMaxSpread();
      }
    });
    // maxSpread is bound after the listener is attached, which is fine: enableMaxSpread only runs
    // on a later click, after inject has finished filling every field.
    view = finder.findRequiredView(source, R.id.et_sell_buy_spread, "field 'maxSpread'");
    target.maxSpread = (EditText) view;
  }

  /**
   * Nulls the same fields that inject filled, so the holder stops referencing the views; the
   * holder must not use them after this call.
   */
  public static void reset(HoldingOrderAdapter.ContractNodeViewHolder target) {
    target.category = null;
    target.closePositionBtn = null;
    target.profitLossBtn = null;
    target.operationCloseContainer = null;
    target.profitLossLaunch = null;
    target.closeIndicator = null;
    target.profitLossIndicator = null;
    target.buyOrSell = null;
    target.weight = null;
    target.openAvgPrice = null;
    target.holdigAvgPrice = null;
    target.openTime = null;
    target.stopProfitCheck = null;
    target.stopLossCheck = null;
    target.stopProfitPrice = null;
    target.stopLossPrice = null;
    target.ProfitNowPrice = null;
    target.closeNowPrice = null;
    target.stopProfitHint = null;
    target.stopLossHint = null;
    target.closeBtn = null;
    target.volumeSetting = null;
    target.tradeProfitLossBtn = null;
    target.stopProfitContainer = null;
    target.stopLossContainer = null;
    target.profitPrice = null;
    target.lossPrice = null;
    target.closeProfitOrder = null;
    target.closeLossOrder = null;
    target.closePrice = null;
    target.floatingProfitLoss = null;
    target.breakEvenPrice = null;
    target.priceSellLabel = null;
    target.weightLabel = null;
    target.priceSellLabelProfit = null;
    target.oneQuarter = null;
    target.oneThird = null;
    target.oneSecond = null;
    target.all = null;
    target.maxSpreadCheckBox = null;
    target.maxSpread = null;
  }
}
