/*
 * Registers a new user from a phone number, an SMS code and a password, and treats a successful
 * reply as a login. Three flags kept by text watchers decide whether the confirm button is
 * enabled. onConfirmClick re-checks every field, the SMS token and the password length before
 * register runs. Requesting a code stores a token that register sends along, so a code must be
 * requested before confirming. A 60-second countdown blocks repeated requests and is reset early
 * when sending fails. The timer and both network subscriptions are cancelled in onDestroy.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.SmsTokenResult;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 手机号注册: 手机号 + 短信验证码 + 密码, 注册成功即登录
 */
public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.et_account)
    EditText account;
    @InjectView(R.id.tv_get_verification_code)
    TextView getVerificationCode;
    @InjectView(R.id.et_verification_code)
    EditText verificationCode;
    @InjectView(R.id.et_password)
    EditText passwordET;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    @InjectView(R.id.ll_call_tip)
    LinearLayout callLayout;

    /**
     * Inclusive bounds on the password length as typed: 5 characters is refused, while 6 and 16
     * pass.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;

    /**
     * Each flag only means that the trimmed field is non-empty, not that its content is well
     * formed.
     */
    private boolean accountValid = false;
    private boolean codeValid = false;
    private boolean passwordValid = false;
    /**
     * Empty until a send succeeds, and onConfirmClick refuses to register while it is empty. A
     * later successful send replaces it.
     */
    private String mSmsToken = "";      // 短信验证 token
    private CountDownTimer mCountDownTimer;
    private Subscription mSendSmsSub, mRegisterSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        setTitle("注册");
        // Runs 60 s in 1 s ticks and shows the whole seconds left, e.g. 59999 ms / 1000 gives 59.
        // The null checks cover ticks after the views have been unbound.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getVerificationCode != null) {
                    getVerificationCode.setEnabled(false);
                    getVerificationCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (getVerificationCode != null) {
                    getVerificationCode.setEnabled(true);
                    getVerificationCode.setText("获取验证码");
                }
            }
        };
        // All three flags start false, so the button starts disabled.
        updateConfirmBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and subscriptions are stopped before ButterKnife.reset, so late callbacks find
        // the views unbound as rarely as possible.
        mCountDownTimer.cancel();
        if (mSendSmsSub != null) mSendSmsSub.unsubscribe();
        if (mRegisterSub != null) mRegisterSub.unsubscribe();
        ButterKnife.reset(this);
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountTextChange(CharSequence s) {
        // Trimmed, so text made only of spaces does not count as entered.
        accountValid = !TextUtils.isEmpty(s.toString().trim());
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_verification_code)
    public void onVerificationTextChange(CharSequence s) {
        codeValid = !TextUtils.isEmpty(s.toString().trim());
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordTextChange(CharSequence s) {
        passwordValid = !TextUtils.isEmpty(s.toString().trim());
        updateConfirmBtn();
    }

    private void updateConfirmBtn() {
        confirmBtn.setEnabled(accountValid && codeValid && passwordValid);
    }

    /**
     * 收不到验证码时拨打客服电话
     */
    @OnClick(R.id.ll_call_tip)
    public void onCallClick() {
        // Uses the support number from the current server config. ACTION_DIAL only opens the
        // dialer with the number filled in; it does not place the call.
        Server server = com.nortevio.tools.Util.getServer(this);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + server.phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.tv_get_verification_code)
    public void onGetVerificationCodeClick() {
        final String phone = account.getText().toString().trim();
        // The network check comes before the phone check, and either failure returns before the
        // timer starts.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        }
        // The timer starts before the reply arrives, so repeat taps are blocked at once; both
        // failure paths below undo it.
        mCountDownTimer.start();
        // Referer and sid are turned into strings by adding "". The typed phone goes in as is.
        mSendSmsSub = ApiFactory.getSmsServerApi().freeSendSmsCaptchs(Util.getReferer(this) + "", Util.getSid(this) + "", phone, "qhyzm")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsTokenResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelCountDownTimer();
                        ToastUtil.getInstance().showToast("验证码发送失败");
                    }

                    @Override
                    public void onNext(SmsTokenResult smsTokenResult) {
                        // Only code 1 counts as sent and stores the token. Any other code, or a
                        // null result, resets the button and shows the server's reason when there
                        // is one.
                        if (smsTokenResult != null && smsTokenResult.getCode() == 1) {
                            mSmsToken = smsTokenResult.getToken();
                            ToastUtil.getInstance().showToast(getString(R.string.varif_code_send));
                        } else {
                            cancelCountDownTimer();
                            ToastUtil.getInstance().showToast(smsTokenResult != null ? smsTokenResult.getReason() : "验证码发送失败");
                        }
                    }
                });
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the label and enabled state are reset here
     * by hand.
     */
    private void cancelCountDownTimer() {
        mCountDownTimer.cancel();
        if (getVerificationCode != null) {
            getVerificationCode.setEnabled(true);
            getVerificationCode.setText("获取验证码");
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        String phone = account.getText().toString().trim();
        String code = verificationCode.getText().toString().trim();
        // The password is kept as typed: only the emptiness check trims it, while the length check
        // and the request use the untrimmed text.
        String password = passwordET.getText().toString();
        // Checks run in a fixed order and only the first failure is shown; register runs only when
        // all of them pass.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast("请输入验证码");
        } else if (TextUtils.isEmpty(mSmsToken)) {
            ToastUtil.getInstance().showToast("请先获取验证码");
        } else if (TextUtils.isEmpty(password.trim())) {
            ToastUtil.getInstance().showToast("请输入密码");
        } else if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            ToastUtil.getInstance().showToast("密码长度为6-16位");
        } else {
            register(phone, password, code);
        }
    }

    private void register(String phone, String password, String code) {
        // Locks the inputs and shows the spinner until a reply arrives; both reply paths unlock
        // them.
        setWidgetEnabled(false);
        // The stored SMS token goes along with the typed code, so the code is matched to the last
        // successful send.
        mRegisterSub = ApiFactory.getQHUserCenterApi().userRegister(phone, password, code, mSmsToken,
                Server.YG.serverId + "", Util.getReferer(this) + "", Util.getSid(this) + "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWidgetEnabled(true);
                        ToastUtil.getInstance().showToast("注册失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        setWidgetEnabled(true);
                        // Success needs code 1 and non-null data. The user then goes to
                        // LoginActivity.loginSuccess, and a LoginEvent is posted so subscribers
                        // such as MeFragment redraw. The screen then closes with RESULT_OK.
                        if (result != null && result.code == 1 && result.data != null) {
                            LoginActivity.loginSuccess(RegisterActivity.this, null, result.data);
                            BusProvider.getInstance().post(new Event.LoginEvent(true));
                            if (Util.isShowChat(RegisterActivity.this)) {
                                Util.getChatConfig(RegisterActivity.this);
                            }
                            ToastUtil.getInstance().showToast("注册成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Shows the server message when it has one, else a generic failure.
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "注册失败");
                        }
                    }
                });
    }

    private void setWidgetEnabled(boolean enabled) {
        // A null account means ButterKnife.reset already ran, so a late reply leaves the views
        // alone.
        if (account == null) {
            return;
        }
        account.setEnabled(enabled);
        verificationCode.setEnabled(enabled);
        passwordET.setEnabled(enabled);
        // The button returns to its flag-based state rather than straight to enabled.
        confirmBtn.setEnabled(enabled && accountValid && codeValid && passwordValid);
        loading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
