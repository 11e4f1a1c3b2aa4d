/*
 * Runs the fund-transfer screen: three tabs (transfer in, transfer out, record) backed by a child
 * fragment switcher, with a progress widget shown until data is ready. Fund info is fetched
 * through TradeApi, and the bank card list is stored by a packet listener registered on TradeProxy
 * for the bank-info command. Both results go into the static TransferHelper, and initView builds
 * the tabs only once both are present. Transfer callbacks from the trade connection are forwarded
 * to the in/out child fragments, and bus events drive refreshes, connection handling and a
 * re-login dialog. onDestroyView undoes every registration and clears the shared helper data.
 */
package com.dx168.efsmobile.trade.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.dx168.efsmobile.trade.listener.TransferStateListener;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;
import com.dx168.efsmobile.widgets.FragmentSwitcher;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.UserFundInfo;
import com.dx168.trade.network.Command;
import com.github.stephanenicolas.loglifecycle.LogLifeCycle;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@LogLifeCycle
public class TransferFrament extends BaseFragment {

    /**
     * Tab indexes double as switcher positions, matching the order fragments are added in
     * initFragmentSwitcher.
     */
    private static final int INDEX_TRANSFER_RECORD = 2;

    public static final int INDEX_TRANSFER_IN = 0;
    public static final int INDEX_TRANSFER_OUT = 1;

    @InjectView(R.id.stub_cover)
    ViewStub stubView;

    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;
    /**
     * Background of the progress image; started in initProgressWidget and stopped in
     * onDestroyView.
     */
    private AnimationDrawable animationDrawable;

    @InjectView(R.id.btn_transfer_in)
    TextView transferInView;

    @InjectView(R.id.btn_transfer_out)
    TextView transferOutView;

    @InjectView(R.id.btn_record)
    TextView transferRecordView;

    @InjectView(R.id.fl_transfer_content)
    FrameLayout flTransferContent;

    /**
     * Created only in initFragmentSwitcher, once both fund and bank data are present.
     */
    private FragmentSwitcher switcher;
    private InputMethodManager imm;

    private View view;

    /**
     * Kept so onDestroyView can unsubscribe requests still in flight.
     */
    private Subscription bankSubscription;
    private Subscription fundSubscription;

