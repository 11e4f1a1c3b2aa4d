/*
 * Fills and clears the four TextView fields of a capital flow row holder; ButterKnife.inject on
 * that holder lands in inject here, matching each field to the layout view with the same id.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CapitalFlowAdapter$CapitalFlowViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout lacking any of the four ids fails here, with the
   * quoted field name in the message.
   */
  public static void inject(final ButterKnife.Finder finder, final CapitalFlowAdapter.CapitalFlowViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'operate'");
    target.operate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = (TextView) view;
  }

  /**
   * Drops the view references so the holder no longer points at its layout.
   */
  public static void reset(CapitalFlowAdapter.CapitalFlowViewHolder target) {
    target.time = null;
    target.operate = null;
    target.count = null;
    target.status = null;
  }
}
