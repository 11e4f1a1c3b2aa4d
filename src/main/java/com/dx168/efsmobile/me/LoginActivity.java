/*
 * Signs the user in with account and password, or through WeChat authorization, and both paths end
 * in the same finish path. Password login makes a single user-center request. WeChat login starts
 * with sendReq, and the code that returns over the event bus drives a chain: exchange the code for
 * an access token, fetch the WeChat profile, then log in with the unionid. Both paths store the
 * user through loginSuccess, record analytics and call onLoginFinished, which posts LoginEvent and
 * applies the caller's extras in finishWithResult. The bus registration in onCreate is matched by
 * the unregister in onDestroy.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.WxLoginConfig;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.data.yg.Weixin;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.UmengEvent;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.belromex.library.provider.ApiFactory;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录: 手机号或账号 + 密码; 微信登录入口按配置显示
 * extra "login_with_result": 登录成功后返回RESULT_OK
 * extra "Count_TAG" 为 "OpenAccount": 登录成功后进入开户页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Read only in finishWithResult, which runs after every successful login and after
     * registration.
     */
    public static final String KEY_LOGIN_WITH_RESULT = "login_with_result";
    public static final String KEY_COUNT_TAG = "Count_TAG";
    public static final String COUNT_TAG_OPEN_ACCOUNT = "OpenAccount";
    /**
     * Lets onActivityResult recognize the return from registration.
     */
    private static final int REQUEST_REGISTER = 1;
    /** The app's id and secret at WeChat's open platform (placeholders: the real ones are not in the sources) */
    public static final String WX_APP_ID = "wx00efs0000000000";
    private static final String WX_APP_SECRET = "efs0000000000000000000000000000";

    @InjectView(R.id.common_toolbar_right_text_action)
    TextView tvOpenAccount;
    @InjectView(R.id.et_account)
    EditText account;
    @InjectView(R.id.et_password)
    EditText passwordET;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    @InjectView(R.id.tv_reset_password)
    TextView resetPassword;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.iv_clear_account)
    ImageView clearPhoneNumber;
    @InjectView(R.id.iv_clear_pd)
    ImageView clearPassword;
    @InjectView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.ll_wx_login)
    LinearLayout mLlWxLogin;

    /**
     * The same gating as in AuthenticationActivity: both fields must hold non-blank text before
     * the button is enabled.
     */
    private boolean accountValid = false;
    private boolean passwordValid = false;
    private Subscription loginSubscription;
    /**
     * Kept separately from the login subscription because both requests can be pending at once.
     * onDestroy cancels both.
     */
    private Subscription wxConfigSubscription;
    /**
     * Created in onCreate and used by the WeChat click for the install check and sendReq.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        setTitle("登录");
        // The open-account action is always hidden here. The WeChat entry stays hidden until the
        // config reply allows it.
        tvOpenAccount.setVisibility(View.GONE);
        mLlWxLogin.setVisibility(View.GONE);
        updateConfirmBtn();
        queryWxLoginConfig();
        // The app id is registered with the WeChat SDK before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        // Registration lets the @Subscribe method onWxLoginEvent receive the authorization code.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking, which is paired with the login-page tracking call in onPause.
        SensorsAnalyticsData.sensorsPageScreenStart(this, "page_login");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorsAnalyticsData.sensorsLoginPageScreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (wxConfigSubscription != null) {
            wxConfigSubscription.unsubscribe();
        }
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * 配置打开微信登录时才显示微信登录入口
     */
    private void queryWxLoginConfig() {
        // If the package lookup throws, the version stays empty and the config query is still
        // sent.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        wxConfigSubscription = ApiFactory.getLocalConfigApi().queryWxLoginConfig("android", version, getPackageName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WxLoginConfig>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, so a failed query leaves the WeChat entry hidden.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WxLoginConfig wxLoginConfig) {
                        // The reply can arrive after the views have been cleared. In that case
                        // nothing is done.
                        if (mLlWxLogin == null) {
                            return;
                        }
                        // Shown only when the config is non-null, reports success and has state
                        // true.
                        boolean show = wxLoginConfig != null && wxLoginConfig.isSuccess() && wxLoginConfig.state;
                        mLlWxLogin.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountTextChange(CharSequence s) {
        accountValid = !TextUtils.isEmpty(s.toString().trim());
        clearPhoneNumber.setVisibility(accountValid ? View.VISIBLE : View.GONE);
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordTextChange(CharSequence s) {
        passwordValid = !TextUtils.isEmpty(s.toString().trim());
        // Unlike AuthenticationActivity, the password field here also has a clear icon, tied to
        // the same validity flag.
        clearPassword.setVisibility(passwordValid ? View.VISIBLE : View.GONE);
        updateConfirmBtn();
    }

    private void updateConfirmBtn() {
        confirmBtn.setEnabled(accountValid && passwordValid);
    }

    @OnClick(R.id.iv_clear_account)
    public void onClearPhoneNumberClick() {
        account.setText("");
    }

    @OnClick(R.id.iv_clear_pd)
    public void onClearPasswordClick() {
        passwordET.setText("");
    }

    @OnClick(R.id.tv_reset_password)
    public void onResetPasswordClick() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick() {
        // The result returns to onActivityResult under REQUEST_REGISTER.
        startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.iv_wx_login)
    public void onClick() {
        UmengEvent.onEvent(this, UmengEvent.Log_in_wechat);
        // Stops before building the request when WeChat is not installed.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.getInstance().showToast("请先安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "efs_wx_login";
        wxApi.sendReq(req);
    }

    /**
     * 微信授权后(WXEntryActivity)带回的code: 换access_token, 取微信用户信息, 再用unionid登录
     */
    @Subscribe
    public void onWxLoginEvent(Event.WxLoginEvent event) {
        // An event that arrives while this screen is finishing is dropped.
        if (isFinishing()) {
            return;
        }
        setWidgetEnabled(false);
        // Tracks the login attempt using the type of whatever user is currently stored, before the
        // new user is saved.
        SensorsAnalyticsData.sensorsTrackLogin(this, UserHelper.getInstance(this).getUserInfo().getUserTypeString(),
                SensorsAnalyticsData.LoginType.WECHAT.getType());
        // A one-element array lets the lambda keep the profile, since lambdas can only capture
        // effectively final locals. onNext reads it to save the WeChat info with the user.
        final Weixin[] weixin = new Weixin[1];
        // A token reply that is not successful becomes an error carrying its errmsg. The profile
        // fetch and server login are then skipped and onError shows the failure toast.
        loginSubscription = ApiFactory.getWxLoginApi().getAccessToken(WX_APP_ID, WX_APP_SECRET, event.code, "authorization_code")
                .flatMap(token -> token.isSuccess() ? ApiFactory.getWxLoginApi().getUserInfo(token.access_token, token.openid)
                        : Observable.<Weixin>error(new IllegalStateException(token.errmsg)))
                .flatMap(wx -> {
                    // Stored before the login request is made, so onNext always sees the profile
                    // that this login used.
                    weixin[0] = wx;
                    // Logs in with the profile's unionid, sending its nickname and head image URL
                    // along with the referer and sid strings.
                    return ApiFactory.getQHUserCenterApi().wxLogin(wx.getUnionid(), Server.YG.serverId,
                            Util.getReferer(this) + "", Util.getSid(this) + "", wx.getNickname(), wx.getHeadimgurl());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWidgetEnabled(true);
                        ToastUtil.getInstance().showToast("微信登录失败，请重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        setWidgetEnabled(true);
                        if (result != null && result.code == 1 && result.data != null) {
                            // Passes the freshly fetched profile, so loginSuccess saves it after
                            // the user info.
                            loginSuccess(LoginActivity.this, weixin[0], result.data);
                            // Marks the session as a WeChat login. The password path sets this to
                            // false.
                            UserHelper.getInstance(LoginActivity.this).setWeixinLogin(true);
                            SensorsAnalyticsData.sensorsTrackLoginCallBack(LoginActivity.this,
                                    result.data.getUserTypeString(), "success");
                            onLoginFinished();
                        } else {
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "微信登录失败");
                        }
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        String accountStr = account.getText().toString().trim();
        String password = passwordET.getText().toString();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(accountStr)) {
            ToastUtil.getInstance().showToast("请输入手机号或账号");
        } else if (TextUtils.isEmpty(password.trim())) {
            ToastUtil.getInstance().showToast("请输入密码");
        } else {
            login(accountStr, password);
        }
    }

    /**
     * Declared final so the anonymous Observer can store the password on success.
     */
    private void login(String accountStr, final String password) {
        setWidgetEnabled(false);
        SensorsAnalyticsData.sensorsTrackLogin(this, UserHelper.getInstance(this).getUserInfo().getUserTypeString(),
                SensorsAnalyticsData.LoginType.QUICK_LOGIN.getType());
        loginSubscription = ApiFactory.getQHUserCenterApi().login(accountStr, password, Server.YG.serverId,
                Util.getReferer(this) + "", Util.getSid(this) + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWidgetEnabled(true);
                        ToastUtil.getInstance().showToast("登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        setWidgetEnabled(true);
                        if (result != null && result.code == 1 && result.data != null) {
                            // Passes the WeChat info already stored, so loginSuccess writes it
                            // back after the new user info.
                            loginSuccess(LoginActivity.this, UserHelper.getInstance(LoginActivity.this).getWeixin(), result.data);
                            UserHelper.getInstance(LoginActivity.this).setWeixinLogin(false);
                            // Stores the password exactly as typed.
                            UserHelper.getInstance(LoginActivity.this).setPassword(password);
                            SensorsAnalyticsData.sensorsTrackLoginCallBack(LoginActivity.this,
                                    result.data.getUserTypeString(), "success");
                            onLoginFinished();
                        } else {
                            // Failure tracking uses the stored user's type, because a failed reply
                            // may carry no user.
                            SensorsAnalyticsData.sensorsTrackLoginCallBack(LoginActivity.this,
                                    UserHelper.getInstance(LoginActivity.this).getUserInfo().getUserTypeString(), "fail");
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                ToastUtil.getInstance().showToast(result.msg);
                            } else {
                                ToastUtil.getInstance().showToast("登录失败");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功时已登录, 注册页已发出登录事件
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // Skips onLoginFinished, so no LoginEvent, chat config or analytics login happens
            // here. The caller's extras still apply.
            finishWithResult();
        }
    }

    /**
     * 已登录: 通知各页面, 按调用方要求返回结果或进入开户, 关闭登录页
     */
    private void onLoginFinished() {
        // Posted before finishing so other screens update while this one closes.
        BusProvider.getInstance().post(new Event.LoginEvent(true));
        if (Util.isShowChat(this)) {
            Util.getChatConfig(this);
        }
        // Runs after the user is saved because it reads the identity from UserHelper.
        sensorsLogin(this);
        finishWithResult();
    }

    private void finishWithResult() {
        // Without this extra no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (getIntent().getBooleanExtra(KEY_LOGIN_WITH_RESULT, false)) {
            setResult(RESULT_OK);
        }
        // Calling equals on the constant copes with a missing extra, which returns null.
        if (COUNT_TAG_OPEN_ACCOUNT.equals(getIntent().getStringExtra(KEY_COUNT_TAG))) {
            startActivity(WebViewActivity.buildOpenAccountIntent(this));
        }
        finish();
    }

    private void sensorsLogin(Context context) {
        // Identifies the analytics user by phone when one exists, otherwise by nickname. Any
        // exception is caught and printed, so analytics can never stop the finish path.
        try {
            SensorsAnalyticsData.sensorsSupperPropertiesLogin(context, UserHelper.getInstance(context).getUserInfo().getUserTypeString());
            if (UserHelper.getInstance(context).hasPhone()) {
                SensorsDataAPI.sharedInstance(context).login(UserHelper.getInstance(context).getUserInfo().getPhone());
            } else {
                SensorsDataAPI.sharedInstance(context).login(UserHelper.getInstance(context).getUserInfo().getNickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWidgetEnabled(boolean enabled) {
        // Skips everything once the views have been cleared by ButterKnife.reset.
        if (account == null) {
            return;
        }
        account.setEnabled(enabled);
        passwordET.setEnabled(enabled);
        clearPhoneNumber.setEnabled(enabled);
        clearPassword.setEnabled(enabled);
        // When a request ends, the button is re-enabled only if both fields are still valid.
        confirmBtn.setEnabled(enabled && accountValid && passwordValid);
        loading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存登录用户; 有微信信息(unionid)时一并保存, 放在用户信息之后, 以免被用户信息里的unionid覆盖
     */
    public static void loginSuccess(Context context, Weixin weixin, UserInfo userInfo) {
        UserHelper userHelper = UserHelper.getInstance(context);
        userHelper.saveUserInfo(userInfo);
        // WeChat info is saved only when it is non-null and has a non-empty unionid. For example,
        // a password login with no stored WeChat info saves just the user.
        if (weixin != null && !TextUtils.isEmpty(weixin.getUnionid())) {
            userHelper.saveWeixin(weixin);
        }
    }
}
