/*
 * Fills the view fields of a CategoryListAdapter ViewHolder from a row view, and clears them
 * again. inject looks up each of the seven views by id through the finder and casts each one to
 * its field's type. reset sets all seven fields back to null.
 */
package com.dx168.efsmobile.quote.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CategoryListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.quote.adapter.CategoryListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup asks for a required view, so a missing id fails here. The text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'nickName'");
    target.nickName = (me.grantland.widget.AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_price, "field 'price'");
    target.price = (me.grantland.widget.AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_range, "field 'range'");
    target.range = (me.grantland.widget.AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_vol, "field 'vol'");
    target.vol = (me.grantland.widget.AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.cb_quote_layout, "field 'checkLayout'");
    target.checkLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cb_quote, "field 'check'");
    target.check = (CheckBox) view;
  }

  /**
   * Drops every view reference held by the holder.
   */
  public static void reset(com.dx168.efsmobile.quote.adapter.CategoryListAdapter.ViewHolder target) {
    target.name = null;
    target.nickName = null;
    target.price = null;
    target.range = null;
    target.vol = null;
    target.checkLayout = null;
    target.check = null;
  }
}
