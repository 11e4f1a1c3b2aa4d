/*
 * Binds the category name, margin and volume text views of the condition confirmation onto
 * CreateConditionDialog, and reset nulls all three.
 */
package com.dx168.efsmobile.trade.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CreateConditionDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CreateConditionDialog target, Object source)
  {
    // Each lookup throws if its id is missing from source, and the message names the field.
    target.categoryName = ((TextView)finder.findRequiredView(source, R.id.tv_category_name, "field 'categoryName'"));
    target.margin = ((TextView)finder.findRequiredView(source, R.id.tv_margin, "field 'margin'"));
    target.volume = ((TextView)finder.findRequiredView(source, R.id.tv_volume, "field 'volume'"));
  }
  
  public static void reset(CreateConditionDialog target)
  {
    target.categoryName = null;
    target.margin = null;
    target.volume = null;
  }
}
