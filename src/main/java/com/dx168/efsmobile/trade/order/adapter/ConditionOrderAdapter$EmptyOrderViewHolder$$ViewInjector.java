/*
 * Binds the empty-state holder's help text field to its view by id, and reset clears that
 * reference again.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ConditionOrderAdapter$EmptyOrderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConditionOrderAdapter.EmptyOrderViewHolder target, Object source) {
    View view;
    // Required lookup: the inflated layout must contain this id.
    view = finder.findRequiredView(source, R.id.tv_condition_order_help, "field 'conditionOrderHelp'");
    target.conditionOrderHelp = (TextView) view;
  }

  public static void reset(ConditionOrderAdapter.EmptyOrderViewHolder target) {
    target.conditionOrderHelp = null;
  }
}
