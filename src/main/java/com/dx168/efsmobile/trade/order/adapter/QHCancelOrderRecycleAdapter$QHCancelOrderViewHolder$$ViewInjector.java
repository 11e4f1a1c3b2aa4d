/*
 * Binds the eight views of a cancel-order row into the fields of QHCancelOrderViewHolder, and
 * clears them again. inject looks up each id in source through the ButterKnife finder and casts
 * the result to the field's widget type. reset sets the same eight fields back to null. The
 * holder's constructor calls ButterKnife.inject, which reaches inject here.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class QHCancelOrderRecycleAdapter$QHCancelOrderViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, so the row layout must contain every
   * one of these eight ids. The quoted field text is used only in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.adapter.QHCancelOrderRecycleAdapter.QHCancelOrderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'operationTv'");
    target.operationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon_direction, "field 'directionImg'");
    target.directionImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_price, "field 'delegatePirceTv'");
    target.delegatePirceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_amount, "field 'delegateAmountTv'");
    target.delegateAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_enableCancelAmount, "field 'enableCancelAmount'");
    target.enableCancelAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelBtn'");
    target.cancelBtn = (Button) view;
  }

  /**
   * Drops every view reference that inject filled, in the same order, so the holder no longer
   * points at the row's views.
   */
  public static void reset(com.dx168.efsmobile.trade.order.adapter.QHCancelOrderRecycleAdapter.QHCancelOrderViewHolder target) {
    target.nameTv = null;
    target.timeTv = null;
    target.operationTv = null;
    target.directionImg = null;
    target.delegatePirceTv = null;
    target.delegateAmountTv = null;
    target.enableCancelAmount = null;
    target.cancelBtn = null;
  }
}