    /**
     * Null until the switcher is built, so the transfer callbacks and the fund refresh check them
     * before use.
     */
    private TransferInFragment transferInFragment;
    private TransferOutFragment transferOutFragment;
    /**
     * Posts to the fragment view's queue so the child fragments are touched on the main thread;
     * only the in-back and out-back commands are routed, each to its matching fragment.
     */
    TransferStateListener mStateListener = new TransferStateListener() {
        @Override
        public void onProcess(final int cmd, final Result result) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (cmd == Command.TRANSFER_IN_BACK.getId() && transferInFragment != null) {
                        transferInFragment.onRequestBack(result);
                    } else if (cmd == Command.TRANSFER_OUT_BACK.getId() && transferOutFragment != null) {
                        transferOutFragment.onRequestBack(result);
                    }
                }
            });
        }
    };
    private TradeListListener bankListListener;
    private MessageDialog confirmDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_transfer, container, false);
        // Injection must precede any use of the bound fields below.
        ButterKnife.inject(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so bus events arrive only while the
        // view exists.
        BusProvider.getInstance().register(this);
        initProgressWidget();

        // The status value is not consulted; this just hides the cover stub.
        initMarketStatus(TradeHelper.getMarketStatus(getActivity()));

        initBankListListener();

        // Paired with removePacketListener in onDestroyView.
        TradeProxy.getInstance().addPacketListener(mStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment is visible to the user. When disconnected it waits on the
        // progress view, and onTradeServeStatusChangedEvent loads once the connection returns.
        if (getUserVisibleHint()) {
            if (TradeHelper.isConnected()) {
                loadData(false);
            } else {
                progressWidget.showProgress();
            }
        }
    }

    private void initProgressWidget() {
        // Assumes the iv_progress background is an AnimationDrawable; the animation runs until
        // onDestroyView.
        animationDrawable = (AnimationDrawable) ((ImageView) progressWidget.findViewById(R.id.iv_progress)).getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        View tvRefresh = progressWidget.findViewById(R.id.tv_refresh);
        // Refresh retries a full load (isRefresh false), so both the fund and bank requests are
        // sent again.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                loadData(false);
            }
        });
    }

    @OnClick({R.id.btn_transfer_in, R.id.btn_transfer_out, R.id.btn_record})
    public void onTransferTabClick(View view) {
        // Each tab selects its index and records an analytics click event.
        switch (view.getId()) {
            case R.id.btn_transfer_in:
                setTabSelected(INDEX_TRANSFER_IN);
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_transfer_in");
                break;
            case R.id.btn_transfer_out:
                setTabSelected(INDEX_TRANSFER_OUT);
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_transfer_out");
                break;
            case R.id.btn_record:
                setTabSelected(INDEX_TRANSFER_RECORD);
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_transfer_query");
                break;
        }
    }

    private void initMarketStatus(MarketStatus status) {
        if (stubView != null) {
            stubView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询资金
     */
    void loadData(final boolean isRefresh) {
        // The request runs on the io scheduler and is delivered on the main thread, so the
        // callbacks may touch views.
        Observable<UserFundInfo> fundObservable = TradeApi.getFund_new()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        fundSubscription = fundObservable.subscribe(new DXTradeSubscriber<UserFundInfo>(getActivity()) {
            @Override
            public void onNext(UserFundInfo fundInfo) {
                // On success the fund info is stored and the outgoing tab refreshes its balance. A
                // full load then tries initView, which proceeds only if the bank list has also
                // arrived.
                if (fundInfo != null && fundInfo.isSuccess()) {
                    TransferHelper.setFundInfo(fundInfo);
                    if (transferOutFragment != null) {
                        transferOutFragment.refreshEnableBal();
                    }
                    // The refresh path, used after a transfer succeeds, updates the data without
                    // rebuilding the tabs.
                    if (!isRefresh) {
                        initView();
                    }
                } else {
                    handleError(fundInfo == null ? "资金查询失败" : fundInfo.msg);
                }
            }

            @Override
            public void onError(TradeException e) {
                super.onError(e);
                // Expired-token errors skip the server-message toast; handleError still toasts the
                // generic fund-query failure text.
                if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                    ToastUtil.getInstance().showToast(e.msg);
                }
                handleError("资金查询失败");
            }
        });

        // The bank query is sent only on full loads; its list is stored by bankListListener, not
        // here.
        if (!isRefresh) {
            Observable<QHBankInfo> bankObservable = TradeApi.queryBankInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            bankSubscription = bankObservable.subscribe(new DXTradeSubscriber<QHBankInfo>(getActivity()) {
                @Override
                public void onNext(QHBankInfo bankInfo) {

                }

                @Override
                public void onError(TradeException e) {
                    super.onError(e);
                    // Timeouts skip the server-message toast, but handleError still shows the
                    // error state.
                    if (e.errorCode != ErrorCode.TIME_OUT) {
                        ToastUtil.getInstance().showToast(e.msg);
                    }
                    handleError("绑卡信息查询失败");
                }
            });
        }
    }

    private void initView() {
        // Whichever response arrives second builds the tabs. For example, if fund info arrives
        // first, isDataInitialize is false because the bank list is empty, so nothing happens; the
        // bank listener's later initView call then builds the switcher.
        if (TransferHelper.isDataInitialize()) {
            progressWidget.showContent();
            initFragmentSwitcher();
            // A jump index of 0 or more asks for a specific starting tab. It is reset to -1 so
            // later initView calls default to transfer in.
            if (TransferHelper.getJumpIndex() >= INDEX_TRANSFER_IN) {
                setTabSelected(TransferHelper.getJumpIndex());
                TransferHelper.setJumpIndex(-1);
            } else {
                setTabSelected(INDEX_TRANSFER_IN);
            }
        }
    }

    private void initBankListListener() {
        // Handles responses for the bank-info command. Data is stored only while the fragment is
        // attached to an activity.
        bankListListener = new TradeListListener<QHBankInfo>(Command.QUERY_BANK_INFO,
                QHBankInfo.class) {
            @Override
            protected void onSuccess(ArrayList<QHBankInfo> listResult) {
                if (getActivity() != null) {
                    TransferHelper.setBankInfo(listResult);
                    initView();
                }
            }

            @Override
            protected void onEmpty() {
                // An empty list counts as an error because isDataInitialize requires at least one
                // card.
                handleError("未查询到绑定银行卡信息");
            }

            @Override
            protected void onFailure(String msg) {
                handleError(TextUtils.isEmpty(msg) ? "绑卡信息查询失败" : msg);
            }
        };
        TradeProxy.getInstance().addPacketListener(bankListListener);
    }

    /**
     * 初始化转账Fragment切换器
     */
    private void initFragmentSwitcher() {
        // The add order defines positions 0, 1 and 2, which setTabSelected passes to
        // switchToFragment.
        switcher = new FragmentSwitcher(getChildFragmentManager(), R.id.fl_transfer_content);
        transferInFragment = new TransferInFragment();
        transferOutFragment = new TransferOutFragment();
        switcher.addFragment(transferInFragment, "TransferInFragment");
        switcher.addFragment(transferOutFragment, "TransferOutFragment");
        switcher.addFragment(new TransferRecordFragment(), "TransferRecordFragment");
    }

    /**
     * 选择Tab
     *
     * @param index Tab Index：0、1 或 2
     */
    private void setTabSelected(int index) {
        // Only the tab matching index is marked selected; any other value deselects all three.
        transferInView.setSelected(index == INDEX_TRANSFER_IN);
        transferOutView.setSelected(index == INDEX_TRANSFER_OUT);
        transferRecordView.setSelected(index == INDEX_TRANSFER_RECORD);

        // Hides any open soft keyboard before the content changes.
        imm.hideSoftInputFromWindow(transferInView.getWindowToken(), 0);

        switcher.switchToFragment(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the bound views are null, which is why handleError and the status handler
        // check progressWidget.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        // Clears the shared fund and bank data so the next screen starts empty; the jump index is
        // left unchanged.
        TransferHelper.clear();
        TradeProxy.getInstance().removePacketListener(mStateListener);
        TradeProxy.getInstance().removePacketListener(bankListListener);

        // Unsubscribing stops pending responses from calling back into a fragment without views.
        if (bankSubscription != null) {
            bankSubscription.unsubscribe();
        }
        if (fundSubscription != null) {
            fundSubscription.unsubscribe();
        }

        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 统一处理错误结果
     */
    private void handleError(String msg) {

        // Toasts the message, then switches the widget to its error state, whose refresh button
        // retries the load.
        ToastUtil.getInstance().showToast(msg);

        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    @Subscribe
    public void onMarketStatusChangedEvent(Event.TradeMarketStatusChanged event) {
        initMarketStatus(event.status);
    }

    @Subscribe
    public void onTransferEvent(com.dx168.efsmobile.trade.order.Event.TransefeSuccessEvent event) {
        loadData(true);
    }

    @Subscribe
    public void onTradeServeStatusChangedEvent(Event.TradeServeStatusChanged event) {
        // Acts only while resumed. The progress text is updated regardless of visibility, but data
        // loads only when the fragment is visible.
        if (isResumed()) {

            if (progressWidget != null) {
                progressWidget.notifyUpdateProgressText();
            }

            if (getUserVisibleHint()) {
                if (progressWidget != null) {
                    if (event.isConnected) {
                        loadData(false);
                    } else {
                        progressWidget.showProgress();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onTradeReloginEvent(com.dx168.efsmobile.trade.login.Event.TradeReloginEvent event) {
        String leftButton = "取消";
        // The dialog is built once and reused. It is shown only when it is not already showing,
        // and any exception from show is printed rather than propagated.
        if (confirmDialog == null) {
            confirmDialog = new FuturesBaseDialog.Builder(getActivity())
                    .setTitle("交易提示")
                    .setContent("交易已过期，请重新登录")
                    .setLeftButton(leftButton, new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            // Cancel closes the hosting activity and posts a jump-to-home event.
                            dialog.dismiss();

                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.JumpToHomeEvent());
                        }
                    }).setRightButton("重新登录", new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            // Clears the application-wide flag before jumping to login.
                            DxApplication.alreadyShowDialog = false;
                            dialog.dismiss();
                            jumpToLogin();
                        }
                    }).setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (confirmDialog != null && (confirmDialog.getDialog() == null || !confirmDialog.getDialog().isShowing())) {
            try {
                confirmDialog.show(getChildFragmentManager(),"TradeRelogindialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the login event and finishes the activity; does nothing when the fragment is detached.
     */
    public void jumpToLogin() {
        if (getActivity() != null) {
            BusProvider.getInstance().post(new TradeEvent.JumpToLoginEvent());
            getActivity().finish();
        }
    }
}
