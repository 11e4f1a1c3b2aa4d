/*
 * Runs the trade-account login screen: it picks the futures company, checks that the account and
 * password are filled in, sends the login and then requires the day's bill to be confirmed before
 * reporting success. onCreateView binds the views and reads an account type from the hosting
 * activity's intent. onViewCreated signs out any existing trade session, builds the bill listener
 * and registers it together with the login listener on the shared TradeProxy, then initView
 * chooses a company. A confirm click sends TradeApi.login, and the outcome arrives through
 * loginListener.onProcess rather than that call's observer. On success the screen finishes at once
 * if this account already confirmed this trading day's bill; otherwise it queries the bill, which
 * billListener displays for confirmBill or quitBill to act on. Three validity flags set by the
 * text watchers gate the confirm button, and disableWidget and enableWidget bracket each request.
 */
package com.dx168.efsmobile.trade.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.qh.TradeAccountInfo;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.PubUtil;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.Event.LogoutEvent;
import com.dx168.efsmobile.me.ResetTradePwdActivity;
import com.dx168.efsmobile.trade.Event.TradeLoginEvent;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.efsmobile.trade.dialog.ChooseCompanyDialog;
import com.dx168.efsmobile.trade.dialog.ChooseQHServerDialog;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.efsmobile.utils.UmengEvent;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeDomainConfig;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.listener.LoginListener;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHBill;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StatusCode;
import com.dx168.trade.model.e.QHCompany;
import com.dx168.trade.network.Command;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc   :交易登录碎片
 */

public class TradeLoginFragment extends BaseFragment implements ChooseCompanyDialog.OnCompanyChooseListener {

    private static final String TAG = "TradeLoginFragment";

    /**
     * SharedPreferences keys that record the trading day and account whose bill was last
     * confirmed. handleTradeLogin compares both against the current login to decide whether the
     * bill step can be skipped.
     */
    private static final String SAVE_CONFIRM_BILL_DATE_TAG = "confirmBillDate";
    private static final String SAVE_CONFIRM_BILL_USER_TAG = "confirmBillUser";

    /**
     * initIntent passes this extra's value, or -1 when it is missing, to
     * QHCompany.getFromAccountType. A non-null result fixes the company for this screen in
     * initView.
     */
    public static final String KEY_ACCOUNT_TYPE = "key_account_type";

    /**
     * Request code for ResetTradePwdActivity, which is started from the reset-password dialog and
     * matched in onActivityResult.
     */
    public static final int REQUEST_RESET_PWD = 0x111;

    @InjectView(R.id.et_account_user)
    EditText mEtAccountUser;

    @InjectView(R.id.et_account_pwd)
    EditText mEtAccountPwd;

    @InjectView(R.id.pb_loading)
    ProgressBar loading;

    @InjectView(R.id.btn_confirm)
    Button confirmBtn;

    @InjectView(R.id.iv_clear_user)
    ImageView mIvClearUser;
    @InjectView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;

    /**
     * Bill panel. It stays hidden until billListener receives bill content and is hidden again by
     * quitBill.
     */
    @InjectView(R.id.ll_bill)
    LinearLayout billContainer;
    @InjectView(R.id.btn_bill_confirm)
    TextView billConfirmBtn;
    @InjectView(R.id.btn_bill_quit)
    TextView billQuitBtn;
    @InjectView(R.id.tv_bill)
    TextView billText;

    @InjectView(R.id.btn_choose_company)
    ImageView mBtnChooseCompany;
    @InjectView(R.id.tv_account_company)
    TextView mTvAccountCompany;

    @InjectView(R.id.tv_switch_server)
    TextView mTvSwitchServer;
    @InjectView(R.id.rl_account_company)
    RelativeLayout rlAccountCompany;

    /**
     * Reused buffer for the joined bill content. billListener empties it before each fill, so a
     * repeated query does not append to the old text.
     */
    private StringBuffer billString = new StringBuffer();
    /**
     * tradeDate is set from the successful LoginResult's TradingDay, and loginUser from the
     * trimmed account field when the login is sent. While either is still empty, handleTradeLogin
     * queries the bill instead of comparing against the saved pair.
     */
    private String tradeDate = "";
    private String loginUser = "";

    /**
     * The activity, captured in onCreateView and used by the listeners for helpers that need a
     * Context.
     */
    private Context context;
    /**
     * Both dialogs are created on first use and then reused. Their constructor arguments are the
     * company and server index that were current when each dialog was first opened.
     */
    private ChooseCompanyDialog chooseDialog;
    private ChooseQHServerDialog chooseQhDialog;

