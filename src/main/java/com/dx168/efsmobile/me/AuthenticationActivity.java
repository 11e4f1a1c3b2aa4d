/*
 * Re-checks the signed-in user's login password so that a forgotten gesture lock can be replaced.
 * The account field starts with the stored phone or username. Two text watchers keep accountValid
 * and passwordValid current, and together they gate the confirm button. A confirm click runs local
 * checks in a fixed order before authenticate sends a login request. A successful reply resets the
 * gesture-lock config for the trade account, opens gesture setup and closes this screen with
 * RESULT_OK.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.me.gesturelock.SetGestureLockActivity;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 忘记手势密码: 重新验证当前账号的登录密码, 通过后设置新的手势密码
 */
public class AuthenticationActivity extends BaseActivity {
    @InjectView(R.id.et_account)
    EditText account;
    @InjectView(R.id.et_password)
    EditText password;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    @InjectView(R.id.tv_reset_password)
    TextView resetPassword;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.iv_clear)
    ImageView clearPhoneNumber;
    @InjectView(R.id.v_underline)
    View underLine;

    /**
     * Set by the text-change callbacks and read by updateConfirmBtn and setWidgetEnabled, so the
     * button stays disabled until both fields hold non-blank text.
     */
    private boolean accountValid = false;
    private boolean passwordValid = false;
    /**
     * Kept so onDestroy can unsubscribe, which stops a pending reply from reaching views after
     * ButterKnife.reset has cleared them.
     */
    private Subscription loginSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.inject(this);
        setTitle("验证身份");
        clearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
            }
        });
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthenticationActivity.this, ResetPasswordActivity.class));
            }
        });
        UserInfo userInfo = UserHelper.getInstance(this).getUserInfo();
        // Whichever identifier is shown will pass the match check in onConfirmClick, because that
        // check accepts either the stored phone or the stored username.
        account.setText(UserHelper.getInstance(this).hasPhone() ? userInfo.getPhone() : userInfo.getUsername());
        // The password field starts empty, so the button starts disabled even though the account
        // text was just filled in.
        updateConfirmBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until authenticate has run at least once.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountTextChange(CharSequence s) {
        // Whitespace-only input counts as empty: "  " trims to "", so accountValid becomes false
        // and the clear icon is hidden.
        accountValid = !TextUtils.isEmpty(s.toString().trim());
        clearPhoneNumber.setVisibility(accountValid ? View.VISIBLE : View.GONE);
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordTextChange(CharSequence s) {
        passwordValid = !TextUtils.isEmpty(s.toString().trim());
        updateConfirmBtn();
    }

    private void updateConfirmBtn() {
        confirmBtn.setEnabled(accountValid && passwordValid);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        String accountStr = account.getText().toString().trim();
        // The password is not trimmed and is sent exactly as typed. Only the emptiness check below
        // trims it.
        String passwordStr = password.getText().toString();
        UserInfo userInfo = UserHelper.getInstance(this).getUserInfo();
        // Checks run in order and the first one that fails shows its toast and stops. Only input
        // that passes all four reaches authenticate.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(accountStr)) {
            ToastUtil.getInstance().showToast("请输入手机号或账号");
        } else if (TextUtils.isEmpty(passwordStr.trim())) {
            ToastUtil.getInstance().showToast("请输入密码");
        } else if (!TextUtils.equals(accountStr, userInfo.getPhone())
                && !TextUtils.equals(accountStr, userInfo.getUsername())) {
            // Reached when the typed account equals neither the stored phone nor the stored
            // username. A non-empty string never equals null, so a user without a phone must type
            // the username.
            ToastUtil.getInstance().showToast("请输入当前登录的账号");
        } else {
            authenticate(accountStr, passwordStr);
        }
    }

    private void authenticate(String accountStr, String passwordStr) {
        // Inputs are disabled and the spinner is shown before the request, so a second tap cannot
        // start a parallel login. Both onError and onNext re-enable them.
        setWidgetEnabled(false);
        // The same login call as LoginActivity uses. Appending "" turns each Util value into a
        // String, and a null return becomes the text "null". observeOn delivers the callbacks on
        // the main thread so they can touch views.
        loginSubscription = ApiFactory.getQHUserCenterApi().login(accountStr, passwordStr, Server.YG.serverId,
                Util.getReferer(this) + "", Util.getSid(this) + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWidgetEnabled(true);
                        ToastUtil.getInstance().showToast("验证失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        setWidgetEnabled(true);
                        // Only code 1 with non-null data counts as verified. Otherwise the
                        // server's msg is shown, or the generic text if there is no msg.
                        if (result != null && result.code == 1 && result.data != null) {
                            onAuthenticated();
                        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                            ToastUtil.getInstance().showToast(result.msg);
                        } else {
                            ToastUtil.getInstance().showToast("验证失败");
                        }
                    }
                });
    }

    /**
     * 验证通过: 清除输错次数和冷却, 进入设置新手势
     */
    private void onAuthenticated() {
        // Keyed by the logged-in user's trade account, which is the same key EditActivity passes
        // to LockUtil.
        LockUtil.initConfig(this, UserHelper.getInstance(this).getUser().getTradeAccount());
        startActivity(new Intent(this, SetGestureLockActivity.class));
        // The result is set before finish so the caller receives RESULT_OK. The setup screen was
        // started just before this, so it opens as this one closes.
        setResult(RESULT_OK);
        finish();
    }

    private void setWidgetEnabled(boolean enabled) {
        account.setEnabled(enabled);
        password.setEnabled(enabled);
        // When a request ends, the button is re-enabled only if both fields are still valid, so
        // the end of a request never enables it for blank input.
        confirmBtn.setEnabled(enabled && accountValid && passwordValid);
        loading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
