/*
 * Binds the reset-password fragment's views by id and wires their listeners, following the
 * @InjectView, @OnTextChanged and @OnClick annotations on ForgetResetFragment. inject looks up
 * each view, casts it to the field's type and stores it in the fragment. It then attaches either a
 * text watcher or a debounced click listener that forwards to the fragment's handler. reset only
 * nulls the fields, and the fragment triggers it from onDestroyView through ButterKnife.reset. The
 * verification-code button and the confirm button share one handler, onClick, which tells them
 * apart by view id.
 */
package com.dx168.efsmobile.trade.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ForgetResetFragment$$ViewInjector {
  /**
   * source is the inflated root view. findRequiredView throws when an id is absent from the
   * layout, and the quoted text names the field and method for that error message. A view in the
   * layout whose type differs from its field fails at the cast.
   */
  public static void inject(final ButterKnife.Finder finder, final ForgetResetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_mobile_number_text, "field 'userMobileNumberText'");
    target.userMobileNumberText = (TextView) view;
    view = finder.findRequiredView(source, R.id.verification_code_text, "field 'verificationCodeText' and method 'onIdentificationTextChanged'");
    target.verificationCodeText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdentificationTextChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_verification_code, "field 'verificationCodeClearImage' and method 'onClearVerificationCodeClick'");
    target.verificationCodeClearImage = (ImageView) view;
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
              public void doClick(View view) {
                target.onClearVerificationCodeClick();
              }
    });
    // Shares onClick with the confirm button below; the fragment switches on view id to decide
    // between requesting a code and submitting the reset.
    view = finder.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onClick'");
    target.verificationCodeBtn = (TextView) view;
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
              public void doClick(View view) {
                target.onClick(view);
              }
    });
    view = finder.findRequiredView(source, R.id.new_password_edit_text, "field 'newPasswordEditText' and method 'onPasswordTextChanged'");
    target.newPasswordEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_new_password, "field 'newPasswordClearImage' and method 'onClearNewPassword'");
    target.newPasswordClearImage = (ImageView) view;
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
              public void doClick(View view) {
                target.onClearNewPassword();
              }
    });
    view = finder.findRequiredView(source, R.id.new_password_edit_text_confirm, "field 'newPasswordEditTextConfirm' and method 'onPasswordConfirmTextChanged'");
    target.newPasswordEditTextConfirm = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordConfirmTextChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_password_confirm, "field 'passwordConfirmClearImage' and method 'onClearPasswordConfirmClick'");
    target.passwordConfirmClearImage = (ImageView) view;
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
              public void doClick(View view) {
                target.onClearPasswordConfirmClick();
              }
    });
    view = finder.findRequiredView(source, R.id.confirm_text_view, "field 'confirmTextView' and method 'onClick'");
    target.confirmTextView = (TextView) view;
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
              public void doClick(View view) {
                target.onClick(view);
              }
    });
    // The progress bar gets no listener; the fragment only shows and hides it around the reset
    // request.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
  }

  /**
   * Clears only the fields; the listeners stay attached to the views. After this, fragment code
   * and late network callbacks see null views, which is why some callbacks null-check before use.
   */
  public static void reset(ForgetResetFragment target) {
    target.userMobileNumberText = null;
    target.verificationCodeText = null;
    target.verificationCodeClearImage = null;
    target.verificationCodeBtn = null;
    target.newPasswordEditText = null;
    target.newPasswordClearImage = null;
    target.newPasswordEditTextConfirm = null;
    target.passwordConfirmClearImage = null;
    target.confirmTextView = null;
    target.pbLoading = null;
  }
}
