/*
 * Wires the nine view fields of a LimitQueryAdapter.DelegationQueryViewHolder to the views in
 * source with matching resource ids, and reset nulls them, so fields are usable only between the
 * two calls.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;

public class LimitQueryAdapter$DelegationQueryViewHolder$$ViewInjector
{
  /**
   * A missing id makes findRequiredView fail with a message naming the quoted field, and a view of
   * another class makes its cast fail, so the row layout must hold all nine ids with these types;
   * unlike the bottom holder there is no tip view.
   */
  public static void inject(ButterKnife.Finder finder, LimitQueryAdapter.DelegationQueryViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_icon_direction, "field 'ivIconDirection'");
    target.ivIconDirection = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_time_tip, "field 'tvTimeTip'");
    target.tvTimeTip = ((TextView)view);
    view = finder.findRequiredView(source, R.id.trigger_price, "field 'triggerPrice'");
    target.triggerPrice = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.tv_delegate_price, "field 'tvDelegatePrice'");
    target.tvDelegatePrice = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = ((AutoScaleTextView)view);
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = ((TextView)view);
  }
  
  /**
   * Clears each reference set by inject; after this the holder's view fields are null until inject
   * runs again.
   */
  public static void reset(LimitQueryAdapter.DelegationQueryViewHolder target)
  {
    target.ivIconDirection = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTimeTip = null;
    target.triggerPrice = null;
    target.tvDelegatePrice = null;
    target.tvType = null;
    target.tvAmount = null;
    target.btnCancel = null;
  }
}
