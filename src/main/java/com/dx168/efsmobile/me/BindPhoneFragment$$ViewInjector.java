/*
 * Connects each view of BindPhoneFragment's inflated layout to the fragment's fields and routes
 * the views' text and click events to its handler methods. inject finds each view in source by id,
 * assigns it to the matching target field, and attaches a TextWatcher or a debouncing click
 * listener where a handler is wired. reset nulls the same twelve fields. inject must run after the
 * layout is inflated and before the fragment reads any of these fields. reset belongs with view
 * teardown, so the fragment keeps no references to destroyed views.
 */
package com.dx168.efsmobile.me;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class BindPhoneFragment$$ViewInjector {
  /**
   * The finder hides how source is searched. findRequiredView fails, quoting the given
   * description, if an id is missing, so a layout without any of these ids makes injection fail
   * rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.BindPhoneFragment target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.ll_old_phone, "field 'mLlOldPhone'");
    target.mLlOldPhone = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_old_num, "field 'mEtOldNum' and method 'onOldNumTextChange'");
    target.mEtOldNum = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Only onTextChanged forwards to the fragment, passing the whole current text on every
        // edit. The before and after callbacks do nothing.
        @Override
         public void onTextChanged(
              CharSequence s,
          int start,
          int before,
          int count) {
                    target.onOldNumTextChange(s);
        }
        @Override
         public void beforeTextChanged(
              CharSequence s,
          int start,
          int count,
          int after) {
        }
        @Override
         public void afterTextChanged(
              android.text.Editable s) {
        }
      }
    );
    // Uses the same pattern as the old number, so each keystroke re-runs the fragment's validity
    // flag and confirm-button update for the new number.
    view = finder.findRequiredView(source, R.id.et_new_num, "field 'mEtNewNum' and method 'onNewNumTextChange'");
    target.mEtNewNum = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override
         public void onTextChanged(
              CharSequence s,
          int start,
          int before,
          int count) {
                    target.onNewNumTextChange(s);
        }
        @Override
         public void beforeTextChanged(
              CharSequence s,
          int start,
          int count,
          int after) {
        }
        @Override
         public void afterTextChanged(
              android.text.Editable s) {
        }
      }
    );
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerifyCode' and method 'onVerificationTextChange'");
    target.mEtVerifyCode = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override
         public void onTextChanged(
              CharSequence s,
          int start,
          int before,
          int count) {
                    target.onVerificationTextChange(s);
        }
        @Override
         public void beforeTextChanged(
              CharSequence s,
          int start,
          int count,
          int after) {
        }
        @Override
         public void afterTextChanged(
              android.text.Editable s) {
        }
      }
    );
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps does not call the
    // handler several times in a row.
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerify' and method 'onGetVerificationCodeClick'");
    target.mTvGetVerify = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          
          target.onGetVerificationCodeClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmClick'");
    target.mBtnConfirm = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          
          target.onConfirmClick();
        }
      }
    );
    // This clear icon is bound as a field only and gets no click handler, unlike the other two
    // clear icons.
    view = finder.findRequiredView(source, R.id.iv_clear_old_phone, "field 'mIvClearOldPhone'");
    target.mIvClearOldPhone = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onClearPhoneClick'");
    target.mIvClearPhone = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          
          target.onClearPhoneClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_clear_verify, "field 'mIvClearVerify' and method 'onClearVVerifyClick'");
    target.mIvClearVerify = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          
          target.onClearVVerifyClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (android.widget.ProgressBar) view;
    // The image captcha field gets no text watcher, so its content never feeds the fragment's
    // confirm-button checks.
    view = finder.findRequiredView(source, R.id.et_img_captcha, "field 'mEtImgCaptcha'");
    target.mEtImgCaptcha = (android.widget.EditText) view;
    // Tapping the captcha image calls the fragment's handler, which requests a fresh image.
    view = finder.findRequiredView(source, R.id.iv_captcha, "field 'mIvCaptcha' and method 'onIvCaptchaClick'");
    target.mIvCaptcha = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          
          target.onIvCaptchaClick();
        }
      }
    );
  }

  /**
   * Clears only the field references that inject set. The listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.dx168.efsmobile.me.BindPhoneFragment target) {
    target.mLlOldPhone = null;
    target.mEtOldNum = null;
    target.mEtNewNum = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerify = null;
    target.mBtnConfirm = null;
    target.mIvClearOldPhone = null;
    target.mIvClearPhone = null;
    target.mIvClearVerify = null;
    target.mPbLoading = null;
    target.mEtImgCaptcha = null;
    target.mIvCaptcha = null;
  }
}
