/*
 * Shows live data for one instrument given by the instCodeSQ argument: a header adapter, an
 * embedded ChartFragment, an indicator view inflated on demand and a bottom bar for trading, watch
 * list and sharing. onCreate injects arguments, parses instCodeSQ.details into instCode and may
 * load a companion InstCodeSQ row. onViewCreated builds or reuses the chart, and onActivityCreated
 * inflates the bottom bar. Between onResume and onPause the fragment is subscribed through
 * QuoteProxy. Each packet is enriched in mQuoteListener and handed to UIHandler, which updates
 * currentQuote, the header, the chart and the detail dialog. currentQuote survives recreation
 * through the saved-state bundle.
 */
package com.dx168.efsmobile.quote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.activeandroid.query.Select;
import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.IndexParams;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.data.GsonUtil;
import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeComm;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.customequote.SubArray;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.chart.ChartListenerImpl;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ChartFragmentConfigHelper;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.config.UserPermissionHelper;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.quote.view.HJJTZXIndicatorView;
import com.dx168.efsmobile.share.ShareScreenShot;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.efsmobile.utils.AvoidDoubleClickUtil;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.CategoryCustomSelectWindow;
import com.dx168.efsmobile.widgets.dialog.DetailMoreDialog;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.trade.TradeProxy;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action0;

