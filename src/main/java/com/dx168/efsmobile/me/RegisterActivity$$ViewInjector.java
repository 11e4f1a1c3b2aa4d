/*
 * Binds the registration screen's widgets to a RegisterActivity. inject looks up seven views by id
 * from source and stores each in a field of target. It attaches text watchers to the three input
 * fields and click listeners to three views, each calling back into the target. reset nulls those
 * fields again, so inject must run before the activity reads them, and the fields are null once
 * reset has run.
 */
package com.dx168.efsmobile.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws with the quoted description when the
   * id is absent. A layout missing one of these ids therefore stops injection partway, leaving the
   * earlier fields set and the later ones null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
    // The cast throws ClassCastException if et_account is declared as anything other than an
    // EditText in the layout.
    target.account = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountTextChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCode' and method 'onGetVerificationCodeClick'");
    target.getVerificationCode = (android.widget.TextView) view;
    // DebouncingOnClickListener ignores clicks that come before the previous debounced click has
    // been re-enabled, so a fast double tap runs onGetVerificationCodeClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetVerificationCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'verificationCode' and method 'onVerificationTextChange'");
    target.verificationCode = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerificationTextChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordET' and method 'onPasswordTextChange'");
    target.passwordET = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirmClick();
        }
      });
    // The progress bar is the only view here with no listener, so it is cast straight from the
    // lookup result.
    target.loading = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.ll_call_tip, "field 'callLayout' and method 'onCallClick'");
    target.callLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCallClick();
        }
      });
  }

  /**
   * Clears only the seven fields. The watchers and click listeners stay on the views and keep a
   * reference to target, so callbacks can still reach it if the views outlive it.
   */
  public static void reset(com.dx168.efsmobile.me.RegisterActivity target) {
    target.account = null;
    target.getVerificationCode = null;
    target.verificationCode = null;
    target.passwordET = null;
    target.confirmBtn = null;
    target.loading = null;
    target.callLayout = null;
  }
}
