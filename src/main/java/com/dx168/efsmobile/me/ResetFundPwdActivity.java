/*
 * Changes the trading fund password in two steps in one layout. The first step takes the old
 * password and the new one twice; the second step only shows the result and a finish button. A
 * clear icon follows each field's text, and the next button is enabled while all three fields have
 * text. onNextClick checks the input in a fixed order and then calls modifyPassword, which
 * disables the button while the trade request runs. When the reply arrives, the button is restored
 * from the field contents. Finishing returns RESULT_OK.
 */
package com.dx168.efsmobile.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.tools.CheckUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改资金密码(交易连接): 第一步输入原密码和两次新密码, 第二步显示结果
 * 修改成功后返回RESULT_OK
 */
public class ResetFundPwdActivity extends BaseActivity {
    /**
     * Inclusive bounds on the new password length. They also build the tip text, so the message
     * and the check always match.
     */
    private static final int PWD_MIN_LENGTH = 6;
    private static final int PWD_MAX_LENGTH = 8;
    // 币种: 人民币
    private static final String CURRENCY_ID = "CNY";

    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.view_reset_pwd_step_1)
    LinearLayout mLlStep1;
    @InjectView(R.id.view_reset_pwd_step_2)
    LinearLayout mLlStep2;
    @InjectView(R.id.et_old_password)
    EditText mEtOldPwd;
    @InjectView(R.id.iv_old_pwd_clear)
    ImageView mIvOldPwdClear;
    @InjectView(R.id.et_new_password)
    EditText mEtNewPwd;
    @InjectView(R.id.iv_new_pwd_clear)
    ImageView mIvNewPwdClear;
    @InjectView(R.id.et_new_again_password)
    EditText mEtNewAgainPwd;
    @InjectView(R.id.iv_new_again_pwd_clear)
    ImageView mIvNewAgainPwdClear;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Kept so onDestroy can unsubscribe the pending request.
     */
    private Subscription modifySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_fund_pwd);
        ButterKnife.inject(this);
        setTitle("修改资金密码");
        mTvTip.setText("新密码为" + PWD_MIN_LENGTH + "-" + PWD_MAX_LENGTH + "位数字或字母");
        // Always opens on step one with the result step hidden.
        mLlStep1.setVisibility(View.VISIBLE);
        mLlStep2.setVisibility(View.GONE);
        updateNextBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modifySubscription != null) {
            modifySubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @OnTextChanged(R.id.et_old_password)
    public void onOldPwdChange(CharSequence s) {
        // The clear icon shows only while its field has text.
        mIvOldPwdClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateNextBtn();
    }

    @OnTextChanged(R.id.et_new_password)
    public void onNewPwdChange(CharSequence s) {
        mIvNewPwdClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateNextBtn();
    }

    @OnTextChanged(R.id.et_new_again_password)
    public void onNewAgainPwdChange(CharSequence s) {
        mIvNewAgainPwdClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateNextBtn();
    }

    @OnClick(R.id.iv_old_pwd_clear)
    public void onOldPwdClearClick() {
        // Setting empty text fires the change watcher, which hides the icon and disables next.
        mEtOldPwd.setText("");
    }

    @OnClick(R.id.iv_new_pwd_clear)
    public void onNewPwdClearClick() {
        mEtNewPwd.setText("");
    }

    @OnClick(R.id.iv_new_again_pwd_clear)
    public void onNewAgainPwdClearClick() {
        mEtNewAgainPwd.setText("");
    }

    private void updateNextBtn() {
        // Only checks that every field has text; length, match and allowed characters are checked
        // on tap.
        mBtnNext.setEnabled(!TextUtils.isEmpty(mEtOldPwd.getText())
                && !TextUtils.isEmpty(mEtNewPwd.getText())
                && !TextUtils.isEmpty(mEtNewAgainPwd.getText()));
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String newAgainPwd = mEtNewAgainPwd.getText().toString().trim();
        // The first failing check wins. E.g. new and repeated "abc12" match but fail the length
        // check at 5, and the same-as-old check runs only after format passes.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.getInstance().showToast("请输入原密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.getInstance().showToast("请输入新密码");
        } else if (TextUtils.isEmpty(newAgainPwd)) {
            ToastUtil.getInstance().showToast("请再次输入新密码");
        } else if (!newPwd.equals(newAgainPwd)) {
            ToastUtil.getInstance().showToast("两次输入的新密码不一致");
        } else if (newPwd.length() < PWD_MIN_LENGTH || newPwd.length() > PWD_MAX_LENGTH
                || !CheckUtil.isNumberOrLetter(newPwd)) {
            ToastUtil.getInstance().showToast("新密码为" + PWD_MIN_LENGTH + "-" + PWD_MAX_LENGTH + "位数字或字母");
        } else if (newPwd.equals(oldPwd)) {
            ToastUtil.getInstance().showToast("新密码不能与原密码相同");
        } else {
            modifyPassword(oldPwd, newPwd);
        }
    }

    private void modifyPassword(String oldPwd, String newPwd) {
        // Blocks a second submit while the request runs; both reply paths re-enable it through
        // updateNextBtn.
        mBtnNext.setEnabled(false);
        Parameter.ModifyFundPwdParameter parameter = new Parameter.ModifyFundPwdParameter();
        parameter.oldPwd = oldPwd;
        parameter.newPwd = newPwd;
        // The fund password is changed for the CNY currency.
        parameter.currencyId = CURRENCY_ID;
        modifySubscription = TradeApi.modifyFundPassword(parameter).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // mBtnNext is null once ButterKnife.reset has run, so a reply that arrives
                        // after the screen is gone is dropped.
                        if (mBtnNext == null) {
                            return;
                        }
                        updateNextBtn();
                        // Success moves to step two with a reminder; failure stays on step one and
                        // shows the server message.
                        if (result.isSuccess()) {
                            mTvTip.setText("资金密码修改成功，请牢记新密码");
                            mLlStep1.setVisibility(View.GONE);
                            mLlStep2.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.getInstance().showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        if (mBtnNext == null) {
                            return;
                        }
                        updateNextBtn();
                        // Falls back to a generic message when the exception has no text.
                        ToastUtil.getInstance().showToast(TextUtils.isEmpty(e.msg) ? "修改失败，请稍后重试" : e.msg);
                    }
                });
    }

    @OnClick(R.id.btn_finish)
    public void onFinishClick() {
        // RESULT_OK is only reachable from step two, after a successful change.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
