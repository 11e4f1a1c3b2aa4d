/*
 * Registers a new account across two panels and logs the user in on success. Opening the screen
 * fetches an image-captcha token and loads the matching captcha picture. Requesting an SMS code
 * first checks the phone number together with the image captcha, then sends the SMS and keeps its
 * token. Next verifies the SMS code; only then are the phone and code stored and the password
 * panel shown. Complete registers with those stored values, treats the returned user as logged in,
 * opens EditActivity in setup mode and closes with RESULT_OK. The calls must follow this order,
 * because each step reads the token or values saved by the step before.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

import cn.tongdun.android.shell.FMAgent;

import com.nortevio.data.SmsTokenResult;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册, 两步:
 * 1. 手机号 + 图片验证码 + 短信验证码, 下一步时校验短信验证码
 * 2. 设置密码, 完成注册(注册成功即登录), 然后进入资料设置
 */
public class UserRegisterActivity extends BaseActivity {
    private static final String TAG = "UserRegisterActivity";

    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.ll_layout_step_1)
    LinearLayout mLlLayoutStep1;
    @InjectView(R.id.ll_layout_step_2)
    LinearLayout mLlLayoutStep2;
    @InjectView(R.id.et_account)
    EditText mEtAccount;
    @InjectView(R.id.iv_clear_account)
    ImageView mIvClearAccount;
    @InjectView(R.id.et_img_captcha)
    EditText mEtImgCaptcha;
    @InjectView(R.id.iv_clear_img)
    ImageView mIvClearImg;
    @InjectView(R.id.iv_captcha)
    ImageView mIvCaptcha;
    @InjectView(R.id.et_sms_captcha)
    EditText mEtSmsCaptcha;
    @InjectView(R.id.iv_clear_sms)
    ImageView mIvClearSms;
    @InjectView(R.id.tv_get_sms_captcha)
    TextView mTvGetSmsCaptcha;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.iv_pwd_visible)
    ImageView mIvPwdVisible;
    @InjectView(R.id.btn_complete)
    Button mBtnComplete;

    /**
     * Each flag is true while its field holds non-whitespace text, and Next needs all three. The
     * password field drives Complete directly instead of through a flag.
     */
    private boolean accountValid = false;
    private boolean imgCaptchaValid = false;
    private boolean smsCaptchaValid = false;
    private boolean pwdVisible = false;
    /**
     * Replaced on every image fetch. The phone check and the SMS send both pass the latest token,
     * which is the one the displayed picture was built from.
     */
    private String mImgToken = "";      // 图片验证 token
    private String mSmsToken = "";      // 短信验证 token
    /**
     * Captured only when the SMS code passes verification. Registration therefore uses the
     * verified phone and code even if the step-one fields are edited afterwards.
     */
    private String mPhone = "";
    private String mSmsCaptcha = "";
    private CountDownTimer mCountDownTimer;
    /**
     * mSendSmsCaptchaSub is reused: it first holds the phone check, then is replaced by the SMS
     * send started from that check's result.
     */
    private Subscription mImgTokenSub, mSendSmsCaptchaSub, mVerifySub, mRegisterSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.inject(this);
        setTitle("注册");
        // A 60 s countdown in 1 s steps on the SMS label; 15300 ms left shows 15s. The null checks
        // cover ticks that arrive after ButterKnife.reset has cleared the views.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvGetSmsCaptcha != null) {
                    mTvGetSmsCaptcha.setEnabled(false);
                    mTvGetSmsCaptcha.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (mTvGetSmsCaptcha != null) {
                    mTvGetSmsCaptcha.setEnabled(true);
                    mTvGetSmsCaptcha.setText("获取验证码");
                }
            }
        };
        // Starts on the first panel with both buttons disabled, then fetches the first captcha
        // picture right away.
        showStep(1);
        updateNextBtn();
        mBtnComplete.setEnabled(false);
        getImgToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and all four requests before the views are cleared, so none of their
        // callbacks runs against a finished screen.
        mCountDownTimer.cancel();
        if (mImgTokenSub != null) mImgTokenSub.unsubscribe();
        if (mSendSmsCaptchaSub != null) mSendSmsCaptchaSub.unsubscribe();
        if (mVerifySub != null) mVerifySub.unsubscribe();
        if (mRegisterSub != null) mRegisterSub.unsubscribe();
        ButterKnife.reset(this);
    }

    /**
     * 第二步时返回第一步
     */
    @Override
    public void onBackPressed() {
        // Pressing back on the password panel returns to step one without leaving the screen.
        // Entered fields and stored tokens stay as they are.
        if (mLlLayoutStep2.getVisibility() == View.VISIBLE) {
            showStep(1);
        } else {
            super.onBackPressed();
        }
    }

    private void showStep(int step) {
        mLlLayoutStep1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mLlLayoutStep2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountChanged(CharSequence s) {
        accountValid = !TextUtils.isEmpty(s.toString().trim());
        // The clear icon shows only while the field holds non-blank text. Clicking it sets the
        // text to empty, which runs this watcher again and hides the icon.
        mIvClearAccount.setVisibility(accountValid ? View.VISIBLE : View.GONE);
        updateNextBtn();
    }

    @OnTextChanged(R.id.et_img_captcha)
    public void onImgCaptchaChanged(CharSequence s) {
        imgCaptchaValid = !TextUtils.isEmpty(s.toString().trim());
        mIvClearImg.setVisibility(imgCaptchaValid ? View.VISIBLE : View.GONE);
        updateNextBtn();
    }

    @OnTextChanged(R.id.et_sms_captcha)
    public void onSmsCaptchaChanged(CharSequence s) {
        smsCaptchaValid = !TextUtils.isEmpty(s.toString().trim());
        mIvClearSms.setVisibility(smsCaptchaValid ? View.VISIBLE : View.GONE);
        updateNextBtn();
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordChanged(CharSequence s) {
        // Enables Complete for any non-blank password; the length is checked only when Complete is
        // clicked.
        mBtnComplete.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    private void updateNextBtn() {
        mBtnNext.setEnabled(accountValid && imgCaptchaValid && smsCaptchaValid);
    }

    @OnClick(R.id.iv_clear_account)
    public void onClearAccountClick() {
        mEtAccount.setText("");
    }

    @OnClick(R.id.iv_clear_img)
    public void onClearImgCaptchaClick() {
        mEtImgCaptcha.setText("");
    }

    @OnClick(R.id.iv_clear_sms)
    public void onClearSmsCaptchaClick() {
        mEtSmsCaptcha.setText("");
    }

    @OnClick(R.id.iv_captcha)
    public void onImgCaptchaClick() {
        getImgToken();
    }

    @OnClick(R.id.iv_pwd_visible)
    public void onPwdVisibleClick() {
        // HideReturnsTransformationMethod shows the password as plain text. After the method is
        // swapped, the cursor is moved to the end. The icon's selected state mirrors visibility so
        // its look can follow.
        pwdVisible = !pwdVisible;
        mEtPassword.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEtPassword.setSelection(mEtPassword.getText().length());
        mIvPwdVisible.setSelected(pwdVisible);
    }

    /**
     * 获取图片验证Token, 然后加载图片验证码
     */
    private void getImgToken() {
        // With no network nothing is requested, and the current picture and token stay.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        }
        // The picture also serves as the refresh button, so it is disabled while a token is
        // fetched to stop overlapping requests. Both callbacks enable it again.
        mIvCaptcha.setEnabled(false);
        mImgTokenSub = ApiFactory.getSmsServerApi().getImgToken(Util.getReferer(this) + "", Util.getSid(this) + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsTokenResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null after destroy, once the views have been cleared.
                        if (mIvCaptcha == null) {
                            return;
                        }
                        mIvCaptcha.setEnabled(true);
                        ToastUtil.getInstance().showToast("获取图片验证码失败");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(SmsTokenResult smsTokenResult) {
                        if (mIvCaptcha == null) {
                            return;
                        }
                        mIvCaptcha.setEnabled(true);
                        if (smsTokenResult != null && smsTokenResult.getCode() == 1) {
                            mImgToken = smsTokenResult.getToken();
                            // The picture URL joins the SMS server domain with Util.getSid as
                            // activityId, Util.getReferer as reffer, a width of 100 and height of
                            // 40, and the new token. The image shown therefore matches mImgToken.
                            String url = ServerDomain.get(ServerDomainType.GO_SMS_SERVER) +
                                    "api/1/android/captcha?" +
                                    "activityId=" + Util.getSid(UserRegisterActivity.this) +
                                    "&reffer=" + Util.getReferer(UserRegisterActivity.this) +
                                    "&width=100" +
                                    "&height=40" +
                                    "&token=" + mImgToken;
                            // Glide.with ties the load to this activity's lifecycle and draws the
                            // picture into the same view that is clicked to refresh it.
                            Glide.with(UserRegisterActivity.this).load(url).into(mIvCaptcha);
                        } else {
                            ToastUtil.getInstance().showToast(smsTokenResult != null ? smsTokenResult.getMsg() : "获取图片验证码失败");
                        }
                    }
                });
    }

    /**
     * 先确认手机号可以注册(同时校验图片验证码), 再发送短信验证码
     */
    @OnClick(R.id.tv_get_sms_captcha)
    public void onGetSmsCaptchaClick() {
        final String phone = mEtAccount.getText().toString().trim();
        final String imgCaptcha = mEtImgCaptcha.getText().toString().trim();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(imgCaptcha)) {
            ToastUtil.getInstance().showToast("请输入图片验证码");
            return;
        }
        // The countdown starts before the phone check, so the label is disabled at once. Any
        // failure in either the check or the send calls cancelCountDownTimer to enable it again.
        mCountDownTimer.start();
        mSendSmsCaptchaSub = ApiFactory.getQHUserCenterApi().checkPhoneExist(phone, mImgToken, imgCaptcha, Server.YG.serverId + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelCountDownTimer();
                        ToastUtil.getInstance().showToast("验证码发送失败");
                    }

                    @Override
                    public void onNext(QHUserResult result) {
                        // Only code 1 from the phone check leads on to sending the SMS. Otherwise
                        // the server message, or a generic one, is shown and the countdown is
                        // undone.
                        if (result != null && result.code == 1) {
                            sendSmsCaptcha(phone, imgCaptcha);
                        } else {
                            cancelCountDownTimer();
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "验证码发送失败");
                        }
                    }
                });
    }

    private void sendSmsCaptcha(String phone, String imgCaptcha) {
        //同盾黑灰产运营采集
        String blackBox = FMAgent.onEvent(this);
        // A null or empty value from FMAgent.onEvent is replaced by an empty string, so the send
        // always gets a non-null argument.
        if (TextUtils.isEmpty(blackBox)) {
            blackBox = "";
        }
        mSendSmsCaptchaSub = ApiFactory.getSmsServerApi().sendSmsCaptcha(Util.getReferer(this) + "", Util.getSid(this) + "",
                phone, mImgToken, imgCaptcha, "qhyzm", blackBox)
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
                        // On success the token is stored for verification in onNextClick; a later
                        // successful send replaces it.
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

    private void cancelCountDownTimer() {
        // cancel does not call onFinish, so the label's enabled state and text are reset here by
        // hand.
        mCountDownTimer.cancel();
        if (mTvGetSmsCaptcha != null) {
            mTvGetSmsCaptcha.setEnabled(true);
            mTvGetSmsCaptcha.setText("获取验证码");
        }
    }

    /**
     * 校验短信验证码, 通过后进入设置密码
     */
    @OnClick(R.id.btn_next)
    public void onNextClick() {
        final String phone = mEtAccount.getText().toString().trim();
        final String smsCaptcha = mEtSmsCaptcha.getText().toString().trim();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(smsCaptcha)) {
            ToastUtil.getInstance().showToast("请输入短信验证码");
            return;
        } else if (TextUtils.isEmpty(mSmsToken)) {
            ToastUtil.getInstance().showToast("请先获取短信验证码");
            return;
        }
        // Disabled during verification. Both callbacks restore it from the validity flags rather
        // than enabling it outright.
        mBtnNext.setEnabled(false);
        mVerifySub = ApiFactory.getSmsServerApi().verifySmsCaptcha(Util.getReferer(this) + "", Util.getSid(this) + "",
                phone, mSmsToken, smsCaptcha)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsTokenResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateNextBtn();
                        ToastUtil.getInstance().showToast("验证失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(SmsTokenResult smsTokenResult) {
                        updateNextBtn();
                        // Only after the server accepts the code are the phone and code saved and
                        // the password panel shown. A phone number edited later on step one has no
                        // effect until Next verifies it again.
                        if (smsTokenResult != null && smsTokenResult.getCode() == 1) {
                            mPhone = phone;
                            mSmsCaptcha = smsCaptcha;
                            showStep(2);
                        } else {
                            ToastUtil.getInstance().showToast(smsTokenResult != null && !TextUtils.isEmpty(smsTokenResult.getReason())
                                    ? smsTokenResult.getReason() : "短信验证码错误");
                        }
                    }
                });
    }

    @OnClick(R.id.btn_complete)
    public void onRegisterClick() {
        // The password is not trimmed. The blank check uses a trimmed copy, but the length bounds
        // shared with RegisterActivity count any spaces, and the untrimmed value is what gets
        // sent.
        String password = mEtPassword.getText().toString();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(password.trim())) {
            ToastUtil.getInstance().showToast("请输入密码");
            return;
        } else if (password.length() < RegisterActivity.PASSWORD_MIN_LENGTH || password.length() > RegisterActivity.PASSWORD_MAX_LENGTH) {
            ToastUtil.getInstance().showToast("密码长度为6-16位");
            return;
        }
        // Disabled during the request and enabled again in both callbacks, so a failed attempt can
        // be retried.
        mBtnComplete.setEnabled(false);
        mRegisterSub = ApiFactory.getQHUserCenterApi().userRegister(mPhone, password, mSmsCaptcha, mSmsToken,
                Server.YG.serverId + "", Util.getReferer(this) + "", Util.getSid(this) + "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBtnComplete.setEnabled(true);
                        ToastUtil.getInstance().showToast("注册失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        mBtnComplete.setEnabled(true);
                        // Success needs code 1 and non-null user data. The data goes to
                        // LoginActivity.loginSuccess, then a LoginEvent(true) is posted on the bus
                        // so other subscribers learn of the login.
                        if (result != null && result.code == 1 && result.data != null) {
                            LoginActivity.loginSuccess(UserRegisterActivity.this, null, result.data);
                            BusProvider.getInstance().post(new Event.LoginEvent(true));
                            if (Util.isShowChat(UserRegisterActivity.this)) {
                                Util.getChatConfig(UserRegisterActivity.this);
                            }
                            ToastUtil.getInstance().showToast("注册成功");
                            // EditActivity is started in setup mode before this screen finishes.
                            // The user lands on profile setup while the caller receives RESULT_OK.
                            Intent intent = new Intent(UserRegisterActivity.this, EditActivity.class);
                            intent.putExtra(EditActivity.KEY_IS_SETUP, true);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "注册失败");
                        }
                    }
                });
    }
}
