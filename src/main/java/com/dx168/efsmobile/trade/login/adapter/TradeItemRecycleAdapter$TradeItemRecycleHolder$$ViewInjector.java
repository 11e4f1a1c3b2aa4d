/*
 * Binds the title TextView and the clickable container LinearLayout of one trade list row into a
 * TradeItemRecycleHolder; reset sets both back to null. Both ids are required, so a row layout
 * missing either one fails when the holder is built.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TradeItemRecycleAdapter$TradeItemRecycleHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.adapter.TradeItemRecycleAdapter.TradeItemRecycleHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = (LinearLayout) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.adapter.TradeItemRecycleAdapter.TradeItemRecycleHolder target) {
    target.tvName = null;
    target.ll_container = null;
  }
}
