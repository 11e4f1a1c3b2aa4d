/*
 * A click handler for a holding-order row checks the row's stop-profit and stop-loss checkboxes
 * and prices against the order's direction and the adapter's static price limits. If the input is
 * rejected, it shows an alert dialog kept on the adapter. Otherwise it forwards the prices to the
 * adapter's close listener. The adapter supplies the data list, context, dialogs and limits, and
 * the view holder supplies the checkbox and price widgets.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.dx168.trade.model.gg.HoldingOrderNew;

class HoldingOrderClickListener implements View.OnClickListener {
    /**
     * The bound order is used only for its dir field, which selects the direction-specific limit
     * checks.
     */
    final HoldingOrderNew holdingOrder;
    final HoldingOrderAdapter holdingOrderAdapter;
    final HoldingOrderAdapter.ContractNodeViewHolder viewHolder;

    /**
     * One listener is created per bound row, so it reads that row's widgets through viewHolder.
     */
    HoldingOrderClickListener(final HoldingOrderAdapter holdingOrderAdapter, final HoldingOrderAdapter.ContractNodeViewHolder viewHolder, final HoldingOrderNew holdingOrder) {
        this.holdingOrderAdapter = holdingOrderAdapter;
        this.viewHolder = viewHolder;
        this.holdingOrder = holdingOrder;
    }

    @Override
    public void onClick(final View v) {
        // The order passed to the listener is looked up by the clicked view's position tag,
        // while the direction checks use the order this listener was bound with.
        HoldingOrderNew holdingOrderNew = (HoldingOrderNew) holdingOrderAdapter.data.get(((Integer) v.getTag()));
        // The submit path runs only if stop-profit is checked with a nonzero price, or if
        // stop-loss is checked. For example, having only stop-profit checked with price 0 falls to
        // the else branch.
        if ((viewHolder.stopProfitCheck.isChecked() && Double.parseDouble(viewHolder.stopProfitPrice.getValue()) != 0d)
                || viewHolder.stopLossCheck.isChecked()) {
            // A checked stop-loss with price 0 is rejected before any limit check, even when
            // stop-profit is valid.
            if (viewHolder.stopLossCheck.isChecked() && Double.parseDouble(viewHolder.stopLossPrice.getValue()) == 0d) {
                // The loss dialog is built once and cached on the adapter, so later clicks reuse
                // it.
                if (holdingOrderAdapter.lossDialog == null) {
                    holdingOrderAdapter.lossDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                            .setTitle("请填写止损价后提交")
                            .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.lossDialog.dismiss())
                            .create();
                }
                holdingOrderAdapter.lossDialog.show();
            } else if (viewHolder.stopProfitCheck.isChecked() && holdingOrder.dir == 1 && Double.parseDouble(viewHolder.stopProfitPrice.getValue()) < HoldingOrderAdapter.stopProfitPriceLimit) {
                Log.i("holding stopProfitPrice", "stopProfitPriceLimit:" + HoldingOrderAdapter.stopProfitPriceLimit + "stopLossPriceLimit:" + HoldingOrderAdapter.stopLossPriceLimit);
                // The limit dialog is rebuilt on each rejection and replaces the shared field, so
                // the dismiss lambda closes the dialog shown last.
                holdingOrderAdapter.priceLimitDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                        .setTitle("您输入的止盈价不符合条件")
                        .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.priceLimitDialog.dismiss())
                        .create();
                holdingOrderAdapter.priceLimitDialog.show();
            } else if (viewHolder.stopLossCheck.isChecked() && holdingOrder.dir == 1 && Double.parseDouble(viewHolder.stopLossPrice.getValue()) > HoldingOrderAdapter.stopLossPriceLimit) {
                holdingOrderAdapter.priceLimitDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                        .setTitle("您输入的止损价不符合条件")
                        .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.priceLimitDialog.dismiss())
                        .create();
                holdingOrderAdapter.priceLimitDialog.show();
            } else if (viewHolder.stopLossCheck.isChecked() && holdingOrder.dir == 2 && Double.parseDouble(viewHolder.stopLossPrice.getValue()) < HoldingOrderAdapter.stopLossPriceLimit) {
                Log.i("HoldingOrderAdapter", "stopLossPrice.getValue(): " + viewHolder.stopLossPrice.getValue() + "stopLossPriceLimit: " + HoldingOrderAdapter.stopLossPriceLimit);
                holdingOrderAdapter.priceLimitDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                        .setTitle("您输入的止损价不符合条件")
                        .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.priceLimitDialog.dismiss())
                        .create();
                holdingOrderAdapter.priceLimitDialog.show();
            } else if (viewHolder.stopProfitCheck.isChecked() && holdingOrder.dir == 2 && Double.parseDouble(viewHolder.stopProfitPrice.getValue()) > HoldingOrderAdapter.stopProfitPriceLimit) {
                Log.i("HoldingOrderAdapter", "stopProfitPrice.getValue(): " + viewHolder.stopProfitPrice.getValue() + "stopProfitPriceLimit: " + HoldingOrderAdapter.stopProfitPriceLimit);
                holdingOrderAdapter.priceLimitDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                        .setTitle("您输入的止盈价不符合条件")
                        .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.priceLimitDialog.dismiss())
                        .create();
                holdingOrderAdapter.priceLimitDialog.show();
            } else if (holdingOrderAdapter.mOnCloseHoldingListener != null) {
                // Reaching here with stop-profit unchecked means stop-loss is checked with a
                // nonzero price, so 0 marks profit as unset.
                if (!viewHolder.stopProfitCheck.isChecked()) {
                    holdingOrderAdapter.mOnCloseHoldingListener.onProfitLossClose(holdingOrderNew, 0, Double.parseDouble(viewHolder.stopLossPrice.getValue()));
                } else if (!viewHolder.stopLossCheck.isChecked()) {
                    holdingOrderAdapter.mOnCloseHoldingListener.onProfitLossClose(holdingOrderNew, Double.parseDouble(viewHolder.stopProfitPrice.getValue()), 0);
                } else {
                    holdingOrderAdapter.mOnCloseHoldingListener.onProfitLossClose(holdingOrderNew, Double.parseDouble(viewHolder.stopProfitPrice.getValue()), Double.parseDouble(viewHolder.stopLossPrice.getValue()));
                }
            }
        } else {
            // This branch is reached when neither box is checked, or when only stop-profit is
            // checked with price 0. The dialog is built once and reused.
            if (holdingOrderAdapter.profitDialog == null) {
                holdingOrderAdapter.profitDialog = new AlertDialog.Builder(HoldingOrderAdapter.mContext)
                        .setTitle("请填写止盈价后提交")
                        .setNeutralButton("确定", (dialog, which) -> holdingOrderAdapter.profitDialog.dismiss())
                        .create();
            }
            holdingOrderAdapter.profitDialog.show();
        }
    }
}
