/*
 * Finds each view of the order layout in the source by id, stores it in the matching fragment
 * field, and routes clicks on some of those views to fragment handlers through debounced
 * listeners. inject has to run after the layout is inflated and before any of these fields is
 * read. reset later nulls the stored fields. The three hint icons are wired for clicks but are
 * never stored in a field.
 */
package com.dx168.efsmobile.trade;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.FiveSalesView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.QuotePriceView;

/**
 * Binds the views shared by every spot order layout (fragment_create_bid, fragment_close_bid);
 * the subclass injectors call this first.
 */
public class BaseManageBidFragment$$ViewInjector {
  /**
   * Each findRequiredView throws if the id is missing, and the message names the quoted field or
   * method. So every id here has to exist in every layout the subclasses inflate, and each cast
   * expects exactly the widget type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.BaseManageBidFragment target, Object source) {
    // One local is reused for every lookup. The listeners therefore call methods on target and
    // never hold this variable.
    View view;
    view = finder.findRequiredView(source, R.id.quote_price_view, "field 'quotePriceView'");
    target.quotePriceView = (QuotePriceView) view;
    view = finder.findRequiredView(source, R.id.five_sales_view, "field 'fiveSalesView'");
    target.fiveSalesView = (FiveSalesView) view;
    // Only the field is set here; the fragment attaches the checked-change listener itself in
    // initViews.
    view = finder.findRequiredView(source, R.id.rg_price_type, "field 'priceTypeGroup'");
    target.priceTypeGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.ll_market_price_container, "field 'marketPriceContainer'");
    target.marketPriceContainer = (LinearLayout) view;
    // The same NumberSettingView type serves max spread, price and weight; the ids decide which
    // field each one fills.
    view = finder.findRequiredView(source, R.id.nsv_max_spread, "field 'maxSpreadSetting'");
    target.maxSpreadSetting = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.ll_limit_price_container, "field 'limitPriceContainer'");
    target.limitPriceContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nsv_price, "field 'priceSetting'");
    target.priceSetting = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_price_range, "field 'priceRangeView'");
    target.priceRangeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss, "field 'profitLossView' and method 'onProfitLossClick'");
    target.profitLossView = (TextView) view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one. That flag is shared by every such listener, so a fast double tap
    // runs only one handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfitLossClick();
        }
      });
    view = finder.findRequiredView(source, R.id.nsv_weight, "field 'weightSetting'");
    target.weightSetting = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_weight_type, "field 'weightTypeView' and method 'onWeightTypeClick'");
    target.weightTypeView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWeightTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_max_weight, "field 'maxWeightView'");
    target.maxWeightView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'commissionView'");
    target.commissionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bid_bond, "field 'bidBondView'");
    target.bidBondView = (TextView) view;
    // The order button leads to onOperationClick, which validates the input before any order
    // dialog opens.
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'operationButton' and method 'onOperationClick'");
    target.operationButton = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOperationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_chart_container, "field 'chartContainer'");
    target.chartContainer = (FrameLayout) view;
    // chartSwitch is both stored and clickable; its handler toggles the chart container bound just
    // above.
    view = finder.findRequiredView(source, R.id.iv_quote, "field 'chartSwitch' and method 'onChartSwitchClick'");
    target.chartSwitch = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChartSwitchClick();
        }
      });
    // The hint icons are not kept in fields: only their listeners refer to the fragment, and each
    // one calls a method that shows an explanation dialog.
    view = finder.findRequiredView(source, R.id.iv_buy_hint, "method 'onBuyDialogShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBuyDialogShow();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_range_hint, "method 'onSellBuyRangeDialogShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSellBuyRangeDialogShow();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_max_spread_hint, "method 'onMaxSpreadHintShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMaxSpreadHintShow();
        }
      });
  }

  /**
   * Clears exactly the seventeen fields that inject set. The click listeners stay on the views
   * themselves, so a field read after this call sees null while the old views can still deliver
   * clicks.
   */
  public static void reset(com.dx168.efsmobile.trade.BaseManageBidFragment target) {
    target.quotePriceView = null;
    target.fiveSalesView = null;
    target.priceTypeGroup = null;
    target.marketPriceContainer = null;
    target.maxSpreadSetting = null;
    target.limitPriceContainer = null;
    target.priceSetting = null;
    target.priceRangeView = null;
    target.profitLossView = null;
    target.weightSetting = null;
    target.weightTypeView = null;
    target.maxWeightView = null;
    target.commissionView = null;
    target.bidBondView = null;
    target.operationButton = null;
    target.chartContainer = null;
    target.chartSwitch = null;
  }
}
