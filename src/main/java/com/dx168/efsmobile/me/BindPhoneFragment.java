/*
 * Runs a screen that either binds a phone number to a WeChat-linked account or replaces an
 * existing number, depending on what UserHelper reports when the view is created. Creating the
 * view fetches an image-captcha token and loads its picture. A send-SMS tap, with the number and
 * image captcha filled in, sends an SMS code and starts a 60-second resend countdown. Its start
 * time is kept in shared preferences so the countdown resumes across recreation. Text watchers
 * keep validity flags that enable the confirm button. Confirming submits the number, SMS code and
 * SMS token, and on success refreshes the login state and finishes the host activity. The three
 * network calls run through RxJava subscriptions, which are cancelled when the view is destroyed.
 */
package com.dx168.efsmobile.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.tongdun.android.shell.FMAgent;

import com.nortevio.data.SmsTokenResult;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.Util;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定/重置手机号界面
 */

public class BindPhoneFragment extends BaseFragment {
    @InjectView(R.id.ll_old_phone)      LinearLayout mLlOldPhone;
    @InjectView(R.id.et_old_num)        EditText mEtOldNum;
    @InjectView(R.id.et_new_num)        EditText mEtNewNum;
    @InjectView(R.id.et_verification_code)      EditText mEtVerifyCode;
    @InjectView(R.id.tv_get_verification_code)  TextView mTvGetVerify;
    @InjectView(R.id.btn_confirm)       Button mBtnConfirm;
    @InjectView(R.id.iv_clear_old_phone)        ImageView mIvClearOldPhone;
    @InjectView(R.id.iv_clear_phone)    ImageView mIvClearPhone;
    @InjectView(R.id.iv_clear_verify)   ImageView mIvClearVerify;
    @InjectView(R.id.pb_loading)        ProgressBar mPbLoading;
    @InjectView(R.id.et_img_captcha)    EditText mEtImgCaptcha;
    @InjectView(R.id.iv_captcha)        ImageView mIvCaptcha;

    private static final String TAG = "BindPhoneFragment";
    /**
     * True in bind mode (WeChat account without a phone) and false in replace mode. It decides
     * which input flags updateConfirmBtn requires.
     */
    private boolean isBindPhone = false;
    private String mOldPhone;
    private boolean newNumValid = false;
    private boolean oldNumValid = false;
    private boolean codeValid = false;
    private long varifCodeTime = 0;     //剩余验证码时间
    /**
     * Epoch milliseconds when the last SMS countdown started, read from the key_bind_varif_time
     * preference. A value of 0 means no countdown is running.
     */
    private long lastVarifCodeTime = 0;
    Subscription verifyCodeSubscription;
    Subscription resetSubscription;
    /**
     * Kept so cancelRequest can unsubscribe pending requests when the view goes away.
     */
    private Subscription mImgTokenSub, mSendSmsCaptchaSub;
    private Subscription mBindPhoneSub;
    private Context mContext;
    private String mSmsToken = "";      // 短信验证 token
    private String mImgToken = "";      // 图片验证 token
    private CountDownTimer mCountDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before initView and the other calls, which all touch the injected
        // views. mContext must be set before initView, which passes it to UserHelper.
        View view = inflater.inflate(R.layout.fragment_bind_phone, null, false);
        ButterKnife.inject(this, view);
        mContext = getActivity();
        initView();
        // Widgets are enabled here and then disabled again at once by getImgToken, if the network
        // is up, until the captcha token arrives.
        enableWidget();
        updateConfirmBtn();

