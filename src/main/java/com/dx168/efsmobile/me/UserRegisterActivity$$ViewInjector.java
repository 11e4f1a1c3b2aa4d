/*
 * Binds the registration screen's views to fields of a UserRegisterActivity and sends their events
 * to its handler methods. inject looks up every view by id inside source, so it must run after the
 * layout holding those ids has been set. reset later clears the same fifteen fields. Each text
 * field forwards every text change to a matching on...Changed method with the current text. Each
 * image or button forwards taps to an argument-less on...Click or on...ClickLibrary method.
 */
package com.dx168.efsmobile.me;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class UserRegisterActivity$$ViewInjector {

  /**
   * target is final because the anonymous listeners below keep a reference to it and call its
   * methods long after inject returns; source is the object the finder searches for ids, such as
   * the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.UserRegisterActivity target, Object source) {
    // A single local is reused for each lookup; every view is stored in its field immediately,
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that failure, so a missing or renamed id stops inject at the first bad lookup rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.ll_layout_step_1, "field 'mLlLayoutStep1'");
    target.mLlLayoutStep1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_layout_step_2, "field 'mLlLayoutStep2'");
    target.mLlLayoutStep2 = (android.widget.LinearLayout) view;
    // The description names both the field and the method because this one view feeds both: it is
    // stored in mEtAccount and also gets a text watcher.
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount' and method 'onAccountChanged'");
    target.mEtAccount = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text of the field after the edit, not just the inserted range, so
        // the handler can check the full account value on every keystroke.
        target.onAccountChanged(s);
      }
      // Only onTextChanged reports to the activity; the before and after callbacks are required by
      // TextWatcher and do nothing here.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'mIvClearAccount' and method 'onClearAccountClick'");
    target.mIvClearAccount = (android.widget.ImageView) view;
    // The ButterKnife debouncing listener calls doClick instead of onClick and drops extra taps
    // that arrive while a tap is still being handled, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClearAccountClick();
        }
      });
    // Same wiring as the account field: the image-captcha text reaches onImgCaptchaChanged on
    // every change.
    view = finder.findRequiredView(source, R.id.et_img_captcha, "field 'mEtImgCaptcha' and method 'onImgCaptchaChanged'");
    target.mEtImgCaptcha = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onImgCaptchaChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_img, "field 'mIvClearImg' and method 'onClearImgCaptchaClick'");
    target.mIvClearImg = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClearImgCaptchaClick();
        }
      });
    // Tapping the captcha image itself goes to onImgCaptchaClick, separate from the clear icon
    // bound just above.
    view = finder.findRequiredView(source, R.id.iv_captcha, "field 'mIvCaptcha' and method 'onImgCaptchaClick'");
    target.mIvCaptcha = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onImgCaptchaClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_sms_captcha, "field 'mEtSmsCaptcha' and method 'onSmsCaptchaChanged'");
    target.mEtSmsCaptcha = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSmsCaptchaChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_sms, "field 'mIvClearSms' and method 'onClearSmsCaptchaClick'");
    target.mIvClearSms = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClearSmsCaptchaClick();
        }
      });
    // The send-code text view is clickable and goes through the same debouncing, so repeated taps
    // do not call onGetSmsCaptchaClick twice in one burst.
    view = finder.findRequiredView(source, R.id.tv_get_sms_captcha, "field 'mTvGetSmsCaptcha' and method 'onGetSmsCaptchaClick'");
    target.mTvGetSmsCaptcha = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetSmsCaptchaClick();
        }
      });
    // mBtnNext and mBtnComplete are bound like the other buttons; each reports to its own handler.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
    target.mBtnNext = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
    // The password field reports every change to onPasswordChanged, just like the other three text
    // fields.
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'onPasswordChanged'");
    target.mEtPassword = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'onPwdVisibleClick'");
    target.mIvPwdVisible = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPwdVisibleClick();
        }
      });
    // The field is mBtnComplete but its handler is onRegisterClick; the two names differ and both
    // must stay in step with the activity.
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onRegisterClick'");
    target.mBtnComplete = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegisterClick();
        }
      });
  }

  /**
   * Nulls every field set by inject, in the same set of fifteen. The listeners attached in inject
   * stay on the views themselves; only the activity's references are dropped.
   */
  public static void reset(UserRegisterActivity target) {
    target.mCommonToolbar = null;
    target.mLlLayoutStep1 = null;
    target.mLlLayoutStep2 = null;
    target.mEtAccount = null;
    target.mIvClearAccount = null;
    target.mEtImgCaptcha = null;
    target.mIvClearImg = null;
    target.mIvCaptcha = null;
    target.mEtSmsCaptcha = null;
    target.mIvClearSms = null;
    target.mTvGetSmsCaptcha = null;
    target.mBtnNext = null;
    target.mEtPassword = null;
    target.mIvPwdVisible = null;
    target.mBtnComplete = null;
  }
}
