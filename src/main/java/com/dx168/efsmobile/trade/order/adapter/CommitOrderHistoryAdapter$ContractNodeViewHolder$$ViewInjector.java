/*
 * Binds each field of a ContractNodeViewHolder to its view in an order-history row by resource id:
 * the operate image, plus the category, time, price, volume and turnover texts. Each lookup goes
 * through findRequiredView, which is given the field's name for its error message, and the result
 * is cast to the field's type. reset sets all six fields back to null, so the holder no longer
 * keeps the views.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CommitOrderHistoryAdapter$ContractNodeViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommitOrderHistoryAdapter.ContractNodeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'operate'");
    target.operate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.category = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_transaction_price, "field 'transactionPrice'");
    target.transactionPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cont_number, "field 'tradingVolume'");
    target.tradingVolume = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_turnover, "field 'turnover'");
    target.turnover = (TextView) view;
  }

  public static void reset(CommitOrderHistoryAdapter.ContractNodeViewHolder target) {
    target.operate = null;
    target.category = null;
    target.time = null;
    target.transactionPrice = null;
    target.tradingVolume = null;
    target.turnover = null;
  }
}
