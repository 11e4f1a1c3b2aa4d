/*
 * Fills the twelve view fields of LimitFinishQueryAdapter.DelegationQueryViewHolder from source by
 * resource id and clears them again in reset. The holder's constructor calls ButterKnife.inject,
 * which relies on this binding, so every field is ready before onBindViewHolder uses it. Every
 * lookup is required, so item_limit_finish_query must contain all twelve ids.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;

public class LimitFinishQueryAdapter$DelegationQueryViewHolder$$ViewInjector {
  /**
   * Each view is cast to the type its field declares; four of them, the trigger price, delegate
   * price, amount and result, must be AutoScaleTextView in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final LimitFinishQueryAdapter.DelegationQueryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_direction, "field 'ivIconDirection'");
    target.ivIconDirection = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.trigger_price, "field 'triggerPrice'");
    target.triggerPrice = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_price, "field 'tvDelegatePrice'");
    target.tvDelegatePrice = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (AutoScaleTextView) view;
    // The id is spelled rl_creat_time in the layout and must stay that way for this lookup to find
    // the row.
    view = finder.findRequiredView(source, R.id.rl_creat_time, "field 'rLCreateTime'");
    target.rLCreateTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trigger_time, "field 'tvTriggerTime'");
    target.tvTriggerTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegation_result, "field 'tvDelegationResult'");
    target.tvDelegationResult = (AutoScaleTextView) view;
    // rLTriggerTime and rLTriggerResult are bound, but the shown adapter never changes their
    // visibility; only rLCreateTime is toggled.
    view = finder.findRequiredView(source, R.id.rl_trigger_time, "field 'rLTriggerTime'");
    target.rLTriggerTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_trigger_result, "field 'rLTriggerResult'");
    target.rLTriggerResult = (RelativeLayout) view;
  }

  /**
   * Clears all twelve fields in the same order inject filled them.
   */
  public static void reset(LimitFinishQueryAdapter.DelegationQueryViewHolder target) {
    target.ivIconDirection = null;
    target.tvName = null;
    target.tvType = null;
    target.triggerPrice = null;
    target.tvDelegatePrice = null;
    target.tvAmount = null;
    target.rLCreateTime = null;
    target.tvCreateTime = null;
    target.tvTriggerTime = null;
    target.tvDelegationResult = null;
    target.rLTriggerTime = null;
    target.rLTriggerResult = null;
  }
}
