/*
 * Binds eleven views of an order-query row onto OrderQueryAdapter.OrderQueryViewHolder, and clears
 * them again. Every lookup is required and then cast. The item layout must therefore hold each id
 * with a matching view class: one ImageView, one LinearLayout, four TextViews and five
 * AutoScaleTextViews.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;

public class OrderQueryAdapter$OrderQueryViewHolder$$ViewInjector
{
  /**
   * A missing id fails in the finder with the quoted field name. A view of another class under an
   * id fails at its cast with ClassCastException. No field is read between lookups, so their order
   * does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final OrderQueryAdapter.OrderQueryViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_icon_direction, "field 'ivIconDirection'");
    target.ivIconDirection = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.tv_delegate_price, "field 'tvDelegatePrice'");
    target.tvDelegatePrice = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.tv_delegate_amount, "field 'tvDelegateAmount'");
    target.tvDelegateAmount = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_trade_num, "field 'tvTradeNum'");
    target.tvTradeNum = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_delegation_num, "field 'tvDelegationNum'");
    target.tvDelegationNum = ((AutoScaleTextView)view);
  }

  /**
   * Nulls all eleven fields, so the holder must be injected again before onBindViewHolder uses it.
   */
  public static void reset(OrderQueryAdapter.OrderQueryViewHolder target)
  {
    target.ivIconDirection = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvOperation = null;
    target.tvDelegatePrice = null;
    target.tvDelegateAmount = null;
    target.llLeft = null;
    target.textView5 = null;
    target.tvTradeNum = null;
    target.textView6 = null;
    target.tvDelegationNum = null;
  }
}
