/*
 * Binds the password-reset screen's widgets to a ResetPasswordActivity. inject finds seven views
 * by id, stores each in a target field and attaches text watchers to the three inputs. It also
 * attaches click listeners to the verification-code text, the confirm button and the call layout,
 * all calling methods on the target. reset nulls the fields afterwards, so inject must run before
 * they are read.
 */
package com.dx168.efsmobile.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ResetPasswordActivity$$ViewInjector {
  /**
   * findRequiredView throws with the quoted description if an id is missing from source. The
   * fields assigned before that point stay set and the rest stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.ResetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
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
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been re-enabled, so a rapid double tap runs onGetVerificationCodeClick once.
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
    // The cast requires btn_confirm to be a Button in the layout, or it throws ClassCastException.
    target.confirmBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirmClick();
        }
      });
    // The loading indicator gets no listener and is cast straight from the lookup.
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
   * Clears only the seven fields. The listeners attached in inject stay on the views and still
   * hold target.
   */
  public static void reset(com.dx168.efsmobile.me.ResetPasswordActivity target) {
    target.account = null;
    target.getVerificationCode = null;
    target.verificationCode = null;
    target.passwordET = null;
    target.confirmBtn = null;
    target.loading = null;
    target.callLayout = null;
  }
}
