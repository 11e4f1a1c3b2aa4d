/*
 * Wires HoldingFragment to its inflated layout. inject looks up each view by id in source, casts
 * it into the matching fragment field, and attaches debounced click listeners that forward to the
 * fragment's handlers; reset nulls those same fields. The fragment calls inject through
 * ButterKnife.inject right after inflating its layout, and reset through ButterKnife.reset in
 * onDestroyView, so the fields are only usable between those two calls.
 */
package com.dx168.efsmobile.trade.holding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;

public class HoldingFragment$$ViewInjector {
	/**
	 * Each lookup goes through findRequiredView, which throws an exception naming the description
	 * string when the id is absent from source, so every id listed here must exist in the
	 * fragment's layout. The casts likewise fail if a view's class does not match its field.
	 */
	public static void inject(ButterKnife.Finder finder, final HoldingFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
		target.progressWidget = (TradeProgressWidget) view;
		view = finder.findRequiredView(source, R.id.stub_cover, "field 'stubView'");
		target.stubView = (ViewStub) view;
		view = finder.findRequiredView(source, R.id.tv_total_money, "field 'totalMoneyView'");
		target.totalMoneyView = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_holding_profit_loss_value, "field 'holdProfitLossView'");
		target.holdProfitLossView = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_holding_enable_glod_value, "field 'holdEnableGoldView'");
		target.holdEnableGoldView = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_risk_rate_container, "field 'riskRateLayout'");
		target.riskRateLayout = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tv_risk_rate, "field 'riskRate'");
		target.riskRate = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_risk_rateLabel, "field 'riskLabel'");
		target.riskLabel = (TextView) view;
		// tv_transfer_funds is both stored in a field and given a click listener, so it appears in
		// reset as well as here.
		view = finder.findRequiredView(source, R.id.tv_transfer_funds, "field 'transferFunds' and method 'onClick'");
		target.transferFunds = (TextView) view;
		// DebouncingOnClickListener filters quick repeat taps, so a fast double tap reaches the
		// fragment once instead of opening two dialogs or screens.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_has_holding_order_container, "field 'hasHoldingOrderContainerView'");
		target.hasHoldingOrderContainerView = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_trade_no_hoding_container, "field 'noHasHoldingOrderContainerView'");
		target.noHasHoldingOrderContainerView = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tv_trade_total_cost, "field 'totalCostView'");
		target.totalCostView = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_trade_hold_profitLoss_container, "field 'mLlTradeHoldProfitLossContainer'");
		target.mLlTradeHoldProfitLossContainer = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tv_trade_nogood, "field 'mTvTradeNogood'");
		target.mTvTradeNogood = (TextView) view;
		// The profit/loss and risk containers are bound for clicks only. No field keeps them,
		// which is why reset does not mention them.
		view = finder.findRequiredView(source, R.id.rl_profitLossContainer, "method 'onLossContainerClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onLossContainerClick();
				}
			});
		view = finder.findRequiredView(source, R.id.ll_riskRateContainer, "method 'onRiskContainerClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onRiskContainerClick();
				}
			});
		// tv_sell, tv_buy and tv_transfer_funds all route to the same onClick(View), which tells
		// them apart by the clicked view's id.
		view = finder.findRequiredView(source, R.id.tv_sell, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
	}

	/**
	 * Clearing the fields drops the fragment's references to views of a destroyed layout. Click
	 * listeners set by inject are not removed and stay on those views.
	 */
	public static void reset(HoldingFragment target) {
		target.recyclerView = null;
		target.progressWidget = null;
		target.stubView = null;
		target.totalMoneyView = null;
		target.holdProfitLossView = null;
		target.holdEnableGoldView = null;
		target.riskRateLayout = null;
		target.riskRate = null;
		target.riskLabel = null;
		target.transferFunds = null;
		target.hasHoldingOrderContainerView = null;
		target.noHasHoldingOrderContainerView = null;
		target.totalCostView = null;
		target.mLlTradeHoldProfitLossContainer = null;
		target.mTvTradeNogood = null;
	}
}
