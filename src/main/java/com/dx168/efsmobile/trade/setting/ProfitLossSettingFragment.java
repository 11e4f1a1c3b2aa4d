/*
 * Shows one holding position, lets the user place a stop-profit/stop-loss order on it, and lists
 * that position's existing orders below. The fragment is the passive side of a presenter: it
 * forwards lifecycle calls, input changes and bus events to ProfitLossSettingPresenter. The
 * presenter pushes data back through the render and show methods and reads inputs through the
 * get*Value methods. Creation must go through a build method, because onViewCreated reads the
 * position or its ID from the arguments. holdingOrder and maxNumber are shared between the render
 * callbacks and the quantity shortcuts, and check gates a new order before the confirmation dialog
 * opens.
 */
package com.dx168.efsmobile.trade.setting;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.dialog.BaseTradeDialog;
import com.dx168.efsmobile.trade.dialog.CancelDialog;
import com.dx168.efsmobile.trade.dialog.SetStopProfitLossDialog;
import com.dx168.efsmobile.trade.setting.presenter.ProfitLossSettingPresenter;
import com.dx168.efsmobile.trade.setting.view.ProfitLossSettingView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.NestedLinearLayoutManager;
import com.dx168.efsmobile.widgets.NestedRecyclerScrollView;
import com.dx168.efsmobile.widgets.NestedRecyclerView;
import com.dx168.efsmobile.widgets.PopTipView;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.StopProfitLossOrder;
import com.dx168.trade.model.e.BuyOrSalType;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.List;

/**
 * Besides the presenter's view contract, the fragment takes callbacks from the trade dialogs and
 * cancel requests from rows of the order list.
 */
