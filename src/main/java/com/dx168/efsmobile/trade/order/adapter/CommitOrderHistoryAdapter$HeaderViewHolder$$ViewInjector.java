/*
 * Binds a HeaderViewHolder's header text field and icon image field to views by resource id using
 * findRequiredView, casting each to its field type. reset sets both fields back to null.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CommitOrderHistoryAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommitOrderHistoryAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'headerView'");
    target.headerView = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
  }

  public static void reset(CommitOrderHistoryAdapter.HeaderViewHolder target) {
    target.headerView = null;
    target.iconView = null;
  }
}
