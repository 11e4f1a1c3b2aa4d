/*
 * Binds a CategorySelectViewHolder's check-mark image field and category text field to their views
 * by resource id through the finder, casting each view to its field type. reset clears both fields
 * back to null.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CategorySelectAdapter$CategorySelectViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategorySelectAdapter.CategorySelectViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_category_select, "field 'imageSelected'");
    target.imageSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_category_select, "field 'tvCategory'");
    target.tvCategory = (TextView) view;
  }

  public static void reset(CategorySelectAdapter.CategorySelectViewHolder target) {
    target.imageSelected = null;
    target.tvCategory = null;
  }
}
