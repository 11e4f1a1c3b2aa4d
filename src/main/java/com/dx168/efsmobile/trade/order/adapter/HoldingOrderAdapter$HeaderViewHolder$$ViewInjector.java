/*
 * Binds the header holder's title TextView and icon ImageView by resource id, and reset clears
 * both fields again.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HoldingOrderAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HoldingOrderAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'headerView'");
    target.headerView = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
  }

  /**
   * After reset, headerView and iconView are null until inject runs again.
   */
  public static void reset(HoldingOrderAdapter.HeaderViewHolder target) {
    target.headerView = null;
    target.iconView = null;
  }
}
