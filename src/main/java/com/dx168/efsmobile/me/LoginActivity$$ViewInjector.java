/*
 * Binds LoginActivity's view fields and event handlers to views found through ButterKnife's
 * Finder, and clears those fields again. inject looks up each required view by id, casts it to the
 * field's type and stores it on the target, then attaches listeners that forward to the activity.
 * Text changes in the account and password fields go to onAccountTextChange and
 * onPasswordTextChange, and clicks go through DebouncingOnClickListener to the matching handler.
 * reset nulls every field inject assigned; the register view gets a click listener but no field,
 * so reset does not touch it.
 */
package com.dx168.efsmobile.me;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class LoginActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The description string is used in the exception findRequiredView throws when no view has
    // this id.
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'tvOpenAccount'");
    target.tvOpenAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
    target.account = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountTextChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordET' and method 'onPasswordTextChange'");
    target.passwordET = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'resetPassword' and method 'onResetPasswordClick'");
    target.resetPassword = (TextView) view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // processed the current one, so a double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResetPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onConfirmClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'clearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.clearPhoneNumber = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClearPhoneNumberClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear_pd, "field 'clearPassword' and method 'onClearPasswordClick'");
    target.clearPassword = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClearPasswordClick();
        }
      });
    // The WeChat login icon forwards to the activity's argument-less onClick handler.
    view = finder.findRequiredView(source, R.id.iv_wx_login, "field 'ivWxLogin' and method 'onClick'");
    target.ivWxLogin = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    // The toolbar is only stored; it gets no listener.
    target.mCommonToolbar = (Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    view = finder.findRequiredView(source, R.id.ll_wx_login, "field 'mLlWxLogin'");
    target.mLlWxLogin = (LinearLayout) view;
    // Only a click listener is attached here; the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRegisterClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners attached in inject stay on the views.
   */
  public static void reset(LoginActivity target) {
    target.tvOpenAccount = null;
    target.account = null;
    target.passwordET = null;
    target.loading = null;
    target.resetPassword = null;
    target.confirmBtn = null;
    target.clearPhoneNumber = null;
    target.clearPassword = null;
    target.ivWxLogin = null;
    target.mCommonToolbar = null;
    target.mLlWxLogin = null;
  }
}
