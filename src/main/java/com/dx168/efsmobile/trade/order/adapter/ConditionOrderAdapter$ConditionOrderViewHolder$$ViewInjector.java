/*
 * Connects each view field of the condition-order row holder to the view with the matching layout
 * id inside a source object, casting each one to the field's declared type. reset nulls those
 * fields again. inject has to run before the holder's fields are read, and the ButterKnife finder
 * decides how the source is searched.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ConditionOrderAdapter$ConditionOrderViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of the ten ids fails here, and the quoted
   * field name goes into the failure message. tv_buy_or_sell_hint is cast to ImageView, so that id
   * must name an image view.
   */
  public static void inject(ButterKnife.Finder finder, final ConditionOrderAdapter.ConditionOrderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'operate'");
    target.operate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.category = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cont_number, "field 'condition'");
    target.condition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_prices, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancel_bid, "field 'cancel'");
    target.cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bailMoneyContainer, "field 'bailContainer'");
    target.bailContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bailMoney, "field 'bailText'");
    target.bailText = (TextView) view;
  }

  /**
   * Drops the references to all ten views so the holder no longer points at them.
   */
  public static void reset(ConditionOrderAdapter.ConditionOrderViewHolder target) {
    target.operate = null;
    target.category = null;
    target.time = null;
    target.condition = null;
    target.price = null;
    target.number = null;
    target.status = null;
    target.cancel = null;
    target.bailContainer = null;
    target.bailText = null;
  }
}
