/*
 * Binds the views of a VerifyPhoneFragment's inflated layout to its four fields and routes clicks
 * on the confirm button to onConfirmClick. reset later clears those same fields, so the fragment
 * holds no views once its view is gone.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class VerifyPhoneFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids makes the lookup fail, with the
   * quoted description naming the field, instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.VerifyPhoneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'getCode'");
    target.getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    // The debouncing wrapper suppresses a rapid second click, so a double tap calls onConfirmClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {

        @Override public void doClick(
          View v) {
          target.onConfirmClick();
        }
      });
  }

  /**
   * Only the four fields are cleared; the confirm button keeps its listener.
   */
  public static void reset(com.dx168.efsmobile.trade.login.VerifyPhoneFragment target) {
    target.account = null;
    target.getCode = null;
    target.code = null;
    target.loading = null;
  }
}
