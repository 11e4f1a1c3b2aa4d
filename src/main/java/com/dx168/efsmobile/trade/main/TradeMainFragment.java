/*
 * Hosts the futures trade screen: a five-page pager (buy long, sell short, cancel, holdings,
 * query) with tabs, a gesture-lock overlay and a relogin prompt. Views are bound in onCreateView
 * along with Otto bus registration and the TradeProxy order listeners, and these are released
 * again in onDestroyView, so bus handlers and callbacks assume the views exist between those two
 * points. TradeProxy order and connection callbacks are re-posted onto the view's queue and turned
 * into bus events; a closed connection becomes TokenExpireEvent, which loops back into this
 * fragment to show the relogin dialog. Gesture lock state is kept per trade account through
 * LockUtil and the static UserHelper.needShowGesture flag, which decide whether the lock overlay
 * or the title bar is visible.
 */
package com.dx168.efsmobile.trade.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.config.ChartFragmentConfigHelper;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.me.AuthenticationActivity;
import com.dx168.efsmobile.me.gesturelock.CustomLockView;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.efsmobile.trade.create.CreateOrderFragment;
import com.dx168.efsmobile.trade.create.QHBuyFragment;
import com.dx168.efsmobile.trade.create.QHSellFragment;
import com.dx168.efsmobile.trade.create.SearchFragment;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.dx168.efsmobile.trade.holding.HoldingFragment;
import com.dx168.efsmobile.trade.holding.QHHoldingFragment;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.efsmobile.trade.order.OrderActivity;
import com.dx168.efsmobile.trade.order.QHCancelOrderFragment;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.listener.QHCreateConditionalOrderListener;
import com.dx168.trade.listener.QHCreateOrderListener;
import com.dx168.trade.model.QHConditionalCallbackInfo;
import com.dx168.trade.model.QHDelegateCallbackInfo;
import com.dx168.trade.model.UserFundInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the holdings page's transfer callback, which switches pages, and as TradeProxy's
 * login-state listener, registered in initReloginListeners, whose relogin and logout calls are
 * posted to the view before touching the UI.
 */
public class TradeMainFragment extends BaseFragment implements HoldingFragment.OnTransferMoneyListener, TradeProxy.LoginStateListener {
    private static final String TAG = "TradeMainFragment";
    /**
     * Bundle key for the pager index; onViewCreated reads it back and falls back to page 0 when it
     * is absent.
     */
    public static final String STATE_CURRENT_PAGE = "currentPage";
    public static final int REQUEST_SINA_PAY = 1234;
    public static final int REQUEST_SINA_PAY_OUT = 2234;
    public static final int REQUEST_RESET_GESTURE = 1235;//忘记手势密码后，重置手势密码
    @InjectView(R.id.tabs)
    TabLayout tabLayout;
    @InjectView(R.id.rl_title)
    RelativeLayout titleLayout;
    @InjectView(R.id.vp_trade_main)
    ViewPager tradeViewPager;
    @InjectView(R.id.toolbar_right_text_action)
    TextView toolbarRightTextAction;
    @InjectView(R.id.ll_gestureCotainer)
    LinearLayout gestureLayout;

    //已保存的手势密码
    private int[] mIndexs;

    private TextView tvWarn;

    /**
     * 当前Fragment的index
     */
    private final int DEFAULT_SELECTED_INDEX = 0;// 默认选中
    /**
     * Page the pager opens on: the saved index if any, then overridden by a pending bid jump
     * index.
     */
    private int selectedIndex = DEFAULT_SELECTED_INDEX;
    private CustomLockView cl;
    private TextView forgetText;

