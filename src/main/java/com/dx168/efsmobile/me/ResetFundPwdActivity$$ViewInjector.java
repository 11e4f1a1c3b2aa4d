/*
 * Binds a password-reset screen to a ResetFundPwdActivity. inject looks up twelve views by id: a
 * toolbar, two step containers, three password fields each paired with a clear icon, a next
 * button, a tip text and a finish button. It stores eleven of them in fields of the target. Each
 * password field gets a text watcher and each icon or button gets a click listener that calls the
 * matching method on the target. reset nulls the eleven fields; inject must come first.
 */
package com.dx168.efsmobile.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ResetFundPwdActivity$$ViewInjector {
  /**
   * findRequiredView throws with the quoted description when an id is missing from source. Because
   * fields are assigned in order, a failure leaves the earlier fields set and the later ones null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.ResetFundPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    // The layout must use the support-library Toolbar here; any other toolbar class makes this
    // cast throw.
    target.mCommonToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.view_reset_pwd_step_1, "field 'mLlStep1'");
    target.mLlStep1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_reset_pwd_step_2, "field 'mLlStep2'");
    target.mLlStep2 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPwd' and method 'onOldPwdChange'");
    target.mEtOldPwd = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldPwdChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_old_pwd_clear, "field 'mIvOldPwdClear' and method 'onOldPwdClearClick'");
    target.mIvOldPwdClear = (android.widget.ImageView) view;
    // The debouncing listener drops clicks that arrive before the previous debounced click has
    // been re-enabled. A quick double tap on the clear icon calls onOldPwdClearClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOldPwdClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPwd' and method 'onNewPwdChange'");
    target.mEtNewPwd = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPwdChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new_pwd_clear, "field 'mIvNewPwdClear' and method 'onNewPwdClearClick'");
    target.mIvNewPwdClear = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNewPwdClearClick();
        }
      });
    // Same pattern as the other two password fields. For example, pasting "abc" into the empty
    // field calls onTextChanged("abc", 0, 0, 3), which becomes onNewAgainPwdChange("abc").
    view = finder.findRequiredView(source, R.id.et_new_again_password, "field 'mEtNewAgainPwd' and method 'onNewAgainPwdChange'");
    target.mEtNewAgainPwd = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewAgainPwdChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new_again_pwd_clear, "field 'mIvNewAgainPwdClear' and method 'onNewAgainPwdClearClick'");
    target.mIvNewAgainPwdClear = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNewAgainPwdClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
    target.mBtnNext = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
    // The tip text has no listener and is cast directly from the lookup.
    target.mTvTip = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    // btn_finish is bound only for its click method. No field is set, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onFinishClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinishClick();
        }
      });
  }

  /**
   * Nulls the eleven fields set by inject. The listeners stay attached to their views and keep a
   * reference to target, including the one on btn_finish.
   */
  public static void reset(com.dx168.efsmobile.me.ResetFundPwdActivity target) {
    target.mCommonToolbar = null;
    target.mLlStep1 = null;
    target.mLlStep2 = null;
    target.mEtOldPwd = null;
    target.mIvOldPwdClear = null;
    target.mEtNewPwd = null;
    target.mIvNewPwdClear = null;
    target.mEtNewAgainPwd = null;
    target.mIvNewAgainPwdClear = null;
    target.mBtnNext = null;
    target.mTvTip = null;
  }
}
