/*
 * Binds a password-reset screen to a ResetTradePwdActivity. inject looks up twelve views by id: a
 * toolbar, two step containers, three password fields with their clear icons, a next button, a tip
 * text and a finish button. It stores eleven of them in target fields. Each password field's
 * watcher and each icon or button's click listener calls the matching method on the target. reset
 * nulls the eleven fields, so it is meaningful only after inject.
 */
package com.dx168.efsmobile.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ResetTradePwdActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws with the quoted description when its id is missing. Since
   * assignment is sequential, a failure leaves the earlier fields set and the later ones null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.ResetTradePwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    // This cast expects the support-library Toolbar; a different toolbar class in the layout makes
    // it throw.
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
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been re-enabled. A fast double tap therefore triggers onOldPwdClearClick once.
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
    // Follows the pattern of the first two password fields. For example, typing "7" after "12"
    // calls onTextChanged("127", 2, 0, 1), which becomes onNewAgainPwdChange("127").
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
    // The tip text is bound without a listener, so it is cast directly from the lookup.
    target.mTvTip = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    // btn_finish is looked up only to attach onFinishClick. It has no field, and reset does not
    // touch it.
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
   * Nulls the eleven fields from inject. The listeners added there remain on their views and keep
   * referencing target, btn_finish's included.
   */
  public static void reset(com.dx168.efsmobile.me.ResetTradePwdActivity target) {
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