    private InputMethodManager imm;
    /**
     * Host activity captured in onCreateView; jumpToLogin casts it to FragmentActivity, so the
     * host must be one.
     */
    private Context context;
    /**
     * Created in setupViewPager; onHiddenChanged checks it for null so a hide before setup does
     * nothing to the pages.
     */
    FragmentAdapter pageViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChartFragmentConfigHelper.setUpDomain();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_main, container, false);
        context = getActivity();
        // Binding comes before bus registration and listener setup because bus handlers and
        // TradeProxy callbacks reach into the injected views.
        ButterKnife.inject(this, view);
        BusProvider.getInstance().register(this);
        // Paired with the removals in onDestroyView, so each view lifetime adds and removes both
        // order listeners once.
        TradeProxy.getInstance().addPacketListener(mQHListener);
        TradeProxy.getInstance().addPacketListener(mQHConditionalListener);
        // setupViewPager later sets the same limit from the title count, also 5, so every page
        // stays alive and keeps its state while switching tabs.
        tradeViewPager.setOffscreenPageLimit(5);
        return view;
    }

    @Subscribe
    public void onCategoryChanged(Event.CategoryEvent event) {
        String id = event.id;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // getFragments can return null before any child is added, hence the check; only children
        // that are CreateOrderFragment receive the event, the rest are skipped.
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment baseFragment : fragments) {
                if (baseFragment instanceof CreateOrderFragment) {
                    CreateOrderFragment createOrderFragment = (CreateOrderFragment) baseFragment;
                    createOrderFragment.onCategoryChanged(event);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fund fetch starts before the pager exists; its result reaches the pages later
        // through TradeRefreshFundEvent on the bus.
        initTradeStatus();
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(STATE_CURRENT_PAGE, DEFAULT_SELECTED_INDEX);
        }
        // A pending bid jump index wins over the saved page and is reset to -1 so it is used once;
        // e.g. saved page 3 with jump index 1 opens page 1, and the next view creation falls back
        // to the saved page.
        if (Util.getBidJumpIndex() >= 0) {
            selectedIndex = Util.getBidJumpIndex();
            Util.setBidJumpIndex(-1);
        }
        // The pages must exist before setCurrentItem picks one.
        setupViewPager();
        tradeViewPager.setCurrentItem(selectedIndex);
        toolbarRightTextAction.setVisibility(View.GONE);

        cl = (CustomLockView) view.findViewById(R.id.cl);
        tvWarn = (TextView) view.findViewById(R.id.tvWarn);
        forgetText = (TextView) view.findViewById(R.id.tv_forgetPwd);
        // Lockout dialog, built once per view and shown only from the lock's error paths; its
        // button, like the forget link below, opens identity verification with
        // REQUEST_RESET_GESTURE.
        errorDialog = new BaseMessageDialog(context);
        errorDialog.initConfirmButton("忘记手势密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AuthenticationActivity.class), REQUEST_RESET_GESTURE);
            }
        });
        errorDialog.setMessage("手势密码错误次数过多，您可以通过忘记手势密码来验证身份或十分钟后再试");
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AuthenticationActivity.class), REQUEST_RESET_GESTURE);
            }
        });

        // Loaded here so mIndexs holds the account's pattern even when the overlay stays hidden;
        // rebuildCustomLock reloads it anyway.
        mIndexs = LockUtil.getPwd(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount());
        tvWarn.setText("请输入原手势密码");

        if (UserHelper.needShowGesture) {
            rebuildCustomLock(); // the lock's events came before this page was made
            gestureLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }

        // Registers this fragment for TradeProxy relogin and logout calls and adds the connection
        // listener that onDestroyView removes.
        initReloginListeners();
    }

    @OnClick(R.id.toolbar_right_text_action)
    public void onRightClickAction() {
        ChatUtil.showChatPage(getActivity(), toolbarRightTextAction);
    }

    private void setupViewPager() {
        // Titles and fragments are parallel lists: index i of one names index i of the other, and
        // these indices are the page numbers used by setCurrentItem elsewhere, e.g. 0 is buy long
        // and 3 is holdings.
        List<String> titles = new ArrayList<>();
        titles.add("买多");
        titles.add("卖空");
        titles.add("撤单");
        titles.add("持仓");
        titles.add("查询");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new QHBuyFragment());
        fragments.add(new QHSellFragment());
        fragments.add(new QHCancelOrderFragment());
        fragments.add(new QHHoldingFragment());
        fragments.add(new SearchFragment());
        // Pages start marked as not shown; onPageSelected later marks the selected one as shown.
        for (Fragment baseFragment : fragments) {
            ((BaseFragment)baseFragment).setIsVPFragmentShow(false);
        }
        pageViewAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        tradeViewPager.setAdapter(pageViewAdapter);
        tradeViewPager.setOffscreenPageLimit(titles.size());

        tabLayout.setupWithViewPager(tradeViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches the tab's text against the five literal titles to send the matching
                // analytics click; a tab with any other text sends nothing.
                switch (tab.getText().toString()) {
                    case "买多":
                        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_tab_purchase");
                        break;
                    case "卖空":
                        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_tab_sell");
                        break;
                    case "撤单":
                        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_tab_cancel");
                        break;
                    case "持仓":
                        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_tab_hold");
                        break;
                    case "查询":
                        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "trade_tab_search");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fetched before the page listener is attached, since that listener uses it to hide the
        // keyboard on every page change.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        tradeViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the selected page is marked shown and all others not shown, e.g. position 2
                // marks just the cancel page.
                for(int i = 0;i<fragments.size();i++) {
                    if(i == position) {
                        ((BaseFragment)fragments.get(i)).setIsVPFragmentShow(true);
                    }else {
                        ((BaseFragment)fragments.get(i)).setIsVPFragmentShow(false);
                    }
                }
                imm.hideSoftInputFromWindow(tradeViewPager.getWindowToken(), 0);
            }
        });
    }

    private void initFund() {
        // Fetches funds on the io scheduler and handles the result on the main thread; errors are
        // ignored, so a failed fetch leaves the fund stored in TradeHelper unchanged.
        TradeApi.getFund_new()
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<UserFundInfo>() {
                    @Override
                    public void onNext(final UserFundInfo fund) {
                        // The fund is stored before the refresh event goes out, so pages handling
                        // TradeRefreshFundEvent read the new value; the event is skipped once the
                        // view is gone.
                        TradeHelper.setQhFund(fund);
                        if (getView() != null) {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    BusProvider.getInstance().post(new Event.TradeRefreshFundEvent());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(TradeException e) {

                    }
                });
    }

    private void initTradeStatus() {
        initFund();
    }

    /**
     * Turns buy and sell order callbacks into DelegateCallbackEvent on the bus. Every branch goes
     * through getView().post, so if the view is already gone the null view throws, and the catch
     * prints the error and the callback is dropped.
     */
    QHCreateOrderListener mQHListener = new QHCreateOrderListener() {
        @Override
        public void onProcess(final QHDelegateCallbackInfo result) {
            //回调--买、卖
            if (result != null && result.isSuccess()) {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A result that needs handling starts a fresh fund fetch before
                                // subscribers hear of it; the success event is posted either way.
                                if (result.needDealWith()) {
                                    initFund();
                                }
                                BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(true, result));
                                // Status "0" and "5" each show a fixed toast (filled, cancelled);
                                // any other or empty status shows none.
                                if (!TextUtils.isEmpty(result.OrderStatus)) {
                                    switch (result.OrderStatus) {
                                        case "0":
                                            ToastUtil.getInstance().showToast("已成交");
                                            break;
                                        case "5":
                                            ToastUtil.getInstance().showToast("已撤单");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This branch also covers a null result, so subscribers can receive a false event
                // whose payload is null.
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, result));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure() {
            try {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, null));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same posting pattern as mQHListener, for conditional orders. This listener is removed in
     * onDestroyView.
     */
    QHCreateConditionalOrderListener mQHConditionalListener = new QHCreateConditionalOrderListener() {
        @Override
        public void onProcess(final QHConditionalCallbackInfo result) {
            //回调--买、卖
            if (result != null && result.isSuccess()) {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (result.needDealWith()) {
                                }
                                // Unlike the plain order listener, success here starts no fund
                                // fetch and shows no toast; only the bus event carries the
                                // outcome.
                                BusProvider.getInstance().post(new TradeEvent.ConditionalOrderCallbackEvent(true, result));
                                if (!TextUtils.isEmpty(result.OrderStatus)) {
                                    switch (result.OrderStatus) {
                                        case "b":
                                        case "c":
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // As with plain orders, a null result reaches this branch and is posted as false
                // together with that null.
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new TradeEvent.ConditionalOrderCallbackEvent(false, result));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure() {
            try {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new TradeEvent.ConditionalOrderCallbackEvent(false, null));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The chat red dot is refreshed on every resume, but only when chat is enabled for the
        // app.
        if (Util.isShowChat(getActivity().getApplicationContext())) {
            RedDotHelper.update(toolbarRightTextAction, RedDotHelper.Type.CHAT_MESSAGE);
        }
        // A dropped trade connection prompts relogin only while this fragment is visible; when
        // connected, or not visible, any relogin prompt still showing is dismissed.
        if (!TradeHelper.isConnected() && isVisible()) {
            handleRelogin();
        } else {
            if (confirmDialog != null && confirmDialog.getDialog() != null && confirmDialog.getDialog().isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from onCreateView and initReloginListeners, so bus events and
        // TradeProxy callbacks stop reaching this fragment once its view fields are nulled.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        TradeProxy.getInstance().removePacketListener(mQHListener);
        TradeProxy.getInstance().removePacketListener(mQHConditionalListener);
        TradeProxy.getInstance().removeConnectionListener(connectionListener);
    }

    /**
     * Otto picks handlers by parameter type, so this and the next onJumpToBuy are separate
     * handlers; this one only refreshes funds.
     */
    @Subscribe
    public void onJumpToBuy(Event.TradeQueryFundEvent tradeQueryEvent) {
        try {
            initFund();
        } catch (Exception e) {
        }
    }

    /**
     * Returns to the buy long page, index 0, after a jump from order history.
     */
    @Subscribe
    public void onJumpToBuy(OrderActivity.HistoryToBuyEvent historyToBuyEvent) {
        try {
            tradeViewPager.setCurrentItem(0);
        } catch (Exception e) {
        }
    }

    /**
     * Switches pages and then posts a CategoryEvent, which onCategoryChanged in this same fragment
     * receives and hands on to every CreateOrderFragment child.
     */
    @Subscribe
    public void toTradeTab(com.dx168.efsmobile.quote.Event.GoTradeEvent goTradeEvent) {
        try {
            String categoryId = goTradeEvent.getCategoryId();
            int pageIndex = goTradeEvent.getPageIndex();
            tradeViewPager.setCurrentItem(pageIndex);
            BusProvider.getInstance().post(new Event.CategoryEvent(categoryId, pageIndex));
        } catch (Exception e) {
        }
    }

    /**
     * Sets the lock up to verify the current trade account's saved pattern. Nothing changes unless
     * a pattern is saved and LockUtil reports it enabled; if canSetLock refuses, input is blocked
     * and the remaining cooldown minutes are shown instead.
     */
    private void rebuildCustomLock() {
        //判断用户是否设置过手势密码,界面赋值原手势密码值
        mIndexs = LockUtil.getPwd(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount());
        if (mIndexs != null) {
            if (LockUtil.getPwdStatus(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount())) {
                try {
                    if (LockUtil.canSetLock(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount())) {
                        cl.setmIndexs(mIndexs);
                        cl.setShow(false);
                        cl.isTouch(true);
                        // Starts from the stored number of remaining tries, so failures carry over
                        // when the page is left and reopened.
                        cl.setErrorTimes(LockUtil.getErrorTimes(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount()));
                        cl.setStatus(1);
                        tvWarn.setText("请输入原手势密码");
                        tvWarn.setTextColor(getResources().getColor(R.color.dx_white_color));
                        //监听手势输入完成的回调
                        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
                            @Override
                            public void onComplete(int[] mIndexs) {
                                //原手势密码输入正确后,隐藏手势锁界面
                                UserHelper.needShowGesture = false;
                                gestureLayout.setVisibility(View.GONE);
                                titleLayout.setVisibility(View.VISIBLE);
                                //重置手势锁状态
                                tvWarn.setText("请输入原手势密码");
                                tvWarn.setTextColor(getResources().getColor(R.color.dx_white_color));
                                // Restores the fragment's saved pattern, because the callback
                                // parameter shadows the field, and a full 5 tries for the next
                                // unlock.
                                cl.setmIndexs(TradeMainFragment.this.mIndexs);
                                cl.setErrorTimes(5);
                                cl.setStatus(1);
                                LockUtil.initConfig(context, UserHelper.getInstance(context).getUser().getTradeAccount());
                            }

                            @Override
                            public void onError() {
                                // Reads the count from the lock view after a wrong pattern; while
                                // above zero it is shown and saved, e.g. 3 shows "3 more tries".
                                // At zero the count is stored as 5 with the current time as the
                                // cooldown start, touch is disabled and the lockout dialog opens.
                                if (cl.getErrorTimes() > 0) {
                                    tvWarn.setText("密码错误，还可以再输入" + cl.getErrorTimes() + "次");
                                    LockUtil.saveErrorTimes(context, UserHelper.getInstance(context).getUser().getTradeAccount(), cl.getErrorTimes());
                                } else {
                                    tvWarn.setText("多次输入错误，请10分钟后重试");
                                    //五次输入错误后，记录当前错误发生时间，保存在本地
                                    LockUtil.saveErrorTimes(context, UserHelper.getInstance(context).getUser().getTradeAccount(), 5);
                                    LockUtil.saveCooldown(context, UserHelper.getInstance(context).getUser().getTradeAccount(), System.currentTimeMillis());
                                    cl.isTouch(false);
                                    errorDialog.show();
                                }
                            }

                            @Override
                            public void onTooLess() {
                                // A pattern with too few points gets exactly the same handling as
                                // a wrong one: the same messages, saved counts and lockout.
                                if (cl.getErrorTimes() > 0) {
                                    tvWarn.setText("密码错误，还可以再输入" + cl.getErrorTimes() + "次");
                                    LockUtil.saveErrorTimes(context, UserHelper.getInstance(context).getUser().getTradeAccount(), cl.getErrorTimes());
                                } else {
                                    tvWarn.setText("多次输入错误，请10分钟后重试");
                                    //五次输入错误后，记录当前错误发生时间，保存在本地
                                    LockUtil.saveErrorTimes(context, UserHelper.getInstance(context).getUser().getTradeAccount(), 5);
                                    LockUtil.saveCooldown(context, UserHelper.getInstance(context).getUser().getTradeAccount(), System.currentTimeMillis());
                                    cl.isTouch(false);
                                    errorDialog.show();
                                }
                            }
                        });
                    } else {
                        // Cooldown still running: input stays blocked and the message shows
                        // getRemainTime minutes.
                        cl.isTouch(false);

                        tvWarn.setText("多次输入错误，请" + getRemainTime() + "分钟后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built in onViewCreated; only the lock's onError and onTooLess paths show it.
     */
    private BaseMessageDialog errorDialog;

    @Subscribe
    public void onSetGesture(com.dx168.efsmobile.me.Event.SetGestureEvent setGestureEvent) {
        try {
            rebuildCustomLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onShowGesture(com.dx168.efsmobile.me.Event.ShowGestureEvent setGestureEvent) {
        try {
            rebuildCustomLock();
            gestureLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCloseGesture(com.dx168.efsmobile.me.Event.CloseGestureEvent closeGestureEvent) {
        try {
            UserHelper.needShowGesture = false;
            gestureLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onAccountLogin(com.dx168.efsmobile.me.Event.LoginEvent loginEvent) {
        //判断用户是否设置过手势密码,界面赋值原手势密码值
        rebuildCustomLock();

        try {
            if (mIndexs != null) {
                if (!LockUtil.getPwdStatus(context, UserHelper.getInstance(getActivity()).getUser().getTradeAccount())) {
                    gestureLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    gestureLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                }
            } else {
                gestureLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_LAST_BID.getId()));
            start();
        }
        if (isAdded() && pageViewAdapter != null) {
            pageViewAdapter.getItem(tradeViewPager.getCurrentItem()).setUserVisibleHint(!hidden);
            stop();
        }
    }

    private void start() {
        Log.i(TAG,"start: ");
        SensorsDataAPI.sharedInstance(getActivity()).trackTimerBegin("page_trade");

    }

    private void stop() {
        Log.i(TAG,"stop: ");
        SensorsAnalyticsData.sensorsTradePageScreen(getActivity());
    }

    /**
     * Minutes left of the 10-minute gesture cooldown, rounded up and never below 1. Example: saved
     * 4 minutes ago gives 600000 - 240000 = 360000 ms, 6.0, so 6; saved 9.5 minutes ago gives 0.5,
     * so 1; a missing key reads 0, the difference goes negative, so 1.
     */
    private int getRemainTime() {
        Double result = 0.0;
        long saveTime = SharedPreferenceUtil.getSharedPreference(context).getLong("setGestureCooldown" + UserHelper.getInstance(context).getUser().getTradeAccount(), 0);
        long nowTime = System.currentTimeMillis();
        long dif = nowTime - saveTime;
        long dif_2 = 10 * 60 * 1000 - dif;
        result = dif_2 / 60000.0;
        Log.d("jwjTest", "getRemainTime: " + result);
        if (result <= 0) {
            result = 1.0;
        }
        return new Double(Math.ceil(result)).intValue();
    }

    //转账后进行页面跳转
    @Override
    public void onTransferMoney(int position) {
        // position follows the pager order from setupViewPager, 0 to 4.
        tradeViewPager.setCurrentItem(position);
    }

    /**
     * Created in initReloginListeners and removed in onDestroyView.
     */
    private ConnectionListener connectionListener;

    private void initReloginListeners() {
        TradeProxy.getInstance().setReloginListener(this);
        connectionListener = new ConnectionListener() {
            @Override
            public void connected(SocketConnection socketConnection) {

            }

            @Override
            public void connectionClosed() {
                // A closed trade socket is turned into TokenExpireEvent, which onTokenExpired in
                // this fragment turns into the relogin prompt; nothing is posted once the view is
                // gone.
                if (getView() != null) {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
                        }
                    });
                }
            }

            @Override
            public void connectionError(Exception e) {

            }

            @Override
            public void reconnectingIn(int i) {

            }
        };
        TradeProxy.getInstance().addConnectionListener(connectionListener);
    }

    public void jumpToLogin() {
        // The login screen is started from the host activity with request code 360, so its result
        // is delivered to the activity rather than to this fragment's own onActivityResult.
        Intent intent = new Intent(context, TradeLoginActivity.class);
        ((FragmentActivity) context).startActivityForResult(intent, 360);
        DxApplication.JumpToLoginFragment = true;
        // After 200 ms asks the app to go home and resets the pager to page 0; the pager is
        // null-checked because the view may have been reset by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.JumpToHomeEvent());
                if (tradeViewPager != null) {
                    tradeViewPager.setCurrentItem(0);
                }
            }
        }, 200);
    }


    @Override
    public void relogin() {
        // TradeProxy callback; the prompt is built on the view's thread and skipped once the view
        // is gone.
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    handleRelogin();
                }
            });
        }
    }

    @Override
    public void logout(final String msg) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().showToast(msg);
                }
            });
        }
    }

    /**
     * Built once by handleRelogin and reused afterwards; onResume dismisses it while it is showing
     * if the connection is back.
     */
    private MessageDialog confirmDialog;

    private void handleRelogin() {
        // Other listeners hear of the relogin before the dialog appears.
        BusProvider.getInstance().post(new com.dx168.efsmobile.trade.login.Event.TradeReloginEvent());
        // The dialog cannot be dismissed by back or by touching outside, so the user must choose:
        // cancel goes home, relogin clears the app's shown flag and opens the login screen.
        if (confirmDialog == null) {
            confirmDialog = new FuturesBaseDialog.Builder(getActivity())
                    .setTitle("交易提示")
                    .setContent("交易已过期，请重新登录")
                    .setLeftButton("取消", new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.JumpToHomeEvent());
                        }
                    })
                    .setRightButton("重新登录", new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            DxApplication.alreadyShowDialog = false;
                            dialog.dismiss();
                            jumpToLogin();
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Shows only when not already showing, so repeated token or resume triggers leave a single
        // dialog; a failed show is caught and printed.
        if (confirmDialog != null && (confirmDialog.getDialog() == null || !confirmDialog.getDialog().isShowing())) {
            try {
                Log.d("jwjTest", " confirmDialog.show()");
                confirmDialog.show(getChildFragmentManager(), "TradeLoginConfirmDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            // Hides the gesture overlay and clears its flag so the lock does not sit over the
            // prompt; the title bar's visibility is left unchanged.
            UserHelper.needShowGesture = false;
            gestureLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onTokenExpired(com.dx168.efsmobile.me.Event.TokenExpireEvent tokenExpireEvent) {
        handleRelogin();
    }


    @Subscribe
    public void onJumpToLogin(TradeEvent.JumpToLoginEvent tokenExpireEvent) {
        // Opens the login screen straight away, without the confirm dialog.
        jumpToLogin();
    }
}
