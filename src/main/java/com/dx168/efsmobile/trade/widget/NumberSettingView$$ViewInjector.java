/*
 * Binds NumberSettingView's child views by id from the given source into the target's fields, and
 * routes clicks on the minus and add views to the target's onClick; reset sets every bound field
 * back to null.
 */
package com.dx168.efsmobile.trade.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class NumberSettingView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final NumberSettingView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.ll_number_setting_container, "field 'containerView'");
    target.containerView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'editTextView'");
    target.editTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.minus, "field 'minusView' and method 'onClick'");
    target.minusView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so rapid taps on
    // a step view are not each forwarded.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add, "field 'addView' and method 'onClick'");
    target.addView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus'");
    target.ivMinus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = (ImageView) view;
  }

  public static void reset(NumberSettingView target) {
    target.containerView = null;
    target.editTextView = null;
    target.minusView = null;
    target.addView = null;
    target.ivMinus = null;
    target.ivAdd = null;
  }
}
