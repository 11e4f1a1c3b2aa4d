/*
 * Binds the twelve views of a closed-order history row to the fields of
 * LiquidationHistoryAdapter.ContractNodeViewHolder, and clears them again. inject looks up each
 * view by its resource id through the given finder, casts it to the field's declared type and
 * stores it on the target. reset sets the same fields back to null. The holder's constructor calls
 * ButterKnife.inject with itself and the row view, so every field is filled before the adapter
 * binds any data.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class LiquidationHistoryAdapter$ContractNodeViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiquidationHistoryAdapter.ContractNodeViewHolder target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    // The result is only cast here, so a view of another class fails at the cast.
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'tvOperate'");
    target.tvOperate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liquidation_price, "field 'tvLiquidationPrice'");
    target.tvLiquidationPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_holding_price, "field 'tvHoldingPrice'");
    target.tvHoldingPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liquidation_poundage, "field 'tvLiquidationPoundage'");
    target.tvLiquidationPoundage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_open_poundage, "field 'tvOpenPoundage'");
    target.tvOpenPoundage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liquidation_time, "field 'tvLiquidationTime'");
    target.tvLiquidationTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime'");
    target.tvOpenTime = (TextView) view;
    // Field names and ids do not match one to one here: tvLossProfit is filled from
    // tv_profit_loss_item.
    view = finder.findRequiredView(source, R.id.tv_profit_loss_item, "field 'tvLossProfit'");
    target.tvLossProfit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss_rate, "field 'tvLossProfitRate'");
    target.tvLossProfitRate = (TextView) view;
  }

  public static void reset(LiquidationHistoryAdapter.ContractNodeViewHolder target) {
    target.tvOperate = null;
    target.tvCategory = null;
    target.tvQuality = null;
    target.tvLiquidationPrice = null;
    target.tvHoldingPrice = null;
    target.tvOpenPrice = null;
    target.tvLiquidationPoundage = null;
    target.tvOpenPoundage = null;
    target.tvLiquidationTime = null;
    target.tvOpenTime = null;
    target.tvLossProfit = null;
    target.tvLossProfitRate = null;
  }
}
