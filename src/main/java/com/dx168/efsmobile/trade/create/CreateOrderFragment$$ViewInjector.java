/*
 * Binds CreateOrderFragment's views: after the base fragment's bindings it looks up the category
 * spinner and category label in source, stores them in the target fields, and routes label clicks
 * to onCategoryChange; reset nulls the same fields after the base reset.
 */
package com.dx168.efsmobile.trade.create;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.BaseManageBidFragment$$ViewInjector;

public class CreateOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.create.CreateOrderFragment target, Object source) {
    BaseManageBidFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.sp_category, "field 'spinner'");
    target.spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'categoryView' and method 'onCategoryChange'");
    target.categoryView = (TextView) view;
    // DebouncingOnClickListener guards against rapid repeated taps all reaching onCategoryChange
    // and reopening the category window.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCategoryChange(p0);
        }
      });
  }

  public static void reset(com.dx168.efsmobile.trade.create.CreateOrderFragment target) {
    BaseManageBidFragment$$ViewInjector.reset(target);
    target.spinner = null;
    target.categoryView = null;
  }
}