public class QuoteDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "QuoteDetailFragment";

    /**
     * The only message code UIHandler acts on; any other what value falls through the switch and
     * is ignored.
     */
    public static final int REFRESH_QUOTE = 0;
    private static final String QUOTE = "quote";
    private static final String CHART_VIEW_TAG = "chart_view";
    /**
     * Request codes for startActivityForResult; onActivityResult treats this one and
     * REQUEST_APP_LOGIN the same way, re-entering gotoTradeUI.
     */
    private static final int REQUEST_TRADE_LOGIN = 360;
    private static final int REQUEST_APP_LOGIN = 359;
    /**
     * Stored in tradeType; gotoTradeUI maps TRADE_BUY to handleJumpTrade(0) and TRADE_SELL to
     * handleJumpTrade(1).
     */
    private static final int TRADE_BUY = 0;
    private static final int TRADE_SELL = 1;
    /**
     * Optional argument injected in onCreate; onClick overwrites it before each trade attempt, so
     * the chosen side is still known when a login result re-enters gotoTradeUI.
     */
    @Arg(required = false)
    int tradeType = 0;

    /**
     * Tag values put on mIvChoose to record watch-list state; only TAG_CHOOSED is ever tested, so
     * an untagged icon counts as not chosen.
     */
    public static final String TAG_CHOOSED = "CHOOSED";
    public static final String TAG_UNCHOOSED = "UNCHOOSED";

    private DetailMoreDialog moreDetailDialog;

    /**
     * Pending line type and level for the chart, applied once in the next onResume and then
     * cleared.
     */
    private LineType jumpLineType;
    private String jumpLineLevel;

    /**
     * Required argument; init, onStart, the chart builder and the subscription all dereference it
     * without a null check.
     */
    @Arg
    InstCodeSQ instCodeSQ;
    /**
     * Parsed from instCodeSQ.details in init; stays null if parsing throws, which init and onStart
     * check for.
     */
    InstCode instCode;
    /**
     * Companion row whose innerId equals instCode.getRealEi(); null unless the instrument is main,
     * its real Ei differs from Ei and the query finds a row. Feeds the chart's HJJT parameters and
     * the permission config.
     */
    InstCodeSQ instCodeSQWithHJJT;
    /**
     * Subscription payload; subscribeQuote writes the instrument's Ei into SubAry, and
     * unSubscribeQuote reuses the same object for the unsubscribe request.
     */
    private SubArray mSubArray;

    /**
     * Bound to the looper of the thread that runs init (onCreate's thread); the fragment is held
     * weakly so queued messages don't keep a destroyed fragment alive, and they are dropped once
     * it is collected.
     */
    private static class UIHandler extends Handler {
        private WeakReference<QuoteDetailFragment> mOuter;

        UIHandler(QuoteDetailFragment activity) {
            super();
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuoteDetailFragment outer = mOuter.get();
            if (outer == null) {
                return;
            }

            switch (msg.what) {
                case REFRESH_QUOTE:
                    // Already enriched by mQuoteListener before being posted.
                    Quote quote = (Quote) msg.obj;
                    if (quote != null) {
                        try {
                            // Accepts only quotes whose sid equals the string form of
                            // instCodeSQ.Ei, e.g. Ei 1234 matches sid "1234", so packets for other
                            // instruments are skipped. Any exception in the update is printed and
                            // swallowed, so later messages still run.
                            if (quote.getSid().equals(outer.instCodeSQ.Ei + "")) {
                                outer.currentQuote = quote;
                                // The direction event goes on the bus before the header, chart and
                                // dialog are refreshed.
                                BusProvider.getInstance().post(new NowDirection(outer.currentQuote.getNowDirection()));
                                outer.headerDetailAdapter.dataChanged(outer.currentQuote);
                                // The chart gets a separate QuoteData built by createQuotePrice,
                                // not the Quote itself.
                                outer.chartFragment.onNewQuotePrice(createQuotePrice(outer.currentQuote));

                                if (outer.moreDetailDialog != null) {
                                    outer.moreDetailDialog.dataChanged(outer.currentQuote);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Latest accepted quote; null until restored in onCreate or set by UIHandler, and saved in
     * onSaveInstanceState.
     */
    private Quote currentQuote;
    HJJTZXIndicatorView hjjtzxIndicatorView;
    private ChartFragment chartFragment;
    private QuoteDetailAdapter headerDetailAdapter;
    private UIHandler uiHandler;
    /**
     * Registered in subscribeQuote and removed in unSubscribeQuote. It touches no views: it fills
     * derived fields on the quote and posts it to uiHandler, which applies it on that handler's
     * thread.
     */
    private QuoteListener mQuoteListener = new QuoteListener() {
        @Override
        public void onProcess(Command commond, Quote quote) {
            Log.d(TAG, "onProcess");
            Message msg = uiHandler.obtainMessage(REFRESH_QUOTE);
            // Decimal digits come from the instrument argument, and are set before the derived
            // values are computed from the quote.
            quote.setDecimalDigits(instCodeSQ.decimalNum);
            quote.setUpdrop(QuoteCalculator.computeUpdrop(quote));
            // Direction is the sign of updrop, so updrop must be set first: 0.8 gives 1, -0.5
            // gives -1, 0 gives 0.
            quote.setNowDirection(0 != quote.getUpdrop() ? (0 < quote.getUpdrop() ? 1 : -1) : 0);
            quote.setUpdropPercent(QuoteCalculator.computeUpdropPercent(quote));
            quote.setCommission(QuoteCalculator.computeCommission(quote));
            quote.setCommittee(QuoteCalculator.computeCommittee(quote));
            msg.obj = quote;
            msg.sendToTarget();
            // Debug log of the whole enriched quote serialized with Gson.
            Log.i("wzTest", "result: " + new Gson().toJson(quote));

        }

        @Override
        public void onFailure() {
            // Failures are only logged; nothing here resubscribes.
            Log.d(TAG, "onFailure");

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate===");
        super.onCreate(savedInstanceState);

        // Fills instCodeSQ and tradeType from the arguments; it must run before init, which reads
        // instCodeSQ.
        FragmentArgs.inject(this);
        if (null != savedInstanceState) {
            // Restores the quote saved in onSaveInstanceState, so the header and dialog have data
            // before the first packet arrives.
            Quote quote = savedInstanceState.getParcelable(QUOTE);
            if (quote != null) {
                currentQuote = quote;
            }
        }

        init();
    }

    private void init() {
        mSubArray = new SubArray();
        uiHandler = new UIHandler(this);

        //获取动态字段详情
        try {
            // A parse failure is printed and leaves instCode null.
            instCode = GsonUtil.getGson().fromJson(instCodeSQ.details, InstCode.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChartFragmentConfigHelper.setUpOnCreate(getActivity(), instCodeSQ.Ei + "");

        // The companion lookup runs only for main instruments (IsMain non-zero) whose parsed real
        // Ei differs from their own Ei.
        if (instCodeSQ.IsMain != 0) {
            if (null != instCode && instCode.Ei != instCode.getRealEi()) {
                // Queries by innerId with ActiveAndroid and takes the first match; an empty result
                // leaves instCodeSQWithHJJT null.
                List<InstCodeSQ> sqlStockInstResult = new Select().from(InstCodeSQ.class).where("innerId = " + instCode.getRealEi()).execute();
                if (sqlStockInstResult.size() > 0) {
                    instCodeSQWithHJJT = sqlStockInstResult.get(0);
                }
            }
        }
        try {
            // Registers for onApplyHJJTPermission on the Otto bus; onDestroy unregisters.
            // Exceptions are printed so init still finishes.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "===onCreateView===");
        super.onCreateView(inflater, container, savedInstanceState);

        // ButterKnife.inject runs the generated injector, binding the portrait button and
        // quotation container clicks.
        View view = inflater.inflate(R.layout.fragment_quote_detail, container, false);
        ButterKnife.inject(this, view);

        // currentQuote may still be null here on a first start; onResume and UIHandler supply data
        // later.
        headerDetailAdapter = new QuoteDetailAdapter(getContext(), view.findViewById(R.id.quotation_container), currentQuote, instCodeSQ);


        return view;
    }

    /**
     * Watch-list icon from the bottom bar; null until setupBottomContainer inflates the stub.
     */
    private ImageView mIvChoose;

    /**
     * A ViewStub is removed from the hierarchy once inflated, so a repeat call finds no stub and
     * does nothing.
     */
    private void setupBottomContainer(View view) {
        ViewStub buttonContainerStub = (ViewStub) view.findViewById(R.id.stub_trade_button_container);
        if (buttonContainerStub != null) {
            view = buttonContainerStub.inflate();
            view.findViewById(R.id.ll_buy_container).setOnClickListener(this);
            view.findViewById(R.id.ll_sell_container).setOnClickListener(this);
            //客户自选
            view.findViewById(R.id.ll_customChoose).setOnClickListener(this);
            view.findViewById(R.id.ll_share).setOnClickListener(this);
            // For a type 1 instrument that cannot be traded, the whole trade area is hidden.
            if (instCode.getType() == 1 && !instCodeSQ.canTrade()) {
                view.findViewById(R.id.ll_trade_container).setVisibility(View.GONE);
            }

            //是否已添加自选判断
            mIvChoose = (ImageView) view.findViewById(R.id.iv_customChoose);
            // The icon is marked chosen when any saved entry's innerId equals instCodeSQ.Ei;
            // otherwise it keeps the layout's image and no tag.
            ArrayList<CustomeQuote> customeSqlResult = DBManager.getInstance(getActivity()).queryCustomeShares();
            if (null != mIvChoose && null != instCodeSQ && customeSqlResult != null) {
                for (CustomeQuote shares : customeSqlResult) {
                    if (shares.innerId == instCodeSQ.Ei) {
                        mIvChoose.setImageResource(R.drawable.icon_choose);
                        mIvChoose.setTag(TAG_CHOOSED);
                        break;
                    }
                }

            }

        }
    }

    /**
     * Inflates lazily, only once, because hjjtzxIndicatorView stays set after the first success.
     */
    private void inflateHJJTZXIndicator(View view) {
        if (hjjtzxIndicatorView == null) {
            ViewStub hjjtzxIndicatorStub = (ViewStub) view.findViewById(R.id.stub_hjjtzx_indicator);
            if (hjjtzxIndicatorStub != null) {
                view = hjjtzxIndicatorStub.inflate();
                hjjtzxIndicatorView = (HJJTZXIndicatorView) view.findViewById(R.id.hjjtzx_indicator);
                // Waits for the first layout so the marquee container has a measured height to
                // pass to the chart, then removes itself so this runs once.
                hjjtzxIndicatorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        chartFragment.setHJJTProSpHeight(hjjtzxIndicatorView.getShimmerMarqueeContainerHeight());
                        hjjtzxIndicatorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the four bottom-bar ids are handled; clicks from any other view do nothing.
        if (v.getId() == R.id.ll_buy_container || v.getId() == R.id.ll_sell_container || v.getId() == R.id.ll_customChoose || v.getId() == R.id.ll_share) {
            switch (v.getId()) {
                case R.id.ll_buy_container:
                    // tradeType is set before gotoTradeUI so a login round trip resumes with the
                    // same side.
                    tradeType = TRADE_BUY;
                    gotoTradeUI();
                    SensorsAnalyticsData.sensorsCommonClick(getActivity(), "quotes_purchase");
                    break;
                case R.id.ll_sell_container:
                    tradeType = TRADE_SELL;
                    gotoTradeUI();
                    SensorsAnalyticsData.sensorsCommonClick(getActivity(), "quotes_sell");
                    break;
                case R.id.ll_customChoose:
                    // The current watch-list state is read from the icon's tag, not from the
                    // database.
                    if (null != mIvChoose && null != instCodeSQ) {
                        Object tag = mIvChoose.getTag();
                        boolean isCustom = TAG_CHOOSED.equals(tag);
                        // When already chosen, a window lets the user keep or remove the
                        // instrument; its callback applies the choice.
                        if (isCustom) {
                            CategoryCustomSelectWindow window = new CategoryCustomSelectWindow(getActivity());
                            window.setIsCustom(isCustom);
                            window.showAtLocation(getView());
                            window.setOnCategorySelectedListener(new CategoryCustomSelectWindow.OnCategorySelectedListener() {
                                @Override
                                public void onCategorySeleted(boolean isCustomStatus) {
                                    // Both branches update the icon, tag, database, toast and bus
                                    // event in step, so the tag keeps matching the stored state.
                                    if (isCustomStatus) {
                                        mIvChoose.setImageResource(R.drawable.icon_choose);
                                        mIvChoose.setTag(TAG_CHOOSED);
                                        DBManager.getInstance(getActivity()).saveCustomeShare(instCodeSQ);
                                        ToastUtil.getInstance().showToast("添加自选成功");
                                        BusProvider.getInstance().post(new QuoteCustomListFragment.CustomCategoriesChangeEvent(true, instCodeSQ.Ei));
                                    } else {
                                        mIvChoose.setImageResource(R.drawable.icon_add_choose);
                                        mIvChoose.setTag(TAG_UNCHOOSED);
                                        DBManager.getInstance(getActivity()).deleteCustomeShare(instCodeSQ);
                                        ToastUtil.getInstance().showToast("删除自选成功");
                                        BusProvider.getInstance().post(new QuoteCustomListFragment.CustomCategoriesChangeEvent(false, instCodeSQ.Ei));
                                    }
                                    //通知我的页面数据刷新
                                    SharedPreferenceUtil.saveBoolean(getActivity(), "custom_changed", true);
                                    // Keeps the open window's own state in line with the choice
                                    // just applied.
                                    window.setIsCustom(isCustomStatus);
                                    //通知自选页面数据刷新
                                    BusProvider.getInstance().post(new QuoteCustomListFragment.CustomCategoriesChangeEvent());
                                }
                            });
                        } else {
                            // When not chosen, it adds directly if DBManager allows another entry;
                            // otherwise it only shows the limit toast.
                            if (DBManager.getInstance(getActivity()).canAddCustom()) {
                                mIvChoose.setImageResource(R.drawable.icon_choose);
                                mIvChoose.setTag(TAG_CHOOSED);
                                DBManager.getInstance(getActivity()).saveCustomeShare(instCodeSQ);
                                BusProvider.getInstance().post(new QuoteCustomListFragment.CustomCategoriesChangeEvent(true, instCodeSQ.Ei));
                                ToastUtil.getInstance().showToast("添加自选成功");
                                //通知我的页面数据刷新
                                SharedPreferenceUtil.saveBoolean(getActivity(), "custom_changed", true);
                            } else {
                                ToastUtil.getInstance().showToast("最多添加14个自选品种");
                            }
                        }
                    }
                    break;
                case R.id.ll_share:
                    // Fast repeat taps are ignored so only one share screenshot is started.
                    if (!AvoidDoubleClickUtil.isFastDoubleClick())
                        ShareScreenShot.Share(getActivity());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Checks run in order: app login token, trade account info, trade login. The first missing one
     * opens its screen. Both login screens return through onActivityResult, which calls this
     * again, so the chain resumes until every check passes and the jump happens.
     */
    private void gotoTradeUI() {
        if (TextUtils.isEmpty(UserHelper.getInstance(getActivity()).getToken())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("login_with_result", true);
            startActivityForResult(intent, REQUEST_APP_LOGIN);

        } else if (!UserTradeAccountFilter.hasTradeAccountInfo(getActivity())) {
            Util.goToOpenAccount(getActivity(), getChildFragmentManager());

        } else if (!TradeProxy.getInstance().isLogin()) {
            startActivityForResult(new Intent(getActivity(), TradeLoginActivity.class), REQUEST_TRADE_LOGIN);
        } else {
            // A tradeType other than TRADE_BUY or TRADE_SELL does nothing.
            switch (tradeType) {
                case TRADE_BUY:
                    handleJumpTrade(0);
                    break;
                case TRADE_SELL:
                    handleJumpTrade(1);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK re-enters the trade flow; a cancelled login leaves the user on this page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_APP_LOGIN:
                case REQUEST_TRADE_LOGIN:
                    gotoTradeUI();
                    break;
            }
        }
    }

    //是否显示黄金阶梯指示器
    public void showHJJTZXIndicator(boolean show) {
        // Needs an attached activity; it inflates the indicator on first use from the fragment's
        // view.
        Activity activity = getActivity();
        if (activity != null) {
            inflateHJJTZXIndicator(getView());
            if (hjjtzxIndicatorView != null) {
                // Hiding uses INVISIBLE, so the view keeps its space. Nothing changes when it is
                // already in the target state, and animations start only on a switch to visible.
                int targetVisibility = show ? View.VISIBLE : View.INVISIBLE;
                if (hjjtzxIndicatorView.getVisibility() != targetVisibility) {
                    hjjtzxIndicatorView.setVisibility(targetVisibility);
                    if (targetVisibility == View.VISIBLE) {
                        hjjtzxIndicatorView.startHJJTZXMarqueeAnimations();
                        hjjtzxIndicatorView.startHJJTZXRotateAnimations();
                    }
                }
            }
        }

    }

    public void setHJJTZXData(GoldenStairData goldenStairData) {
        // Data is ignored until showHJJTZXIndicator has inflated the view; animations restart only
        // if it is visible.
        if (goldenStairData != null && getActivity() != null && hjjtzxIndicatorView != null) {
            hjjtzxIndicatorView.setHJJTData(goldenStairData);
            if (hjjtzxIndicatorView.getVisibility() == View.VISIBLE) {
                hjjtzxIndicatorView.startHJJTZXMarqueeAnimations();
                hjjtzxIndicatorView.startHJJTZXRotateAnimations();
            }
        }
    }

    private void handleJumpTrade(int type) {
        String instCode = "";
        // Instruments with instType 1 trade under their real Ei; all others use instCodeSQ.Ei.
        if (this.instCode.getInstType() == 1) {
            instCode = this.instCode.getRealEi() + "";
        } else {
            instCode = this.instCodeSQ.Ei + "";
        }

        if (TextUtils.isEmpty(instCode)) {
            Toast.makeText(getActivity(), "未查询到对应合约", Toast.LENGTH_SHORT).show();
        } else {
            // Hands the instrument id and side (0 buy, 1 sell) to a bus subscriber and closes this
            // activity.
            BusProvider.getInstance().post(new Event.GoTradeEvent(instCode + "", type));
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hjjtzxIndicatorView != null)
            hjjtzxIndicatorView.setVisibility(View.INVISIBLE);
        try {
            // Chart setup exceptions are printed so the rest of the page still builds.
            createChartFragment(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The bottom bar is set up after activity creation; a failure there is printed and the
            // page stays usable without it.
            setupBottomContainer(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A showing detail dialog is dismissed with state loss allowed, since saving has begun;
        // then the current quote is stored for onCreate to restore.
        if (moreDetailDialog != null && moreDetailDialog.getDialog() != null && moreDetailDialog.getDialog().isShowing()) {
            moreDetailDialog.dismissAllowingStateLoss();

        }
        outState.putParcelable(QUOTE, currentQuote);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.d(TAG, "===subscribe onResume===");
            // Subscribes on every resume, paired with unSubscribeQuote in onPause, so packets
            // arrive only while the fragment is resumed.
            subscribeQuote();
            headerDetailAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies a line type requested through setJumpLineType once, then clears the request.
        if (chartFragment != null && this.jumpLineType != null) {
            chartFragment.changeLineType(this.jumpLineType, this.jumpLineLevel);
            this.jumpLineType = null;
            this.jumpLineLevel = "";
        }
        // Pushes the restored or last quote to the header and an added dialog right away, without
        // waiting for the next packet.
        if (currentQuote != null) {
            headerDetailAdapter.dataChanged(currentQuote);
            if (moreDetailDialog != null && moreDetailDialog.isAdded()) {
                moreDetailDialog.dataChanged(currentQuote);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            Log.d(TAG, "===onPause===");
            unSubscribeQuote();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the register call in init.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            Log.d(TAG, "===onDestroyView===");
            // The dialog is dismissed before the view goes away, then ButterKnife.reset runs the
            // injector's reset.
            if (moreDetailDialog != null && moreDetailDialog.getDialog() != null && moreDetailDialog.getDialog().isShowing()) {
                moreDetailDialog.dismiss();
            }
            super.onDestroyView();
            ButterKnife.reset(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "===onStart===");
        super.onStart();
        // Runs on every start with the instrument argument.
        ChartFragmentConfigHelper.setUpOnStart(getActivity(), instCodeSQ);
        // Permissions are refreshed only for instType 1 instruments or when the real Ei differs
        // from Ei: once now, and again when the user's permissions finish loading.
        if (null != instCode && (1 == instCode.getInstType() || instCode.Ei != instCode.getRealEi())) {
            try {
                refreshUserPermission();
                UserPermissionHelper.loadPermissionOfUser(getActivity(), new Action0() {
                    @Override
                    public void call() {
                        refreshUserPermission();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void refreshUserPermission() {
        if (getActivity() != null) {
            // Config uses both the instrument and the companion row; the chart is then told to
            // re-read it.
            ChartFragmentConfigHelper.setUpIndexPermissionConfig(getActivity(), instCodeSQ, instCodeSQWithHJJT);
            chartFragment.notifyUserPermissionChanged();
        }
    }

    private void createChartFragment(Bundle savedInstanceState) {
        // Reuses a chart that the child manager restored under CHART_VIEW_TAG, so the builder runs
        // only when none exists.
        chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag(CHART_VIEW_TAG);
        if (null == chartFragment) {
            String tradeDate = "";
            // The trade date comes from the single InstCodeComm row: InternTrdDy for type 1,
            // FutureTrdDy otherwise, or an empty string when there is no row.
            InstCodeComm instCodeComm = new Select().from(InstCodeComm.class).executeSingle();
            if (instCodeComm != null) {
                if (instCode.getType() == 1) {
                    tradeDate = instCodeComm.InternTrdDy;
                } else {
                    tradeDate = instCodeComm.FutureTrdDy;
                }
            }
            // HJJT params are passed only when a companion row exists. Volume is shown unless the
            // instrument is type 1 and not tradable; e.g. type 1 and tradable shows volume.
            chartFragment = new ChartFragment.ChartFragmentBuilder().withCategoryId(instCodeSQ.Ei + "")
                    .withMarketType(instCode.getType())
                    .withHJJTParams(instCodeSQWithHJJT == null ? null : new IndexParams(instCodeSQWithHJJT.Ei + "",
                            instCodeSQWithHJJT.Exch, instCodeSQWithHJJT.Inst))
                    .withBondCategory(instCode.getTradeTimeTs())
                    .withTradeDate(tradeDate)
                    .withShowTab(true)
                    .withHasVolume(instCode.getType() != 1 || instCodeSQ.canTrade())
                    .withDecimalDigits(instCode.getDecimalNum())
                    .withUnit(0L)
                    .withMarket(instCode.getExch())
                    .withInst(instCode.getInst())
                    .build();
            Log.i("chartFragment", "Ei: " + instCodeSQ.Ei);
            Log.i("chartFragment", "BondCategory: " + instCode.getTradeTimeTs());
            Log.i("chartFragment", "TradeDay: " + tradeDate);
            Log.i("chartFragment", "DecimalDigits: " + instCode.getDecimalNum());
        }
        // The commit allows state loss, and executePendingTransactions runs it at once, so the
        // chart is attached when this method returns.
        getChildFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(R.id.rl_kline_container, chartFragment, CHART_VIEW_TAG)
                .commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        // Set on every call, so a reused chart also gets a listener for this fragment.
        chartFragment.setChartListener(new ChartListenerImpl(this));

    }

    @Override
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        // Only back key-down is consumed; key-up and other keys return false for normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return false;
    }

    /**
     * updTm is in seconds and is multiplied by 1000 for DateTime, e.g. 60 becomes 60000 ms. Prices
     * are narrowed to float, and close takes getLsPri.
     */
    private static QuoteData createQuotePrice(Quote quote) {
        QuoteData quotePrice = new QuoteData();
        quotePrice.sid = quote.getSid();
        quotePrice.tradeDate = new DateTime(quote.getUpdTm() * 1000L);
        quotePrice.open = (float) quote.getOpPri();
        quotePrice.close = (float) quote.getLsPri();
        quotePrice.high = (float) quote.getHiPri();
        quotePrice.low = (float) quote.getLoPri();
        quotePrice.avg = (float) quote.getAvPri();
        quotePrice.volume = quote.getVol();
        quotePrice.totalVolume = (float) quote.getTuov();
        quotePrice.tradeDay = quote.getTrdDy();
        quotePrice.holding = quote.getOpInt();
        quotePrice.preClose = (float) quote.getPreClPri();
        quotePrice.preSePri = (float) quote.getPreSePri();
        return quotePrice;
    }

    @Optional @OnClick(R.id.btn_change_to_portrait)
    public void changeToPortrait() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void changeToLandscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean handleBack() {
        // A landscape request is reset to portrait before the activity finishes with the pop
        // animation.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
        return true;
    }

    public LineType getCurrentLineType() {
        // Falls back to LineType.avg when no chart exists yet.
        return chartFragment != null ? chartFragment.getCurrentLineType() : LineType.avg;
    }

    public void changeLineType(LineType lineType, String level) {
        if (chartFragment != null) {
            chartFragment.changeLineType(lineType, level);
        }
    }

    /**
     * Stored only; onResume applies it together with the jump line type.
     */
    public void setJumpLineLevel(String level) {
        jumpLineLevel = level;
    }

    /**
     * 在onResume时切换K图类型
     */
    public void setJumpLineType(LineType lineType) {
        this.jumpLineType = lineType;
    }

    public InstCodeSQ getInstCodeSQ() {
        return instCodeSQ;
    }

    private void subscribeQuote() {
        // The subscription carries just this instrument's Ei as a string.
        mSubArray.SubAry = "" + instCodeSQ.Ei;
        String subjson = mSubArray.toJson();
        QuoteProxy.getInstance().addPacketListener(mQuoteListener);
        // The listener is added before the request goes out, so replies to it reach
        // mQuoteListener.
        QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subjson), null);
    }

    private void unSubscribeQuote() {
        if (null != mSubArray) {
            String unSubStr = mSubArray.toJson();
            // The unsubscribe payload is the subscribe JSON with the key text SubAry replaced by
            // UnSubAry, sent under the same command.
            String unsubjson = unSubStr.replace("SubAry", "UnSubAry");
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubjson), null);
            // The listener is removed after the unsubscribe request, so no packets reach UIHandler
            // while paused.
            QuoteProxy.getInstance().removePacketListener(mQuoteListener);
        }
    }


    @OnClick(R.id.quotation_container)
    void onMoreDetailClick() {
        // The first tap builds and keeps the dialog; later taps reshow the same instance only when
        // it isn't showing.
        if (moreDetailDialog != null) {
            if (moreDetailDialog.getDialog() == null || !moreDetailDialog.getDialog().isShowing()) {
                moreDetailDialog.show(getChildFragmentManager(), "moreDetailDialog");
            }
        } else {
            FuturesBaseDialog.Builder builder = new FuturesBaseDialog.Builder(getContext());
            builder.setTitle("盘口");
            // Type 1 instruments get the international layout; others get the default one.
            if (instCode.getType() == 1) {
                builder.setContentView(R.layout.dialog_detail_more_international);
            } else {
                builder.setContentView(R.layout.dialog_detail_more);
            }
            builder.setSingleButton(R.string.close, new FuturesBaseDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            builder.setAnimations(R.style.quote_more_dialog_anim);
            moreDetailDialog = builder.create(DetailMoreDialog.class);
            // Seeded with currentQuote, which may be null; UIHandler and onResume push later
            // quotes.
            moreDetailDialog.setData(currentQuote);
            moreDetailDialog.show(getChildFragmentManager(), "moreDetailDialog");
        }
        // Recorded on every tap, even when the dialog was already showing.
        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "handicap");
    }

    @Subscribe
    public void onApplyHJJTPermission(Event.HJJTApplyPermissionEvent hjjtApplyPermissionEvent) {
        Activity activity = getActivity();
        if (activity != null && chartFragment != null && null != hjjtApplyPermissionEvent.getContext())
            chartFragment.applyGoldenStairPermission(hjjtApplyPermissionEvent.getContext());
    }


}
