/*
 * Binds the error-state holder's container field to the layout view with that id, and reset nulls
 * it again.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ConditionOrderAdapter$ErrorOrderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConditionOrderAdapter.ErrorOrderViewHolder target, Object source) {
    View view;
    // Cast to LinearLayout, the type of the field the holder attaches its retry click listener to.
    view = finder.findRequiredView(source, R.id.ll_error_containor, "field 'containor'");
    target.containor = (LinearLayout) view;
  }

  public static void reset(ConditionOrderAdapter.ErrorOrderViewHolder target) {
    target.containor = null;
  }
}
