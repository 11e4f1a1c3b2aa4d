/*
 * Binds the views of one holding row to the fields of
 * HoldingTotalRecycleAdapter.HoldingViewHolder, and clears those fields again. inject looks up
 * each view by its resource id in the given source through the ButterKnife finder, casts it to the
 * field's declared widget class and stores it. For the sell-prior-today checkbox it also attaches
 * a click listener that calls the holder's enableMaxSpread. reset sets every field filled by
 * inject back to null. ButterKnife.inject in the holder's constructor reaches inject, so the
 * holder's fields are usable from the end of construction until reset is called.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.NumberSettingView;

public class HoldingTotalRecycleAdapter$HoldingViewHolder$$ViewInjector {
  /**
   * Every lookup is required. When an id is missing from source, the finder throws an exception
   * whose message quotes the described field, so binding stops at that view instead of leaving a
   * null field behind. Each cast that follows throws ClassCastException if the layout declares a
   * different widget class for that id. The target parameter is final so that the anonymous
   * listener below can call it, which means that listener keeps a reference to the holder.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingTotalRecycleAdapter.HoldingViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'buyOrSellHintView'");
    target.buyOrSellHintView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.quoteNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'nowPriceView'");
    target.nowPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss, "field 'profitLossView'");
    target.profitLossView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgPriceView'");
    target.avgPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'costPriceView'");
    target.costPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss_btn, "field 'profitLossBtnView'");
    target.profitLossBtnView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_position_btn, "field 'closePositionBtnView'");
    target.closePositionBtnView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price_open_value, "field 'openAvgPrice'");
    target.openAvgPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_trade_hold_item, "field 'tradeHoldItem'");
    target.tradeHoldItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_operation_close_container, "field 'closeOperationContainer'");
    target.closeOperationContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_close_position_btn, "field 'closeBtn'");
    target.closeBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_close_position_indicator, "field 'closeIndicatior'");
    target.closeIndicatior = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_trade_hold_item_show, "field 'tradeHoldItemShow'");
    target.tradeHoldItemShow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hording_order_detail, "field 'tvHoldingOrderDetail'");
    target.tvHoldingOrderDetail = (TextView) view;
    // The description names both a field and a method because this one checkbox is stored in
    // maxSpreadCheckBox and also triggers enableMaxSpread. The DebouncingOnClickListener
    // suppresses repeated clicks delivered in quick succession, so a burst of taps calls
    // enableMaxSpread once instead of toggling the spread field several times.
    view = finder.findRequiredView(source, R.id.cb_sell_prior_today, "field 'maxSpreadCheckBox' and method 'enableMaxSpread'");
    target.maxSpreadCheckBox = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.enableMaxSpread();
        }
      });
    view = finder.findRequiredView(source, R.id.et_sell_buy_spread, "field 'maxSpread'");
    target.maxSpread = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_sell_buy_spread, "field 'sellBuySpread'");
    target.sellBuySpread = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_sell_price, "field 'tradeSellPrice'");
    target.tradeSellPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.volume_setting, "field 'volumeSetting'");
    target.volumeSetting = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_one_quarter, "field 'oneQuarter'");
    target.oneQuarter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_one_third, "field 'oneThird'");
    target.oneThird = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_one_second, "field 'oneSecond'");
    target.oneSecond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'all'");
    target.all = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_sell, "field 'pirceSellLabel'");
    target.pirceSellLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sell_buy_weight, "field 'weightLabel'");
    target.weightLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'buyBtn'");
    target.buyBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_holding_price_alert, "field 'holdingPriceImage'");
    target.holdingPriceImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_holding_price_alert, "field 'holdingPriceAlert'");
    target.holdingPriceAlert = (LinearLayout) view;
  }

  /**
   * Clears only the field references, covering the same set that inject fills. The click listener
   * stays attached to the checkbox view itself and is not removed here, so reset does not stop
   * enableMaxSpread from being called if that view is still clicked.
   */
  public static void reset(HoldingTotalRecycleAdapter.HoldingViewHolder target) {
    target.buyOrSellHintView = null;
    target.quoteNameView = null;
    target.nowPriceView = null;
    target.numberView = null;
    target.profitLossView = null;
    target.avgPriceView = null;
    target.costPriceView = null;
    target.profitLossBtnView = null;
    target.closePositionBtnView = null;
    target.openAvgPrice = null;
    target.tradeHoldItem = null;
    target.closeOperationContainer = null;
    target.closeBtn = null;
    target.closeIndicatior = null;
    target.tradeHoldItemShow = null;
    target.tvHoldingOrderDetail = null;
    target.maxSpreadCheckBox = null;
    target.maxSpread = null;
    target.sellBuySpread = null;
    target.tradeSellPrice = null;
    target.volumeSetting = null;
    target.oneQuarter = null;
    target.oneThird = null;
    target.oneSecond = null;
    target.all = null;
    target.pirceSellLabel = null;
    target.weightLabel = null;
    target.buyBtn = null;
    target.holdingPriceImage = null;
    target.holdingPriceAlert = null;
  }
}