        getImgToken();
        return view;
    }

    private void initView() {
        if (!UserHelper.getInstance(mContext).isLogin()) {
            //TODO 如果没有登录?
        }
        if (!UserHelper.getInstance(mContext).hasWeixin()
                && !UserHelper.getInstance(mContext).hasUserInfo()) {
            //TODO 既没有微信信息也没有UserInfo信息?
        }

        initTimer();
        // When neither condition holds, no mode view is applied and isBindPhone stays false, so
        // the replace-mode rule of three filled inputs applies.
        if (UserHelper.getInstance(mContext).hasWeixin()
                && !UserHelper.getInstance(mContext).hasPhone()) {
            initBindView();
            isBindPhone = true;
        }
        if (UserHelper.getInstance(mContext).hasPhone()) {
            initResetView();
            isBindPhone = false;
            mOldPhone = UserHelper.getInstance(mContext).getUser().getPhone();
            // Setting the text fires the old-number watcher, which sets oldNumValid, so replace
            // mode starts with that input already counted as filled.
            mEtOldNum.setText(mOldPhone);
        }
    }

    private void initTimer() {
        lastVarifCodeTime = SharedPreferenceUtil.getLong(mContext, "key_bind_varif_time", 0);
        // Seconds left from a 60-second window, using whole elapsed seconds. Example: a code sent
        // 15.7 s ago gives 60 - 15 = 45. With the stored value 0 the result is hugely negative.
        varifCodeTime = (60 - (System.currentTimeMillis() - lastVarifCodeTime) / 1000);
        // When no countdown is pending, the timer is still built for a full minute so that
        // sendSmsCaptcha can simply start it.
        long timerLeft = varifCodeTime <= 0 ? 60 * 1000
                : varifCodeTime * 1000;
        mCountDownTimer = new CountDownTimer(timerLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvGetVerify != null) {
                    mTvGetVerify.setEnabled(false);
                    mTvGetVerify.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (mTvGetVerify != null && mContext != null) {
                    mTvGetVerify.setText("获取验证码");
                    mTvGetVerify.setEnabled(true);
                    //倒计时结束以后把sp中的存的时间戳置零
                    SharedPreferenceUtil.saveLong(mContext, "key_bind_varif_time", 0);
                    // Rebuilding after the stored time is cleared gives a fresh 60-second timer
                    // that is not started, ready for the next send.
                    initTimer();
                }
            }
        };
        //当前时间距离计时中的起始时间小于规定的倒计时的时间,开始倒计时
        if (varifCodeTime > 0) {
            mTvGetVerify.setEnabled(false);
            mCountDownTimer.start();
        }
    }

    /**
     * 初始化重置页面
     */
    private void initResetView() {
        mLlOldPhone.setVisibility(View.VISIBLE);
        mEtNewNum.setHint("请输入新手机号");
        mBtnConfirm.setText("替换");
    }

    /**
     * 初始化绑定界面
     */
    private void initBindView() {
        mLlOldPhone.setVisibility(View.GONE);
        mEtNewNum.setHint("请输入手机号");
        mBtnConfirm.setText("绑定");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here, before the views are reset, means the observers below never run
        // without a view, yet still finish while the user reads the SMS elsewhere.
        cancelRequest();
        ButterKnife.reset(this);
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @OnTextChanged(R.id.et_verification_code)
    public void onVerificationTextChange(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            codeValid = true;
            mIvClearVerify.setVisibility(View.VISIBLE);
        } else {
            codeValid = false;
            mIvClearVerify.setVisibility(View.GONE);
        }
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_old_num)
    public void onOldNumTextChange(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            oldNumValid = true;
        } else {
            oldNumValid = false;
        }
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_new_num)
    public void onNewNumTextChange(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            newNumValid = true;
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            newNumValid = false;
            mIvClearPhone.setVisibility(View.GONE);
        }
        updateConfirmBtn();
    }

    /**
     * Bind mode needs the new-number and code flags only. Replace mode also needs the old number.
     * Each watcher calls this after changing its flag.
     */
    public void updateConfirmBtn() {
        if (isBindPhone) {    //绑定手机,只需要验证新手机号码输入框和验证码输入框
            if (newNumValid && codeValid) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        } else {    //重置手机号码，需要验证3个输入框是否有内容
            if (oldNumValid && newNumValid && codeValid) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.iv_clear_phone)
    public void onClearPhoneClick() {
        mEtNewNum.setText("");
    }

    @OnClick(R.id.iv_clear_verify)
    public void onClearVVerifyClick() {
        mEtVerifyCode.setText("");
    }

    @OnClick(R.id.iv_captcha)
    public void onIvCaptchaClick() {
        getImgToken();
    }

    /**
     * Locks input while a request is in flight and shows the progress bar. The old-number field
     * and the confirm button are not touched here.
     */
    private void disableWidget() {
        mIvClearVerify.setEnabled(false);
        mIvClearPhone.setEnabled(false);
        mIvClearOldPhone.setEnabled(false);
        mEtVerifyCode.setEnabled(false);
        mEtNewNum.setEnabled(false);
        mPbLoading.setVisibility(View.VISIBLE);
        mEtImgCaptcha.setEnabled(false);
        mIvCaptcha.setEnabled(false);
    }

    private void enableWidget() {
        mIvClearVerify.setEnabled(true);
        mIvClearPhone.setEnabled(true);
        mIvClearOldPhone.setEnabled(true);
        mEtNewNum.setEnabled(true);
        mEtVerifyCode.setEnabled(true);
        mPbLoading.setVisibility(View.GONE);
        mEtImgCaptcha.setEnabled(true);
        mIvCaptcha.setEnabled(true);
    }

    @OnClick(R.id.tv_get_verification_code)
    public void onGetVerificationCodeClick() {
        sendSmsCaptcha();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        bindConfirm();
    }

    /**
     * Checks run in order and the first failure shows a toast. Example: in replace mode, a new
     * number equal to the stored old one after trimming is rejected before any request is sent.
     */
    private void bindConfirm() {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(mEtNewNum.getText().toString().trim())) {
            if (isBindPhone) {
                ToastUtil.getInstance().showToast("请输入手机号");
            } else {
                ToastUtil.getInstance().showToast("请输入新手机号");
            }
        } else if (TextUtils.isEmpty(mEtVerifyCode.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("请输入验证码");
        } else if (!isBindPhone && TextUtils.equals(mEtNewNum.getText().toString().trim(), mOldPhone)) {
            ToastUtil.getInstance().showToast("请输入一个新的手机号");
        } else {
            disableWidget();
            bindPhone();
        }
    }

    /**
     * mSmsToken stays an empty string until a send-SMS response with code 1 supplies it, and that
     * token goes with the code in this request.
     */
    private void bindPhone() {
        Observer<QHUserResult<UserInfo>> observer = new Observer<QHUserResult<UserInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // UI updates happen only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    enableWidget();
                    if (BindPhoneFragment.this != null) {
                        enableWidget();
                        mEtVerifyCode.setText("");
                        ToastUtil.getInstance().showToast("绑定失败");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(QHUserResult<UserInfo> userInfoQHUserResult) {
                enableWidget();
                if (mContext == null || !(mContext instanceof Activity)) {
                    return;
                }

                // Success requires code 1 and a non-null data payload. Otherwise the server
                // message is shown, or a generic failure if the whole result is null.
                if (userInfoQHUserResult != null && userInfoQHUserResult.code == 1
                        && userInfoQHUserResult.data != null) {
                    //重置手机号成功则更新手机号码并Post登录（刷新登录状态）事件
                    LoginActivity.loginSuccess(mContext,
                            UserHelper.getInstance(mContext).getWeixin(), userInfoQHUserResult.data);
                    // Stores the returned user as logged in and posts a login event on the bus so
                    // other listeners refresh.
                    BusProvider.getInstance().post(new Event.LoginEvent(true));

                    if (Util.isShowChat(getActivity())) {
                        Util.getChatConfig(getActivity());
                    }

                    Intent resIntent = ((Activity)mContext).getIntent();
                    if (resIntent != null) {
                        // A caller that passes bind_to_continue=true gets RESULT_OK before the
                        // activity finishes. Otherwise no result is set here.
                        boolean to_continue = resIntent.getBooleanExtra("bind_to_continue", false);
                        if (to_continue) {
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                        }
                    }

                    SensorsAnalyticsData.sensorsSupperPropertiesLogin(mContext, UserHelper.getInstance(mContext).getUserInfo().getUserTypeString());

                    sensorsLogin(getActivity());

                    ((Activity) mContext).finish();
                } else {
                    if (userInfoQHUserResult != null) {
                        ToastUtil.getInstance().showToast(userInfoQHUserResult.msg);
                    } else {
                        ToastUtil.getInstance().showToast("绑定失败");
                    }
                }
            }
        };
        mBindPhoneSub = ApiFactory.getQHUserCenterApi().bindPhone(
                UserHelper.getInstance(mContext).getWeixin().getUnionid(),//UNIONID
                mEtNewNum.getText().toString().trim(),                      //手机号码
                mEtVerifyCode.getText().toString().trim(),                  //验证码
                mSmsToken,                                                  //短信验证token
                Server.YG.serverId + "",                                    //server_id
                Util.getReferer(getActivity()) + "",                        //reffer
                Util.getSid(getActivity()) + "",
                UserHelper.getInstance(mContext).getUserInfo().getBrokerCode() //业务员代码
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Logs the analytics user in by phone if UserHelper has one, otherwise by nickname. Any
     * exception is printed and swallowed, so analytics cannot break the flow after binding.
     */
    public void sensorsLogin(Context context){
        try {
            if(UserHelper.getInstance(context).hasPhone()){
                String phone = UserHelper.getInstance(context).getUserInfo().getPhone();
                SensorsDataAPI.sharedInstance(context).login(phone);
            }else {
                String nickname = UserHelper.getInstance(context).getUserInfo().getNickname();
                SensorsDataAPI.sharedInstance(context).login(nickname);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取图片验证Token链接
     */
    private void getImgToken() {
        // Without a network it returns before disabling widgets, so the screen stays usable.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        }

        disableWidget();

        Observer<SmsTokenResult> observer = new Observer<SmsTokenResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                enableWidget();
                ToastUtil.getInstance().showToast("获取图片验证码失败");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(SmsTokenResult smsTokenResult) {
                enableWidget();
                if (smsTokenResult != null) {
                    if (smsTokenResult.getCode() == 1) {
                        // The token is kept for sendSmsCaptcha, which sends it with the typed
                        // captcha text, and it is also embedded in the image URL so the picture
                        // matches the token.
                        mImgToken = smsTokenResult.getToken();
                        String urlHeader = ServerDomain.get(ServerDomainType.GO_SMS_SERVER);
                        String url = urlHeader +
                                "api/1/android/captcha?" +
                                "activityId=" + Util.getSid(getActivity()) +
                                "&reffer=" + Util.getReferer(getActivity()) +
                                "&width=100" +
                                "&height=40" +
                                "&token=" + mImgToken;

                        // 加载图片
                        Glide.with(mContext)
                                .load(url)
                                .into(mIvCaptcha);
                    } else {
                        ToastUtil.getInstance().showToast(smsTokenResult.getMsg());
                    }
                } else {
                    ToastUtil.getInstance().showToast("获取图片验证码失败");
                }
            }
        };
        // Each call replaces mImgTokenSub without unsubscribing the previous one, so only the
        // latest request is cancelled in onDestroyView.
        mImgTokenSub = ApiFactory.getSmsServerApi().getImgToken(
                Util.getReferer(getActivity()) + "",
                Util.getSid(getActivity()) + ""
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCaptcha() {
        // 检查网络及两个输入框是否有内容
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(mEtNewNum.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(mEtImgCaptcha.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("请输入图片验证码");
            return;
        }

        // 记录倒计时开始的时间戳
        SharedPreferenceUtil.saveLong(mContext, "key_bind_varif_time", System.currentTimeMillis());
        // 启动倒计时
        mCountDownTimer.start();

        disableWidget();

        Observer<SmsTokenResult> observer = new Observer<SmsTokenResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                enableWidget();
                cancelCountDownTimer();
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(SmsTokenResult smsTokenResult) {
                enableWidget();
                if (mContext == null) {
                    return;
                }

                if (smsTokenResult != null) {
                    if (smsTokenResult.getCode() == 1) {
                        // The returned token is the mSmsToken that bindPhone later sends with the
                        // code.
                        mSmsToken = smsTokenResult.getToken();
                        ToastUtil.getInstance().showToast(mContext.getString(R.string.varif_code_send));
                    } else {
                        // 取消倒计时
                        cancelCountDownTimer();
                        ToastUtil.getInstance().showToast(smsTokenResult.getReason());
                    }
                } else {
                    cancelCountDownTimer();
                    ToastUtil.getInstance().showToast("验证码发送失败");
                }
            }
        };

        //同盾黑灰产运营采集
        String blackBox;
        // FMAgent.onEvent is the Tongdun device fingerprint. An empty result is sent as an empty
        // string.
        if (TextUtils.isEmpty(FMAgent.onEvent(getActivity()))) {
            blackBox = "";
        } else {
            blackBox = FMAgent.onEvent(getActivity());
        }
        Log.d("TD_JAVA", ": blackBox   " + blackBox);

        mSendSmsCaptchaSub = ApiFactory.getSmsServerApi().sendSmsCaptcha(
                Util.getReferer(getActivity()) + "",
                Util.getSid(getActivity()) + "",
                mEtNewNum.getText().toString().trim(),
                mImgToken,
                mEtImgCaptcha.getText().toString().trim(),
                "qhyzm",
                blackBox
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    // 取消倒计时
    private void cancelCountDownTimer() {
        // Also clears the stored start time, so a recreated fragment does not resume a countdown
        // for a code that was never sent. start() on the same timer instance reruns its original
        // duration.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        SharedPreferenceUtil.saveLong(getActivity(), "key_bind_varif_time", 0);
        mTvGetVerify.setEnabled(true);
        mTvGetVerify.setText("获取验证码");
    }

    /**
     * Each subscription is null-checked because a request may never have been made.
     */
    public void cancelRequest() {
        if (verifyCodeSubscription != null) verifyCodeSubscription.unsubscribe();
        if (resetSubscription != null) resetSubscription.unsubscribe();
        if (mImgTokenSub != null) mImgTokenSub.unsubscribe();
        if (mSendSmsCaptchaSub != null) mSendSmsCaptchaSub.unsubscribe();
        if (mBindPhoneSub != null) mBindPhoneSub.unsubscribe();
    }
}
