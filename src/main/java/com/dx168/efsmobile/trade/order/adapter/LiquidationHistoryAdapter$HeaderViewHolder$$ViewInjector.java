/*
 * Fills and clears the two views of a date header row in
 * LiquidationHistoryAdapter.HeaderViewHolder: inject looks up the header text and the icon by id
 * and casts them, and reset nulls both fields.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class LiquidationHistoryAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiquidationHistoryAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'headerView'");
    target.headerView = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
  }

  public static void reset(LiquidationHistoryAdapter.HeaderViewHolder target) {
    target.headerView = null;
    target.iconView = null;
  }
}