    /**
     * Assigned in onViewCreated. registerConnectionListener runs after that assignment, so
     * TradeProxy receives this instance rather than null.
     */
    private TradeListListener<QHBill> billListener;

    private QHCompany qhCompany;

    /**
     * Each flag is true while its field holds non-blank text. The confirm button is enabled only
     * while all three are true.
     */
    private boolean companyValid = false;
    private boolean accountValid = false;
    private boolean passwordValid = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_login, container, false);
        // Must run before anything reads the injected view fields. initView in onViewCreated
        // depends on this.
        ButterKnife.inject(this, view);
        this.context = getActivity();
        // Registered here and unregistered in onDestroyView, so the bus subscription lasts as long
        // as the view.
        BusProvider.getInstance().register(this);
        initIntent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored login token is signed out before the screen is set up. The isTradeLogin check
        // below covers an active trade login as a separate case.
        if (TradeHelper.hasLoginToken(getActivity())) {
            TradeHelper.tradeSignOut(getActivity());
        }
        // Receives QH_QUERY_BILL packets from TradeProxy. The query itself is started in
        // handleTradeLogin, whose subscriber handles only errors, so bill content reaches the
        // screen only through this listener.
        billListener = new TradeListListener<QHBill>(Command.QH_QUERY_BILL, QHBill.class) {
            @Override
            protected void onSuccess(ArrayList<QHBill> listResult) {
                if (billString.length() > 0) {
                    billString.delete(0, billString.length());
                }
                // All entries' Content values are joined without separators; for example, entries
                // "A" and "B" display as "AB". A null or empty list leaves the buffer cleared and
                // the panel unchanged.
                if (listResult != null && listResult.size() > 0) {
                    for (int i = 0; i < listResult.size(); i++) {
                        billString.append(listResult.get(i).Content);
                    }
                    try {
                        // Posting to the view runs the update on its thread. When the view is
                        // gone, getView() returns null and the resulting exception is caught and
                        // printed.
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                billContainer.setVisibility(View.VISIBLE);
                                billText.setText(billString.toString());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onEmpty() {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            TradeHelper.tradeSignOut(getActivity());
                            enableWidget();
                            ToastUtil.getInstance().showToast("账单页面调取失败，请重新登录");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(final String msg) {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted runnable may run after the fragment has detached. It
                            // stops here when there is no activity to show the toast in.
                            if(getActivity() == null){
                                return;
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                            TradeHelper.tradeSignOut(getActivity());
                            enableWidget();
                            ToastUtil.getInstance().showToast("账单页面调取失败，请重新登录");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (TradeHelper.isTradeLogin()) {
            TradeHelper.tradeSignOut(getActivity());
        }
        // Both listeners are added to the shared TradeProxy here, and the same two instances are
        // removed in onDestroyView.
        registerConnectionListener();
        initView();
    }

    /**
     * Reads the hosting activity's intent, so it needs the fragment to be attached. qhCompany
     * stays null when there is no intent.
     */
    private void initIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            int accountType = intent.getIntExtra(KEY_ACCOUNT_TYPE, -1);
            qhCompany = QHCompany.getFromAccountType(accountType);
        }
    }

    /**
     * Picks the company in this order. A company from the intent is used and fixed. Otherwise the
     * saved trade accounts decide: one account uses its company, fixed, or closes the screen when
     * that maps to no company. Several accounts use TradeProxy's current company, or else the
     * first account's, and leave the picker usable. No accounts closes the screen. For example,
     * two accounts and no current company select the first account's company.
     */
    protected void initView() {
        if (qhCompany != null) {
            handleSingle(qhCompany);
        } else {
            List<TradeAccountInfo> accountInfos = UserTradeAccountFilter.getTradeAccountList(getActivity());
            if (accountInfos != null && !accountInfos.isEmpty()) {
                if (accountInfos.size() == 1) {
                    QHCompany company = QHCompany.getFromAccountType(accountInfos.get(0).getAccountType());
                    if (company != null) {
                        handleSingle(company);
                    } else {
                        handleEmpty();
                    }
                } else {
                    QHCompany qhCompany = TradeProxy.getInstance().getQHCompany();
                    if (qhCompany != null) {
                        onCompanyChoose(qhCompany);
                    } else {
                        onCompanyChoose(QHCompany.getFromAccountType(accountInfos.get(0).getAccountType()));
                    }
                }
            } else {
                handleEmpty();
            }
        }

        // Prefills the last login account. setText fires onAccountTextChange, which sets
        // accountValid and shows the clear icon.
        String loginAccount = TradeHelper.getLoginAccount(getActivity());
        if (!TextUtils.isEmpty(loginAccount)) {
            mEtAccountUser.setText(loginAccount);
        }
    }


    /**
     * Hides the picker arrow and makes the company row unclickable, so the company cannot be
     * changed on this screen.
     */
    private void handleSingle(QHCompany company) {
        mBtnChooseCompany.setVisibility(View.GONE);
        rlAccountCompany.setClickable(false);
        onCompanyChoose(company);
    }

    /**
     * Closes the hosting activity when there is no trade account to log in with. finish() returns
     * normally, so initView still goes on to its account prefill.
     */
    private void handleEmpty() {
        Toast.makeText(getActivity(), "请先开户", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected view fields are null.
        ButterKnife.reset(this);
        // When the app user is no longer logged in, the static sign is cleared and a LogoutEvent
        // is posted, before this fragment leaves the bus below.
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            DxApplication application = (DxApplication) getActivity().getApplication();
            DxApplication.dxSign = "";
            BusProvider.getInstance().post(new LogoutEvent());
        }

        BusProvider.getInstance().unregister(this);
        // Detaches both packet listeners so TradeProxy stops calling back into this fragment.
        unregisterConnectionListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocks the inputs on each resume, for example after returning from the reset-password
        // or open-account screens.
        enableWidget();
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_trade_login");
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "page_trade_login");
    }

    /**
     * Switches the login button between the red enabled background and the disabled one. Each text
     * watcher recomputes the three-flag conjunction and passes it here.
     */
    private void updateConfirmBtn(boolean valid) {
        if (valid) {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_red));
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));
            confirmBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.tv_account_company)
    public void onCompantChange(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString().trim())) {
            companyValid = true;
        } else {
            companyValid = false;
        }
        updateConfirmBtn(companyValid && accountValid && passwordValid);
    }

    @OnTextChanged(R.id.et_account_pwd)
    public void onPasswordTextChange(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString().trim())) {
            passwordValid = true;
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
            passwordValid = false;
        }
        updateConfirmBtn(companyValid && accountValid && passwordValid);
    }

    @OnTextChanged(R.id.et_account_user)
    public void onAccountTextChange(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString().trim())) {
            mIvClearUser.setVisibility(View.VISIBLE);
            accountValid = true;
        } else {
            mIvClearUser.setVisibility(View.GONE);
            accountValid = false;
        }
        updateConfirmBtn(companyValid && accountValid && passwordValid);
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick() {
        if(getActivity() != null) {
            Util.goToOpenAccount(getActivity(), getChildFragmentManager());
            SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_login_open_account");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_PWD) {
            if (resultCode == Activity.RESULT_OK) {
                if (mEtAccountPwd != null) {
                    mEtAccountPwd.setText("");
                }
            }

            if (TradeHelper.isTradeLogin()) {
                TradeHelper.tradeSignOut(getActivity());
            }
        }
    }

    @OnClick(R.id.iv_clear_user)
    public void onClearPhoneNumberClick() {
        mEtAccountUser.setText("");
    }

    @OnClick(R.id.iv_clear_pwd)
    public void onClearPwdClick() {
        mEtAccountPwd.setText("");
    }

    @OnClick(R.id.tv_contact)
    public void call() {
        ChatUtil.showChatPage(getActivity(), null);
        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_login_im");
    }

    @OnClick(R.id.tv_switch_server)
    public void switchServer(){
        if (chooseQhDialog == null) {
            chooseQhDialog = new ChooseQHServerDialog(TradeProxy.getInstance().getCurrentServerIndex());
            chooseQhDialog.setOnServerChooseListener(new ChooseQHServerDialog.OnServerChooseListener() {
                @Override
                public void onServerChoose(int index) {
                    TradeProxy.getInstance().resetWithServerIndex(index);
                }
            });
        }
        chooseQhDialog.show(getChildFragmentManager(), "ChooseQHServerDialog");
    }

    @OnClick(R.id.rl_account_company)
    public void onChooseCompanyClick() {
        if (chooseDialog == null) {
            chooseDialog = new ChooseCompanyDialog(TradeProxy.getInstance().getQHCompany());
            chooseDialog.setOnCompanyChooseListener(this);
        }
        chooseDialog.show(getChildFragmentManager(), "ChooseCompanyDialog");
    }

    @Override
    public void onCompanyChoose(QHCompany company) {
        mTvAccountCompany.setText(company.getCompanyName());
        TradeProxy.getInstance().resetQHCompany(company);
        QHCompany tradeCompany = TradeProxy.getInstance().getQHCompany();
        mTvSwitchServer.setVisibility(TradeDomainConfig.getDomains(tradeCompany).size() > 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_bill_quit)
    public void quitBill() {
        billContainer.setVisibility(View.GONE);
        TradeHelper.tradeSignOut(getActivity());
        enableWidget();
    }

    @OnClick(R.id.btn_bill_confirm)
    public void confirmBill() {
        billQuitBtn.setEnabled(false);
        billConfirmBtn.setEnabled(false);
        disableWidget();
        TradeApi.confirmTrade().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result>() {
                    @Override
                    public void onError(TradeException e) {
                        Log.d(TAG, "确认失败" + e.toString());
                        // The response can arrive after the view is destroyed; returning here
                        // skips the UI work.
                        if (getView() == null) {
                            return;
                        }
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance()
                                        .showToast("确认账单失败，请再次确认");
                                enableWidget();
                            }
                        });
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "确认成功");
                        if (getView() == null) {
                            return;
                        }
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Stores tradeDate and loginUser as the confirmed pair, so a later
                                // login with the same account on the same trading day skips the
                                // bill. It then marks success on UserHelper, posts
                                // TradeLoginEvent(true) and closes the activity.
                                enableWidget();
                                SharedPreferenceUtil.saveString(getActivity(), SAVE_CONFIRM_BILL_DATE_TAG, tradeDate);
                                SharedPreferenceUtil.saveString(getActivity(), SAVE_CONFIRM_BILL_USER_TAG, loginUser);
                                UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, true);
                                ToastUtil.getInstance().showToast("交易登录成功");
                                BusProvider.getInstance().post(new TradeLoginEvent(true));
                                getActivity().finish();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else {
            if (TextUtils.isEmpty(mEtAccountUser.getText().toString().trim())) {
                mEtAccountUser.setError("请输入交易账号");
            } else if (TextUtils.isEmpty(mEtAccountPwd.getText().toString().trim())) {
                mEtAccountPwd.setError("请输入交易密码");
            } else {
                UmengEvent.onEvent(context, UmengEvent.Guofu_Log_in);
                disableWidget();
                loginTradeAccount();
            }
        }
    }

    private void onSocketConnected() {
    }

    private void registerConnectionListener() {
        TradeProxy.getInstance().addPacketListener(loginListener);
        TradeProxy.getInstance().addPacketListener(billListener);
    }

    private void unregisterConnectionListener() {
        TradeProxy.getInstance().removePacketListener(loginListener);
        TradeProxy.getInstance().removePacketListener(billListener);
    }

    /**
     * Receives login results from TradeProxy, with isReLogin marking a relogin. SUCCESS records
     * the trading day, marks the proxy authed and, only for a fresh login, saves the token and
     * login type 1, then goes on to the bill check. KICKED_OFF and any unlisted state report a
     * failed login; an unlisted state also clears the saved login info on a fresh login. CLOSE_BID
     * signs out and shows the server message.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void onProcess(final Result status, boolean isReLogin) {
            if (status.state == StatusCode.SUCCESS.getId()) {
                tradeDate = ((LoginResult) status).TradingDay;
                TradeProxy.getInstance().setAuthed(true);
                if (!isReLogin) {
                    TradeHelper.saveLoginToken(context, ((LoginResult) status).token);
                    TradeHelper.setLoginType(context, 1);
                }
                doHandle(status);
                SensorsAnalyticsData.sensorsTradeLogin(getActivity(), mEtAccountUser.getText().toString(), "trade_login_calback");
            } else if (status.state == StatusCode.KICKED_OFF.getId()) {
                onSocketDisconnected(status);
            } else if (status.state == StatusCode.CLOSE_BID.getId()) {
                if(getActivity() != null) {
                    TradeHelper.tradeSignOut(getActivity());
                    ToastUtil.getInstance().showToast(status.msg);
                    enableWidget();
                }
            } else if (status.state == StatusCode.NEED_RESET_PWD.getId()) {
                if(getActivity() != null) {
                    // The session stays authed while this dialog is up. It cannot be dismissed by
                    // back or by an outside touch, so the user must choose cancel, which signs
                    // out, or password reset, whose result onActivityResult handles.
                    TradeProxy.getInstance().setAuthed(true);
                    enableWidget();
                    new FuturesBaseDialog.Builder(getActivity())
                            .setTitle("交易提示")
                            .setContent(status.msg)
                            .setLeftButton("取消", new FuturesBaseDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                    if (TradeHelper.isTradeLogin()) {
                                        TradeHelper.tradeSignOut(getActivity());
                                    }
                                }
                            })
                            .setRightButton("修改密码", new FuturesBaseDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ResetTradePwdActivity.class);
                                    startActivityForResult(intent, REQUEST_RESET_PWD);
                                }
                            })
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create()
                            .show(getChildFragmentManager(), "ResetPWDDialog");
                }
            } else {
                onSocketDisconnected(status);
                if (!isReLogin) {
                    TradeHelper.clearLoginInfo(context);
                }
            }
        }

        @Override
        public void onFailure() {
            enableWidget();
        }
    };

    /**
     * Moves the success path onto the view's queue. Nothing happens when the view is already gone.
     */
    private void doHandle(final Result result) {
        if (TradeLoginFragment.this != null && getView() != null) {
            try {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        handleTradeLogin(true, result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same posting for the failure path of handleTradeLogin.
     */
    private void onSocketDisconnected(final Result result) {
        if (TradeLoginFragment.this != null && getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    handleTradeLogin(false, result);
                }
            });
        }
    }

    /**
     * Builds the login request from the inputs and the current company and server, then sends it.
     * This observer handles only transport errors, by unlocking the inputs; server results arrive
     * through loginListener.
     */
    private void loginTradeAccount() {
        String accountStr = mEtAccountUser.getText().toString().trim();
        loginUser = mEtAccountUser.getText().toString().trim();
        // Clears any stored token before sending, so a token saved on success belongs to this
        // login.
        TradeHelper.clearLoginToken(getActivity());

        Parameter.LoginParamter paramter = new Parameter.LoginParamter();
        paramter.traderId = accountStr;
        paramter.tradePassword = mEtAccountPwd.getText().toString();
        paramter.usertype = 1;
        // Requires a company on TradeProxy and a current server index inside that company's domain
        // list; the broker id comes from the domain at that index.
        paramter.brokerId = TradeDomainConfig.getDomains(TradeProxy.getInstance().getQHCompany()).get(TradeProxy.getInstance().getCurrentServerIndex()).brokerid;
        paramter.clientmac = PubUtil.getMacAddr();
        paramter.clientip = NetworkUtil.getIp();
        paramter.clientdeviceid = TelephoneUtil.getEncodedDeviceId(getActivity());

        Observable<LoginResult> observable = TradeApi.login(paramter);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                enableWidget();
            }

            @Override
            public void onNext(LoginResult loginResult) {
            }
        });

        // These analytics calls run right after subscribing and do not wait for the login result.
        SensorsAnalyticsData.sensorsSupperProperties(getActivity(), UserHelper.getInstance(getActivity()).getUserInfo().getUserTypeString(), TradeProxy.getInstance().getQHCompany().getAccountType(), paramter.traderId);
        SensorsAnalyticsData.sensorsTradeLogin(getActivity(), paramter.traderId, "trade_login");
    }

    /**
     * flag true is the success path: it initialises the trade cache, then either finishes at once
     * or queries the bill one second later. It finishes at once only when the saved confirmed date
     * and user both equal tradeDate and loginUser; for example, the same account on the same
     * trading day skips the bill, while a new day or another account shows it. flag false unlocks
     * the inputs, shows a message and posts TradeLoginEvent(false).
     */
    private void handleTradeLogin(boolean flag, Result result) {
        if (flag) {
            TradeHelper.initCache();
            if (!TextUtils.isEmpty(tradeDate) && !TextUtils.isEmpty(loginUser)) {
                boolean confirmDateFlag = false;
                boolean confirmUserFlag = false;

                String savedConfirmDateTime = SharedPreferenceUtil.getString(getActivity(), SAVE_CONFIRM_BILL_DATE_TAG, "");
                String savedConfirmUser = SharedPreferenceUtil.getString(getActivity(), SAVE_CONFIRM_BILL_USER_TAG, "");
                Log.d(TAG, "savedConfirmTime: " + savedConfirmDateTime);
                confirmDateFlag = tradeDate.equals(savedConfirmDateTime);
                confirmUserFlag = loginUser.equals(savedConfirmUser);

                if (confirmDateFlag && confirmUserFlag) {
                    enableWidget();
                    UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, true);
                    ToastUtil.getInstance().showToast("交易登录成功");
                    BusProvider.getInstance().post(new TradeLoginEvent(true));
                    getActivity().finish();
                } else {
                    //对帐单
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The query uses RetryWithDelay(3, 1000). Its subscriber handles only
                            // errors, because the bill content arrives through billListener. A
                            // final error signs out, unlocks the inputs and toasts the exception
                            // text.
                            TradeApi.queryBill().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TradeSubscriber<QHBill>() {
                                        @Override
                                        public void onError(final TradeException e) {
                                            try {
                                                getView().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        TradeHelper.tradeSignOut(getActivity());
                                                        enableWidget();
                                                        ToastUtil.getInstance().showToast(e.toString());
                                                    }
                                                });
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onNext(QHBill qhBill) {

                                        }
                                    });
                        }
                    }, 1000);

                }
            } else {
                //对帐单
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same delayed bill query, used when the trading day or the login user is
                        // not known.
                        TradeApi.queryBill().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TradeSubscriber<QHBill>() {
                                    @Override
                                    public void onError(final TradeException e) {
                                        try {
                                            getView().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TradeHelper.tradeSignOut(getActivity());
                                                    enableWidget();
                                                    ToastUtil.getInstance().showToast(e.toString());
                                                }
                                            });
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNext(QHBill qhBill) {

                                    }
                                });
                    }
                }, 1000);

            }
        } else {
            enableWidget();
            String errorMsg;
            try {
                Log.d(TAG, "errorMsg : " + result.msg);
                // Prefers the local message Feedback maps to the state code. It falls back to the
                // server's msg when the lookup returns empty or throws.
                errorMsg = Feedback.query(result.state);
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.getInstance().showToast(result.msg);
                } else {
                    ToastUtil.getInstance().showToast(Feedback.query(result.state));
                }
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(result.msg);
            }
            BusProvider.getInstance().post(new TradeLoginEvent(false));
        }
    }

    /**
     * Locks the inputs and shows the spinner immediately, swallowing any exception from the view
     * calls. The bill buttons are left alone; confirmBill disables them itself.
     */
    private void disableWidget() {
        if (TradeLoginFragment.this != null && getView() != null) {
            try {
                mEtAccountUser.setEnabled(false);
                mEtAccountPwd.setEnabled(false);
                confirmBtn.setClickable(false);
                mIvClearUser.setClickable(false);
                rlAccountCompany.setEnabled(false);
                loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike disableWidget, this posts to the view, so the unlock runs after work already queued
     * there. It also re-enables both bill buttons and hides the spinner.
     */
    private void enableWidget() {
        if (TradeLoginFragment.this != null && getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mEtAccountUser.setEnabled(true);
                        mEtAccountPwd.setEnabled(true);
                        confirmBtn.setClickable(true);
                        mIvClearUser.setClickable(true);
                        billQuitBtn.setEnabled(true);
                        billConfirmBtn.setEnabled(true);
                        rlAccountCompany.setEnabled(true);
                        loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Socket connection callbacks that reach the fragment through a WeakReference, so the listener
     * does not keep the fragment alive. connected forwards to onSocketConnected while the fragment
     * is still reachable; the other callbacks take no action.
     */
    private static class TradeConnectionListener implements ConnectionListener {

        private WeakReference<TradeLoginFragment> tradeLoginFragmentReference;

        public TradeConnectionListener(TradeLoginFragment tradeLoginFragment) {
            tradeLoginFragmentReference = new WeakReference<TradeLoginFragment>(tradeLoginFragment);
        }

        @Override
        public void connected(SocketConnection connection) {
            TradeLoginFragment tradeLoginFragment = tradeLoginFragmentReference.get();
            if (tradeLoginFragment != null) {
                tradeLoginFragment.onSocketConnected();
            }
        }

        @Override
        public void reconnectingIn(int seconds) {

        }

        @Override
        public void connectionClosed() {
            TradeLoginFragment tradeLoginFragment = tradeLoginFragmentReference.get();
        }

        @Override
        public void connectionError(Exception exception) {
            TradeLoginFragment tradeLoginFragment = tradeLoginFragmentReference.get();
        }
    }

}