@SuppressWarnings("deprecation")
@NBSInstrumented
public class ProfitLossSettingFragment extends BaseFragment implements BaseTradeDialog.TradeDialogListener,
        ProfitLossRecycleAdapter.OnStopProfitLossOrderListener, ProfitLossSettingView {

    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;
    @InjectView(R.id.tv_buy_or_sell_hint)
    TextView buyOrSellHintView;
    @InjectView(R.id.what_is_delegate)
    TextView tvHowToUse;
    @InjectView(R.id.tv_quote_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_profit)
    TextView profitView;
    @InjectView(R.id.tv_number)
    TextView numberView;
    @InjectView(R.id.tv_now_price)
    TextView nowPriceView;
    @InjectView(R.id.tv_avg_price)
    TextView avgPriceView;
    @InjectView(R.id.tv_cost_price)
    TextView costPriceView;
    @InjectView(R.id.setting_number)
    NumberSettingView numberSettingView;
    @InjectView(R.id.tv_one_third)
    TextView oneThridView;
    @InjectView(R.id.tv_one_second)
    TextView oneSecondView;
    @InjectView(R.id.tv_all)
    TextView allView;
    @InjectView(R.id.tv_profit_loss_number)
    TextView profitLossNumberView;
    @InjectView(R.id.cb_profit)
    CheckBox profitCheckBoxView;
    @InjectView(R.id.setting_profit)
    NumberSettingView profitSettingView;
    @InjectView(R.id.tv_profit_hint)
    TextView profitHintView;
    @InjectView(R.id.tv_profit_range)
    TextView profitRangeView;
    @InjectView(R.id.tv_profit_range_number)
    TextView profitRangeNumView;
    @InjectView(R.id.cb_loss)
    CheckBox lossCheckBoxView;
    @InjectView(R.id.setting_loss)
    NumberSettingView lossSettingView;
    @InjectView(R.id.tv_loss_hint)
    TextView lossHintView;
    @InjectView(R.id.tv_loss_range)
    TextView lossRangeView;
    @InjectView(R.id.tv_loss_range_number)
    TextView lossRangeNumView;
    @InjectView(R.id.tv_profit_loss_btn)
    TextView profitLossBtnView;
    @InjectView(R.id.recycler_view)
    NestedRecyclerView recyclerView;
    @InjectView(R.id.scroll_view)
    NestedRecyclerScrollView scrollView;
    @InjectView(R.id.rl_today_entrust_empty)
    RelativeLayout emptyView;

    /**
     * Bundle key for the selected quantity shortcut, so the choice survives re-creation through
     * onSaveInstanceState.
     */
    private static final String KEY_NUMBER_SELECTED_INDEX = "number_selected_index";
    /**
     * The shortcut indices also act as divisors of maxNumber in setSelectedIndex: 1 gives the
     * whole position, 2 half, 3 a third. Index 0, the initial value, selects no shortcut and
     * leaves the quantity untouched.
     */
    private static final int ALL_INDEX = 1;
    private static final int ONE_SECOND_INDEX = 2;
    private static final int ONE_THRID_INDEX = 3;

    /**
     * Assigned in onViewCreated, so the value listeners added in onCreateView depend on that
     * having run.
     */
    ProfitLossSettingPresenter presenter;
    private ProfitLossRecycleAdapter adapter;
    private SetStopProfitLossDialog dialog;
    private CancelDialog cancelDialog;
    private AnimationDrawable animationDrawable;
    /**
     * Filled from the arguments at start and replaced by renderHoldingOrder.
     * updateHoldingOrderData changes its price and profit in place as quotes arrive.
     */
    private HoldingOrder holdingOrder;
    private int numberSelectedIndex = 0;

    /**
     * Argument keys read in onViewCreated; each build method stores exactly one of them.
     */
    public static final String KEY_HOLDING_ORDER_ID = "holding_order_id";
    public static final String KEY_HOLDING_ORDER_DATA = "holding_order_data";
    private PopTipView popTipView;
    /**
     * Largest quantity from the last renderMaxNumber call, never below 0. setSelectedIndex reads
     * it to size the shortcuts.
     */
    private int maxNumber;
    /**
     * Lets only the first renderMaxNumber call reset the quantity to the maximum; later calls only
     * lower a value that is too large.
     */
    private boolean isFirstRenderMaxNumber = true;

    /**
     * Passes the whole position, so the presenter is initialised with it directly; the ID overload
     * hands the presenter only the ID.
     */
    public static ProfitLossSettingFragment build(HoldingOrder holdingOrder) {
        ProfitLossSettingFragment fragment = new ProfitLossSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_HOLDING_ORDER_DATA, holdingOrder);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 仅凭持仓ID创建止盈止损页面
     *
     * @param holdingOrderId 持仓列表ID
     * @return 止盈止损Fragment
     */
    public static ProfitLossSettingFragment build(String holdingOrderId) {
        ProfitLossSettingFragment fragment = new ProfitLossSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HOLDING_ORDER_ID, holdingOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_loss_setting, container, false);
        ButterKnife.inject(this, view);
        popTipView = new PopTipView(getActivity(), PopTipView.PagePosition.PROFIT_LOSS);
        // Only the fact of an edit reaches the presenter; the new value is dropped here, and
        // getNumberValue, getProfitValue and getLossValue expose the current values instead.
        numberSettingView.addOnValueChangedListener(new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String newValue) {
                presenter.numberSettingValueChanged();
            }
        });
        lossSettingView.addOnValueChangedListener(new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String newValue) {
                presenter.lossSettingValueChanged();
            }
        });
        profitSettingView.addOnValueChangedListener(new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String newValue) {
                presenter.profitSettingValueChanged();
            }
        });
        //下划线
        tvHowToUse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHowToUse.getPaint().setAntiAlias(true);//抗锯齿
        // A state change here runs onCheckedChanged through the bound listener, which keeps the
        // profit and loss inputs enabled in step with their boxes.
        profitCheckBoxView.setChecked(true);
        lossCheckBoxView.setChecked(true);
        return view;
    }

    /**
     * Starts the loading animation, which requires the iv_progress image's background to be an
     * AnimationDrawable, and makes the refresh button reload through the presenter.
     */
    private void initProgressWidget() {
        ImageView v = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) v.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the view exists.
        BusProvider.getInstance().register(this);
        //初始化presenter
        presenter = new ProfitLossSettingPresenter();
        holdingOrder = getArguments().getParcelable(KEY_HOLDING_ORDER_DATA);

        // A fragment built from an ID alone has no parcelable position, so the presenter is
        // initialised with the ID instead.
        if (holdingOrder == null) {
            presenter.init(this, getArguments().getString(KEY_HOLDING_ORDER_ID));
        } else {
            presenter.init(this, holdingOrder);
        }

        // Restores the shortcut chosen before re-creation; on a fresh start numberSelectedIndex
        // stays 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_NUMBER_SELECTED_INDEX)) {
            numberSelectedIndex = savedInstanceState.getInt(KEY_NUMBER_SELECTED_INDEX, ONE_SECOND_INDEX);
        }

        //init
        initProgressWidget();
        dialog = new SetStopProfitLossDialog(getActivity());
        dialog.setTradeDialogListener(this);
        //取消操作通用一个dialog
        cancelDialog = new CancelDialog(getActivity());
        cancelDialog.setTradeDialogListener(this);

        adapter = new ProfitLossRecycleAdapter(getActivity());
        adapter.setOnStopProfitLossOrderListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager = new NestedLinearLayoutManager(getActivity(), recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // If maxNumber is still 0 when this runs with a known position and index 2, the quantity
        // becomes 0 / 2 = 0. The first renderMaxNumber call then overwrites it with the maximum.
        setSelectedIndex(numberSelectedIndex);
        // Called last, after the dialogs, adapter and shortcut state exist, because the presenter
        // renders into them.
        presenter.onCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tip popup is dismissed here so it does not outlive the view.
        presenter.onDestroy();
        BusProvider.getInstance().unregister(this);
        popTipView.dismiss();
    }

    private void initEmptyViewVisible() {
        // The placeholder shows when there is no adapter or the adapter holds no orders.
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateHoldingOrderData(Quote quote) {
        // Quotes for other instruments are ignored, as are all quotes that arrive before a
        // position is known.
        if (holdingOrder == null || !quote.id.equals(holdingOrder.wareId)) {
            return;
        }
        // The latest price feeds the position's own profit calculation, so consultFlat below
        // reflects it.
        holdingOrder.newPrice = quote.now;
        holdingOrder.calculateProfitLoss();
        //设置现价
        nowPriceView.setText(QuoteUtil.format(holdingOrder.newPrice, quote.decimalDigits));
        //盈亏金额根据正负显示颜色
        profitView.setText(QuoteUtil.format(holdingOrder.consultFlat, 2));
        profitView.setTextColor(getColor(holdingOrder.consultFlat));
        //现价与昨收对比，大于红色，小于绿色
        nowPriceView.setTextColor(getColor(holdingOrder.newPrice - quote.preClose));
    }

    /**
     * Maps a sign to the quote colours: positive is red, negative green, and zero black. NaN also
     * falls through to black, since both comparisons are false.
     */
    private int getColor(double flag) {
        final int color;
        if (flag > 0) {
            color = getResources().getColor(R.color.quote_price_red);
        } else if (flag < 0) {
            color = getResources().getColor(R.color.quote_price_green);
        } else {
            color = getResources().getColor(R.color.quote_price_black);
        }
        return color;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // The tip is posted 200 ms later on the main thread and anchored to whatever root view the
        // fragment has at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popTipView.showAtBottom(getView());
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * Dispatches on view ID: the submit button opens the confirmation dialog, the three shortcuts
     * set the quantity, and the course link opens a page.
     */
    @OnClick({R.id.tv_profit_loss_btn,
            R.id.tv_all,
            R.id.tv_one_second,
            R.id.tv_one_third,
            R.id.ll_course_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_profit_loss_btn:
                showSetStopProfitLossDialog();
                break;
            case R.id.tv_all:
                setSelectedIndex(ALL_INDEX);
                break;
            case R.id.tv_one_second:
                setSelectedIndex(ONE_SECOND_INDEX);
                break;
            case R.id.tv_one_third:
                setSelectedIndex(ONE_THRID_INDEX);
                break;
            case R.id.ll_course_container:
                gotoStopProfitLossCourse();
                break;
        }
    }

    private void gotoStopProfitLossCourse() {
        // The course page address comes from PageDomain and opens in WebViewActivity.
        getActivity().startActivity(WebViewActivity.buildIntent(getActivity(),
                PageDomain.get(PageDomainType.TRADE_COURSOR_STOP_PROFIT_LOSS_PAGE)));
    }

    private void showSetStopProfitLossDialog() {
        // The fields are parsed only after check passes. A side whose input is disabled is sent as
        // 0, whatever its field still shows.
        if (check()) {
            dialog.setData(holdingOrder.wareId,
                    holdingOrder.swareName,
                    Integer.valueOf(numberSettingView.getValue()),
                    profitSettingView.isEnabled() ? Double.valueOf(profitSettingView.getValue()) : 0,
                    lossSettingView.isEnabled() ? Double.valueOf(lossSettingView.getValue()) : 0);
            dialog.show();
        }
    }

    /**
     * Highlights exactly one shortcut and stores the index so onSaveInstanceState can keep it.
     */
    private void setSelectedIndex(int index) {
        oneThridView.setSelected(index == ONE_THRID_INDEX);
        oneSecondView.setSelected(index == ONE_SECOND_INDEX);
        allView.setSelected(index == ALL_INDEX);
        numberSelectedIndex = index;
        if (holdingOrder != null && index > 0) {
            // Integer division rounds down. For example, maxNumber 10 with index 3 gives 3, while
            // maxNumber 2 with index 3 gives 0, which is raised to 1 so a non-empty position never
            // gets 0. maxNumber 0 keeps 0.
            int number = maxNumber / index;
            if (number == 0 && maxNumber > 0) {
                number = 1;
            }
            numberSettingView.setValue(String.valueOf(number));
        }
    }


    /**
     * Submission rules: a known position, a quantity that is neither empty nor the text "0", at
     * least one of profit and loss enabled, and a non-zero value for every enabled side.
     */
    private boolean check() {
        if (holdingOrder == null) {
            return false;
        } else if (TextUtils.isEmpty(numberSettingView.getValue()) || "0".equals(numberSettingView.getValue())) {
            return false;
        } else if (!profitSettingView.isEnabled() && !lossSettingView.isEnabled()) {
            return false;
        } else if (profitSettingView.isEnabled() && Double.valueOf(profitSettingView.getValue()) == 0) {
            return false;
        } else if (lossSettingView.isEnabled() && Double.valueOf(lossSettingView.getValue()) == 0) {
            return false;
        } else {
            return true;
        }
    }

    @OnCheckedChanged({R.id.cb_profit, R.id.cb_loss})
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Checking a box enables its price input, hint and range label; the range numbers view is
        // left unchanged. A disabled input counts as off in check and is sent as 0 by
        // showSetStopProfitLossDialog.
        switch (view.getId()) {
            case R.id.cb_profit:
                profitSettingView.setEnabled(isChecked);
                profitHintView.setEnabled(isChecked);
                profitRangeView.setEnabled(isChecked);
                break;
            case R.id.cb_loss:
                lossSettingView.setEnabled(isChecked);
                lossHintView.setEnabled(isChecked);
                lossRangeView.setEnabled(isChecked);
                break;

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_NUMBER_SELECTED_INDEX, numberSelectedIndex);
    }

    @Override
    public void onTradeOk(boolean isCanceOk) {
        // Reloads whatever isCanceOk says.
        presenter.refresh();
    }

    @Override
    public void onCancel(StopProfitLossOrder stopProfitLossOrder) {
        // Reached when a row of the order list asks to cancel.
        cancelDialog.setData(stopProfitLossOrder);
        cancelDialog.show();
    }

    @Subscribe
    public void onTradeServeStatusChangedEvent(Event.TradeServeStatusChanged event) {
        // The progress text updates even when the fragment is hidden. The refresh on reconnect, or
        // the spinner on disconnect, happens only while the fragment is visible to the user.
        if (progressWidget != null) {
            progressWidget.notifyUpdateProgressText();
        }
        if (getUserVisibleHint()) {
            if (progressWidget != null) {
                //连接成功
                if (event.isConnected) {
                    presenter.refresh();
                } else { //连接断开
                    progressWidget.showProgress();
                }
            }
        }
    }

    @Subscribe
    public void onOrderStateChanged(Event.TradeOrderStatusChanged tradeOrderStatusChanged) {
        // Changes to order state trigger a reload only while the user can see this screen.
        if (getUserVisibleHint()) {
            presenter.refresh();
        }
    }

    //////////////////////////ProfitLossSettingView///////////////////////

    @Override
    public void renderStopProfitLossOrders(List<StopProfitLossOrder> orders) {
        // Orders that arrive before the adapter exists are dropped.
        if (adapter != null) {
            adapter.setData(orders);
            initEmptyViewVisible();
        }
    }

    @Override
    public void renderHoldingOrder(HoldingOrder holdingOrder) {
        // The field is stored before any check, so it always holds the latest pushed position. The
        // instrument's category supplies decimal digits for price text and for the price inputs'
        // scale; with no category, nothing is drawn.
        this.holdingOrder = holdingOrder;
        final Category category = CategoryHelper.getCategoryById(getActivity(), holdingOrder.getQuoteId());
        if (holdingOrder != null && category != null) {
            lossSettingView.setScale(category.decimalDigits);
            profitSettingView.setScale(category.decimalDigits);
            // A buy shows the buy average price and goodsNum; any other side shows the sell
            // average price and rhNumber.
            if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {
                buyOrSellHintView.setText("买");
                avgPriceView.setText(QuoteUtil.format(holdingOrder.bavgPrice, category.decimalDigits));
                buyOrSellHintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_order_buy));
                numberView.setText(String.valueOf(holdingOrder.goodsNum));
            } else {
                buyOrSellHintView.setText("卖");
                avgPriceView.setText(QuoteUtil.format(holdingOrder.savgPrice, category.decimalDigits));
                buyOrSellHintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_order_sell));
                numberView.setText(String.valueOf(holdingOrder.rhNumber));
            }
            quoteNameView.setText(holdingOrder.swareName);
            profitView.setText(QuoteUtil.format(holdingOrder.consultFlat, 2));
            costPriceView.setText(QuoteUtil.format(holdingOrder.consultCost, category.decimalDigits));
            nowPriceView.setText(QuoteUtil.format(holdingOrder.newPrice, category.decimalDigits));
            //盈亏金额根据数字正负显示颜色（红绿黑）
            profitView.setTextColor(getColor(holdingOrder.consultFlat));
        }
    }

    @Override
    public void renderQuote(Quote quote) {
        // Quotes can be delivered after the view is gone; a null getView() means there is nothing
        // to update.
        if (getView() == null) {
            return;
        }
        updateHoldingOrderData(quote);
    }

    @Override
    public void renderProfitPrecent(String profitPrecent) {
        profitHintView.setText("盈利" + profitPrecent + "%");
    }

    @Override
    public void renderLossPrecent(String lossPrecent) {
        lossHintView.setText("亏损" + lossPrecent + "%");
    }

    @Override
    public void renderProfitRange(double min, double max) {
        // Bounds are printed with Java's double formatting, so min 1 and max 3 show as "1.0~3.0".
        // The same bounds also limit what the input accepts.
        profitRangeNumView.setText(min + "~" + max);
        profitSettingView.setRangeLimit(min, max);
    }

    @Override
    public void renderLossRange(double min, double max) {
        lossRangeNumView.setText(min + "~" + max);
        lossSettingView.setRangeLimit(min, max);
    }

    /**
     * 渲染默认止盈止损值
     */
    @Override
    public void renderDefault(double gd, double kd) {
        // Defaults fill only a side the user has not edited, so a refresh does not overwrite
        // manual input.
        if (!profitSettingView.isChanged)
            profitSettingView.setValue(String.valueOf(gd));
        if (!lossSettingView.isChanged) {
            lossSettingView.setValue(String.valueOf(kd));
        }
    }

    @Override
    public void renderMaxNumber(int maxNumber) {
        // A non-positive maximum becomes 0 with range 0..0; otherwise the range is 1..maxNumber.
        if (maxNumber <= 0) {
            maxNumber = 0;
            numberSettingView.setRangeLimit(0, maxNumber);
        } else {
            numberSettingView.setRangeLimit(1, maxNumber);
        }
        this.maxNumber = maxNumber;
        // If the current text does not parse, currentValue stays at maxNumber and is therefore not
        // lowered below.
        int currentValue = maxNumber;
        try {
            currentValue = Integer.valueOf(numberSettingView.getValue());
        } catch (NumberFormatException e) {
        }
        //初次设置最大值直接为最大可用数
        if (isFirstRenderMaxNumber) {
            isFirstRenderMaxNumber = false;
            numberSettingView.setValue(String.valueOf(maxNumber));
        } else if (currentValue > maxNumber) {
            numberSettingView.setValue(String.valueOf(maxNumber));
        }
    }

    //获取止盈止损修改数量的值
    @Override
    public int getNumberValue() {
        // Integer.valueOf throws NumberFormatException on empty or non-integer text, so this
        // relies on the field holding a valid number.
        return Integer.valueOf(numberSettingView.getValue());
    }

    @Override
    public double getProfitValue() {
        return Double.valueOf(profitSettingView.getValue());
    }

    @Override
    public double getLossValue() {
        return Double.valueOf(lossSettingView.getValue());
    }

    @Override
    public void showLoadding() {
        progressWidget.showProgress();
    }

    @Override
    public void showContent() {
        progressWidget.showContent();
    }

    @Override
    public void showError() {
        // An error replaces only the loading state; content already on screen stays visible when a
        // later load fails.
        if (!progressWidget.isContentDisplayed()) {
            progressWidget.showError();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
