/*
 * Base for the spot open and close order pages. onViewCreated wires the shared views. It then
 * either fetches the trade config or goes straight to initCategory, and afterCategoryInit fills
 * the limits from the config and subscribes to quotes. Quotes arrive off the main thread: they are
 * stored in quote and applied in a posted runnable that refreshes the price, range and fees. The
 * quote subscription follows the visible hint, onResume and onPause, guarded by quoteSubscribed.
 * onOperationClick validates the input and builds one of three order parameter types for a dialog.
 */
package com.dx168.efsmobile.trade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteDetail;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.dialog.CreateLimitBidDialog;
import com.dx168.efsmobile.trade.dialog.CreateMarketBidDialog;
import com.dx168.efsmobile.trade.dialog.NotificationDialog;
import com.dx168.efsmobile.trade.dialog.ProfitLossDialog;
import com.dx168.efsmobile.trade.dialog.QuickCloseDialog;
import com.dx168.efsmobile.trade.event.NewMarketPrice;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.menu.OperationType;
import com.dx168.efsmobile.trade.menu.PriceType;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.FiveSalesView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.QuotePriceView;
import com.dx168.efsmobile.trade.widget.WeightTypeView;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.gg.TradeConfig;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 现货(PMEC)建仓/平仓页面的基类: 品种行情与五档、市价/限价切换、价格与重量输入、
 * 最大点差、限价单的止盈止损, 以及下单确认框。子类决定布局、品种和交易方向。
 * The trade config (10000) is loaded once when none is cached, before initCategory runs, because
 * the category lists and every limit come from it.
 */
public abstract class BaseManageBidFragment extends BaseFragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set by ButterKnife.inject in onCreateView; these fields are null before that.
     */
    @InjectView(R.id.quote_price_view)
    QuotePriceView quotePriceView;
    @InjectView(R.id.five_sales_view)
    FiveSalesView fiveSalesView;
    @InjectView(R.id.rg_price_type)
    RadioGroup priceTypeGroup;
    @InjectView(R.id.ll_market_price_container)
    LinearLayout marketPriceContainer;
    @InjectView(R.id.nsv_max_spread)
    NumberSettingView maxSpreadSetting;
    @InjectView(R.id.ll_limit_price_container)
    LinearLayout limitPriceContainer;
    @InjectView(R.id.nsv_price)
    NumberSettingView priceSetting;
    @InjectView(R.id.tv_price_range)
    TextView priceRangeView;
    @InjectView(R.id.tv_profit_loss)
    TextView profitLossView;
    @InjectView(R.id.nsv_weight)
    NumberSettingView weightSetting;
    @InjectView(R.id.tv_weight_type)
    TextView weightTypeView;
    @InjectView(R.id.tv_max_weight)
    TextView maxWeightView;
    @InjectView(R.id.tv_commission)
    TextView commissionView;
    @InjectView(R.id.tv_bid_bond)
    TextView bidBondView;
    @InjectView(R.id.tv_operation)
    TextView operationButton;
    @InjectView(R.id.fl_chart_container)
    FrameLayout chartContainer;
    @InjectView(R.id.iv_quote)
    ImageView chartSwitch;

    /**
     * Null until initCategory runs, and null whenever no category is tradeable; most handlers
     * return early in that case.
     */
    protected Category currentCategory;
    protected Operation operation;
    /**
     * Flipped by the chart switch; it decides whether the next tap starts or stops the chart.
     */
    protected boolean isChartShowing = false;
    protected HomeChartFragment homeChartFragment;

    /**
     * Starts as market price; initViews applies it again through setPriceType so the containers
     * match.
     */
    private PriceType priceType = PriceType.MARKET_PRICE;
    /**
     * Latest quote. It is written on the quote thread and read on the main thread by the posted
     * update. It is cleared on a category change so the old prices are not reused.
     */
    private Quote quote;
    private boolean quoteSubscribed;
    /**
     * Limit price bounds from setPriceRange. Both are 0 while the previous close or the spread is
     * unknown, and checkInputValidity then refuses every limit price.
     */
    private double dropStopPrice;
    private double riseStopPrice;
    /**
     * Max-spread bounds from the config, checked only for market orders.
     */
    private double minSpread;
    private double maxSpread;
    /**
     * Weight bounds set by setupMaxWeight; the minimum also sets the lowest weight the posted
     * check allows.
     */
    private double minWeight;
    private double maxWeight;
    /**
     * Unit suffix shown after weights; it stays kg until initDatas reads a config.
     */
    private String weightUnit = "kg";
    /**
     * Preset weights from the config; an empty list makes the weight type tap do nothing.
     */
    private List<String> weightTypes = new ArrayList<>();
    /**
     * Built lazily from weightTypes. initDatas drops it so a new category rebuilds it with new
     * entries.
     */
    private WeightTypeView weightTypePopup;

    //限价单的止盈止损, 0为不设置
    private double stopProfitPrice;
    private double stopLossPrice;
    /**
     * Created on the first tap and reused; onCategoryChanged clears its text.
     */
    private ProfitLossDialog profitLossDialog;

    /**
     * Hint dialogs, each built on its first tap and reused after that.
     */
    private NotificationDialog buyDialog;
    private NotificationDialog sellBuyRangeDialog;
    private NotificationDialog maxSpreadDialog;
    /**
     * The pending config request; onDestroyView cancels it so its result is not delivered after
     * the view is gone.
     */
    private Subscription configSubscription;

    /**
     * The layout has to contain every id the view injector looks up, or inject throws.
     */
    protected abstract int getLayoutResource();

    /**
     * 初始化当前品种, 无可交易品种时返回null
     */
    protected abstract Category initCategory();

    /**
     * Read once in onViewCreated before the views are set up. BUY takes the sell price; any other
     * value takes the buy price.
     */
    protected abstract Operation getOperation();

    /**
     * Called before initViews and before any category exists, so only the bound button is
     * available.
     */
    protected abstract void initOperationButton(TextView operationButton);

    /**
     * true: 平仓(按品种与方向市价平掉持仓), false: 建仓
     */
    public boolean isClose() {
        // A subclass that returns true hides the price type choice and sends the order down the
        // close path in onOperationClick.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated argument fields from the arguments bundle, so the subclasses can
        // read them in initCategory.
        FragmentArgs.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // operation has to be set before initViews, because fiveSalesView and the fee code read
        // it.
        operation = getOperation();
        initOperationButton(operationButton);
        initViews();
        // An empty quote list means no config is cached. In that case the config is fetched first,
        // and initCategory runs only when it arrives.
        if (TradeHelper.getQuotes(getActivity()).isEmpty()) {
            loadTradeConfig();
        } else {
            currentCategory = initCategory();
            afterCategoryInit();
        }
    }

    private void initViews() {
        fiveSalesView.setOperation(operation);
        fiveSalesView.setFiveSalesListener(new FiveSalesView.FiveSalesListener() {
            @Override
            public void onMarketPrice(float price) {
                if (!priceSetting.isChanged()) {
                    priceSetting.setValue(String.valueOf(price));
                }
            }

            @Override
            public void onItemClicked(android.graphics.Point point, float price, int textColor) {
                // Tapping a level fixes the price: marking it changed stops later quotes from
                // overwriting it.
                priceSetting.setValue(String.valueOf(price));
                priceSetting.setChanged(true);
                updateFee();
            }
        });
        priceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the limit button means market.
                setPriceType(checkedId == R.id.rb_limit_price ? PriceType.LIMIT_PRICE : PriceType.MARKET_PRICE);
            }
        });
        // One listener is shared by price and weight, so editing either one recomputes the fees.
        NumberSettingView.OnValueChangedListener feeListener = new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                updateFee();
            }
        };
        priceSetting.addOnValueChangedListener(feeListener);
        weightSetting.addOnValueChangedListener(feeListener);
        // 平仓只能按市价
        if (isClose()) {
            priceTypeGroup.setVisibility(View.GONE);
        }
        // Sets the containers and background to the market state. The fee update returns early
        // here because no category exists yet.
        setPriceType(PriceType.MARKET_PRICE);
    }

    /**
     * 没有缓存的交易配置时先查询(10000), 保存后再初始化品种
     */
    private void loadTradeConfig() {
        // The result is observed on the main thread so the callbacks can touch views.
        configSubscription = TradeApi.getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<TradeConfig>(getActivity()) {
                    @Override
                    public void onNext(TradeConfig tradeConfig) {
                        // A failed result is not stored, but initCategory still runs against
                        // whatever config is cached.
                        if (tradeConfig.isSuccess()) {
                            TradeHelper.setOnlineTradeConfig(getActivity(), tradeConfig);
                        }
                        // The answer can arrive after the view is destroyed; this check keeps
                        // initCategory from touching released views.
                        if (getView() != null) {
                            currentCategory = initCategory();
                            afterCategoryInit();
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        // The toast is shown only while the view exists.
                        super.onError(e);
                        if (getView() != null) {
                            ToastUtil.getInstance().showToast(e.msg);
                        }
                    }
                });
    }

    protected void afterCategoryInit() {
        // No tradeable category: the button is disabled and nothing is subscribed.
        if (currentCategory == null) {
            operationButton.setEnabled(false);
            return;
        }
        // A category looked up by its quote id carries no trade id yet; the trade config names it.
        if (TextUtils.isEmpty(currentCategory.tradeId)) {
            // If several entries share the category id, the last match wins.
            for (TradeConfig.QuoteConfig quoteConfig : TradeHelper.getQuotes(getActivity())) {
                if (currentCategory.id.equals(quoteConfig.getCategoryId())) {
                    currentCategory.tradeId = quoteConfig.getID();
                }
            }
            if (!TextUtils.isEmpty(currentCategory.tradeId)) {
                initDatas(currentCategory.tradeId);
            }
        }
        // Sets the category for the order book and the range; the range shows -- until a previous
        // close and a spread are both known.
        fiveSalesView.setCategory(currentCategory);
        setPriceRange(currentCategory);
        // Only the visible page subscribes; setUserVisibleHint and onResume cover the times the
        // page becomes visible later.
        if (getUserVisibleHint()) {
            subscribeQuote();
        }
    }

    /**
     * 切换品种后刷新: 清空旧行情, 读取新品种的交易配置, 重新订阅
     */
    protected void onCategoryChanged() {
        // With no quote, getMarketPrice returns 0, so the old category's prices cannot feed the
        // new category's fees and orders before a fresh quote arrives.
        quote = null;
        fiveSalesView.setCategory(currentCategory);
        // Returns the limit price to following the market.
        priceSetting.setChanged(false);
        stopProfitPrice = 0;
        stopLossPrice = 0;
        profitLossView.setText("");
        if (profitLossDialog != null) {
            profitLossDialog.clearProfitLossText();
        }
        // Expects currentCategory to be non-null with its trade id set.
        initDatas(currentCategory.tradeId);
        if (getUserVisibleHint()) {
            subscribeQuote();
        }
    }

    /**
     * 根据交易配置初始化: 重量档位、最大点差、价格精度、可建仓重量
     */
    protected void initDatas(String tradeId) {
        // Without a config entry for this id nothing changes, and the previous limits stay.
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(getActivity(), tradeId);
        if (quoteConfig == null) {
            return;
        }
        weightUnit = TradeUtil.getTradeUnit(getActivity(), tradeId);
        String[] metrics = TradeUtil.getPriceMetric(getActivity(), tradeId);
        // Copied into a mutable list; a null result becomes an empty list, which disables the
        // preset popup.
        weightTypes = metrics == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(metrics));
        // Dropping the popup forces it to be rebuilt from the new presets on the next tap.
        weightTypePopup = null;
        // For example, an entry "100" with unit "kg" is shown as "100kg".
        weightTypeView.setText(weightTypes.isEmpty() ? "" : weightTypes.get(0) + weightUnit);

        // The spread values always come from the market entry for this direction, whatever the
        // price type.
        OperationType marketType = operation == Operation.BUY ? OperationType.MARKET_PRICE_BUY : OperationType.MARKET_PRICE_SELL;
        // The last argument selects the value: 1 is stored as the maximum, 2 as the minimum, and 3
        // becomes the starting value shown.
        maxSpread = TradeUtil.getMarketMaxSpread(getActivity(), tradeId, marketType, 1);
        minSpread = TradeUtil.getMarketMaxSpread(getActivity(), tradeId, marketType, 2);
        maxSpreadSetting.setRangeLimit(minSpread, maxSpread);
        // Any spread the user typed is replaced with the configured default on every call.
        maxSpreadSetting.setValue(String.valueOf(TradeUtil.getMarketMaxSpread(getActivity(), tradeId, marketType, 3)));

        // The category's decimal digits set how many places the price input keeps.
        priceSetting.setScale(currentCategory.decimalDigits);
        if (quoteConfig.getOpenLimit() != null) {
            // The price steps by the configured minimum price unit when an open limit exists.
            priceSetting.setUnit(quoteConfig.getOpenLimit().getMinPriceUnit());
        }
        // The weight limits are set before updateFee, so the fees read the new weight.
        setupMaxWeight();
        updateFee();
    }

    /**
     * 可建仓重量范围取交易配置的最小/最大总重量; 平仓时上限不限
     */
    private void setupMaxWeight() {
        String tradeId = currentCategory.tradeId;
        minWeight = TradeUtil.getMinTotalWeight(getActivity(), tradeId);
        maxWeight = TradeUtil.getMaxTotalWeight(getActivity(), tradeId);
        // The range is applied right away; the label and the raise to the minimum happen in the
        // posted step.
        weightSetting.setRangeLimit(minWeight, maxWeight);
        // The views are filled after the pending layout pass, once the range is in place.
        weightSetting.post(BaseManageBidFragment$$Lambda$4.lambdaFactory$(this));
    }

    /**
     * Runs later from the weight view's queue, so the fragment may no longer have a view, and it
     * returns before touching views in that case. A weight below the minimum is raised to it: a
     * value of 0 with a minimum of 1.0 becomes "1.0".
     */
    static void _lambda$setupMaxWeight$3(BaseManageBidFragment fragment) {
        if (fragment.getView() == null) {
            return;
        }
        // The maximum is formatted with zero decimals and followed by the unit.
        fragment.maxWeightView.setText("最大" + QuoteUtil.format(fragment.maxWeight, 0) + fragment.weightUnit);
        if (Double.parseDouble(fragment.weightSetting.getValue()) < fragment.minWeight) {
            fragment.weightSetting.setValue(String.valueOf(fragment.minWeight));
        }
    }

    /**
     * 价格范围: 跌停价 至 涨停价(昨收 ± 限价价差); 未收到行情前不可知
     * The spread is read by the category's trade id (the config is keyed by it, not by the quote id
     * that TradeUtil.getLimitSpread looks up).
     */
    protected void setPriceRange(Category category) {
        TradeConfig.QuoteConfig quoteConfig = TextUtils.isEmpty(category.tradeId) ? null
                : TradeHelper.getQuoteConfig(getActivity(), category.tradeId);
        double spread = quoteConfig != null && quoteConfig.getOpenLimit() != null ? quoteConfig.getOpenLimit().getLimitSpread() : -1;
        // Before a previous close is known, or when no spread is configured, the range is unknown,
        // both bounds become 0 and the label shows --.
        if (category.getPreClose() <= 0 || spread < 0) {
            dropStopPrice = 0;
            riseStopPrice = 0;
            priceRangeView.setText("--");
            return;
        }
        // For example, a previous close of 3500.0 with a spread of 175 gives a range of 3325.0 to
        // 3675.0.
        dropStopPrice = category.getPreClose() - spread;
        riseStopPrice = category.getPreClose() + spread;
        // The input limit changes only in this branch; in the unknown case the previous limit
        // stays on the price input.
        priceSetting.setRangeLimit(dropStopPrice, riseStopPrice);
        priceRangeView.setText(QuoteUtil.format(dropStopPrice, category.decimalDigits) + "-"
                + QuoteUtil.format(riseStopPrice, category.decimalDigits));
    }

    private void setPriceType(PriceType priceType) {
        this.priceType = priceType;
        // Exactly one of the two containers is visible at a time.
        marketPriceContainer.setVisibility(priceType == PriceType.MARKET_PRICE ? View.VISIBLE : View.GONE);
        limitPriceContainer.setVisibility(priceType == PriceType.LIMIT_PRICE ? View.VISIBLE : View.GONE);
        fiveSalesView.setSelectedBackground(priceType);
        updateFee();
    }

    protected void subscribeQuote() {
        if (currentCategory == null) {
            return;
        }
        // Set first, so unsubscribeQuote knows this fragment holds the subscription.
        quoteSubscribed = true;
        // Registers for this category only; the id check below still drops any quote for another
        // id.
        MessageProxy.getInstance().subscribe(Collections.singletonList(currentCategory), new MessageProxy.OnQuoteListener() {
            @Override
            public void onNewQuote(Quote newQuote) {
                // Drops quotes whose id differs from the current category, for example after a
                // switch while the old stream still delivers.
                if (currentCategory != null && TextUtils.equals(newQuote.getSid(), currentCategory.id)) {
                    fiveSalesView.update(newQuote);
                    updateView(newQuote);
                }
            }

            @Override
            public void onQiankun(Qiankun qiankun) {
            }
        });
    }

    /**
     * Only the fragment that subscribed drops the shared subscription, so a page in the
     * background cannot cut off the visible one.
     */
    protected void unsubscribeQuote() {
        if (quoteSubscribed) {
            quoteSubscribed = false;
            MessageProxy.getInstance().unsubscribe();
        }
    }

    /**
     * Called on the quote thread; the views are refreshed on the main thread.
     */
    private void updateView(Quote newQuote) {
        // The field is written before posting, and each posted run reads the field, not its own
        // argument, so queued runs all apply the newest quote.
        quote = newQuote;
        View view = getView();
        if (view != null) {
            view.post(BaseManageBidFragment$$Lambda$7.lambdaFactory$(this));
        }
    }

    /**
     * Runs on the main thread; it returns if the view is gone or the quote was cleared by a
     * category change in between.
     */
    static void _lambda$updateView$6(BaseManageBidFragment fragment) {
        Quote quote = fragment.quote;
        if (fragment.getView() == null || quote == null) {
            return;
        }
        fragment.quotePriceView.update(new QuoteDetail(quote));
        // The range is recomputed on every tick, so a range that showed -- fills in once the
        // category has a previous close.
        fragment.setPriceRange(fragment.currentCategory);
        double marketPrice = fragment.getMarketPrice();
        // The side price is also published on the bus as a NewMarketPrice for other listeners.
        BusProvider.getInstance().post(new NewMarketPrice(marketPrice));
        // The limit price follows the market until the user sets it.
        if (!fragment.priceSetting.isChanged()) {
            fragment.priceSetting.setValue(QuoteUtil.format(marketPrice, fragment.currentCategory.decimalDigits));
        }
        fragment.updateFee();
    }

    /**
     * 买入按卖一价成交, 卖出按买一价成交
     */
    private double getMarketPrice() {
        if (quote == null) {
            return 0;
        }
        return operation == Operation.BUY ? quote.sell : quote.buy;
    }

    private double getOrderPrice() {
        // A limit order uses the typed price; a market order uses the current side price, which is
        // 0 with no quote.
        return priceType == PriceType.LIMIT_PRICE ? TradeUtil.parseDouble(priceSetting.getValue()) : getMarketPrice();
    }

    /**
     * 参考手续费与履约准备金
     */
    private void updateFee() {
        // Fees need a resolved trade id and a live view; before that, the labels keep their old
        // text.
        if (currentCategory == null || TextUtils.isEmpty(currentCategory.tradeId) || getView() == null) {
            return;
        }
        double price = getOrderPrice();
        double weight = TradeUtil.parseDouble(weightSetting.getValue());
        String tradeId = currentCategory.tradeId;
        // The commission uses the full price type and direction, unlike the deposit below.
        double commission = TradeUtil.calculateFee(getActivity(), tradeId, price, weight, getOperationType());
        // The deposit rate is configured per price type only (the buy entries).
        double bidBond = TradeUtil.calculateBidbond(getActivity(), tradeId, price, weight,
                priceType == PriceType.LIMIT_PRICE ? OperationType.LIMIT_PRICE_BUY : OperationType.MARKET_PRICE_BUY);
        // A negative result shows --; otherwise the formatted amount is followed by the yuan sign.
        commissionView.setText(commission < 0 ? "--" : TradeUtil.transformdouble2FormatString(commission) + "元");
        bidBondView.setText(bidBond < 0 ? "--" : TradeUtil.transformdouble2FormatString(bidBond) + "元");
    }

    /**
     * Maps the price type and direction to one of four types, for example limit plus SELL gives
     * LIMIT_PRICE_SELL.
     */
    private OperationType getOperationType() {
        if (priceType == PriceType.LIMIT_PRICE) {
            return operation == Operation.BUY ? OperationType.LIMIT_PRICE_BUY : OperationType.LIMIT_PRICE_SELL;
        }
        return operation == Operation.BUY ? OperationType.MARKET_PRICE_BUY : OperationType.MARKET_PRICE_SELL;
    }

    @OnClick(R.id.tv_operation)
    public void onOperationClick() {
        // Nothing is sent without a category or with invalid input; checkInputValidity shows its
        // own message.
        if (currentCategory == null || !checkInputValidity()) {
            return;
        }
        String tradeId = currentCategory.tradeId;
        double price = getOrderPrice();
        double weight = TradeUtil.parseDouble(weightSetting.getValue());
        // The wire direction is 1 for BUY and 2 otherwise.
        int dir = operation == Operation.BUY ? 1 : 2;
        // qty is the weight in trade steps, rounded up: a weight of 250 with a step of 100 gives
        // 3.
        int qty = (int) Math.ceil(weight / TradeUtil.getTradeStepUnit(getActivity(), tradeId));
        // The close path always goes to a market close, because isClose hides the price type
        // choice.
        if (isClose()) {
            Parameter.CloseBatchMarketOrder order = new Parameter.CloseBatchMarketOrder();
            order.ID = tradeId;
            order.dir = dir;
            order.qty = qty;
            order.price = price;
            order.weight = weight;
            // The spread text is cut to an int, so "5.8" is sent as 5.
            order.pt = (int) TradeUtil.parseDouble(maxSpreadSetting.getValue());
            QuickCloseDialog dialog = new QuickCloseDialog(getActivity());
            dialog.setData(order, TradeUtil.calculateFee(getActivity(), tradeId, price, weight, getOperationType()), tradeId, currentCategory.name);
            dialog.show();
        } else if (priceType == PriceType.MARKET_PRICE) {
            Parameter.OpenMarketOrderParameter parameter = new Parameter.OpenMarketOrderParameter();
            parameter.id = tradeId;
            parameter.dir = dir;
            parameter.qty = qty;
            parameter.price = price;
            parameter.weight = weight;
            parameter.pt = (int) TradeUtil.parseDouble(maxSpreadSetting.getValue());
            parameter.commission = TradeUtil.calculateFee(getActivity(), tradeId, price, weight, getOperationType());
            parameter.bidBond = TradeUtil.calculateBidbond(getActivity(), tradeId, price, weight, OperationType.MARKET_PRICE_BUY);
            CreateMarketBidDialog dialog = new CreateMarketBidDialog(getActivity());
            dialog.setMarketOrderData(parameter, currentCategory, operation);
            dialog.show();
        } else {
            Parameter.LimitPriceOrderParameter parameter = new Parameter.LimitPriceOrderParameter();
            parameter.id = tradeId;
            parameter.dir = dir;
            parameter.qty = qty;
            parameter.price = price;
            parameter.weight = weight;
            // A stored 0 means the stop is not set; the dialog's save callback stores 0 for an
            // unchecked box.
            parameter.tpPrice = stopProfitPrice;
            parameter.slPrice = stopLossPrice;
            parameter.eType = 21;
            parameter.commission = TradeUtil.calculateFee(getActivity(), tradeId, price, weight, getOperationType());
            parameter.bidBond = TradeUtil.calculateBidbond(getActivity(), tradeId, price, weight, OperationType.LIMIT_PRICE_BUY);
            CreateLimitBidDialog dialog = new CreateLimitBidDialog(getActivity());
            dialog.setLimitPriceOrderParameter(parameter, currentCategory, operation);
            dialog.show();
        }
    }

    /**
     * 下单前检查: 重量不为0; 限价须在跌停价与涨停价之间; 市价的最大点差须在配置范围内
     */
    private boolean checkInputValidity() {
        // The weight is checked first for every price type; an empty or zero value asks the user
        // for a weight.
        double weight = TradeUtil.parseDouble(weightSetting.getValue());
        if (weight <= 0) {
            ToastUtil.getInstance().showToast("请输入" + (isClose() ? "平仓" : "建仓") + "重量");
            return false;
        }
        if (priceType == PriceType.LIMIT_PRICE) {
            double price = TradeUtil.parseDouble(priceSetting.getValue());
            // riseStopPrice of 0 means the range is unknown, so every limit price is refused until
            // then. With a range of 3325 to 3675, 3700 is refused and both ends are accepted.
            if (riseStopPrice <= 0 || price < dropStopPrice || price > riseStopPrice) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("限价须在" + priceRangeView.getText() + "之间")
                        .setPositiveButton("确定", BaseManageBidFragment$$Lambda$5.lambdaFactory$())
                        .show();
                return false;
            }
        } else {
            double spread = TradeUtil.parseDouble(maxSpreadSetting.getValue());
            // Both bounds are inclusive: with a range of 0 to 50, both 0 and 50 pass.
            if (spread < minSpread || spread > maxSpread) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("最大点差须在" + QuoteUtil.format(minSpread, 0) + "-" + QuoteUtil.format(maxSpread, 0) + "之间")
                        .setPositiveButton("确定", BaseManageBidFragment$$Lambda$6.lambdaFactory$())
                        .show();
                return false;
            }
        }
        return true;
    }

    /**
     * Both alert buttons only close their dialog.
     */
    static void _lambda$checkInputValidity$4(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void _lambda$checkInputValidity$5(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 限价单的止盈止损设置
     */
    @OnClick(R.id.tv_profit_loss)
    public void onProfitLossClick() {
        if (currentCategory == null) {
            return;
        }
        // The dialog and its save listener are made once; later taps reuse them.
        if (profitLossDialog == null) {
            profitLossDialog = new ProfitLossDialog(getActivity());
            profitLossDialog.setOnSaveProfitLossListener(new ProfitLossDialog.OnSaveProfitLossListener() {
                @Override
                public void saveProfitLoss(String stopProfit, String stopLoss, boolean checkedProfit, boolean checkedLoss) {
                    // An unchecked box stores 0 for that side. The label is empty only when both
                    // sides are 0.
                    stopProfitPrice = checkedProfit ? TradeUtil.parseDouble(stopProfit) : 0;
                    stopLossPrice = checkedLoss ? TradeUtil.parseDouble(stopLoss) : 0;
                    profitLossView.setText(stopProfitPrice == 0 && stopLossPrice == 0 ? "" : "止盈" + stopProfitPrice + " 止损" + stopLossPrice);
                }
            });
        }
        // Refreshed on every tap, because the category and the typed price may have changed since
        // the dialog was made.
        profitLossDialog.setCategory(currentCategory);
        profitLossDialog.setOperation(operation);
        profitLossDialog.setStopLossProfitHint(currentCategory.tradeId, priceSetting.getValue());
        profitLossDialog.show();
    }

    @OnClick(R.id.tv_weight_type)
    public void onWeightTypeClick() {
        // With no presets for this category there is nothing to choose.
        if (weightTypes.isEmpty()) {
            return;
        }
        if (weightTypePopup == null) {
            weightTypePopup = new WeightTypeView(getActivity(), weightTypes, weightUnit);
            weightTypePopup.setOnTypeSelectListener(new WeightTypeView.OnTypeSelectListener() {
                @Override
                public void onTypeSelect(int index) {
                    weightTypeView.setText(weightTypes.get(index) + weightUnit);
                    // Setting the weight value also fires the shared fee listener, which
                    // recomputes the fees.
                    weightSetting.setValue(weightTypes.get(index));
                }
            });
        }
        weightTypePopup.showAtDropDownLeft(weightTypeView);
    }

    @OnClick(R.id.iv_buy_hint)
    public void onBuyDialogShow() {
        // Built on the first tap and reused for later taps.
        if (buyDialog == null) {
            buyDialog = new NotificationDialog(getActivity());
            buyDialog.setTitle("市价单按成交时的报价成交, 限价单在行情达到委托价时成交");
            buyDialog.setNeutralButton("我知道了", BaseManageBidFragment$$Lambda$1.lambdaFactory$(this));
        }
        buyDialog.show();
    }

    /**
     * The neutral button only closes the dialog it was set on.
     */
    static void _lambda$onBuyDialogShow$0(BaseManageBidFragment fragment, View view) {
        fragment.buyDialog.dismiss();
    }

    @OnClick(R.id.iv_price_range_hint)
    public void onSellBuyRangeDialogShow() {
        if (sellBuyRangeDialog == null) {
            sellBuyRangeDialog = new NotificationDialog(getActivity());
            sellBuyRangeDialog.setTitle("限价单的委托价须在当日跌停价与涨停价之间");
            sellBuyRangeDialog.setNeutralButton("我知道了", BaseManageBidFragment$$Lambda$2.lambdaFactory$(this));
        }
        sellBuyRangeDialog.show();
    }

    static void _lambda$onSellBuyRangeDialogShow$1(BaseManageBidFragment fragment, View view) {
        fragment.sellBuyRangeDialog.dismiss();
    }

    @OnClick(R.id.iv_max_spread_hint)
    public void onMaxSpreadHintShow() {
        if (maxSpreadDialog == null) {
            maxSpreadDialog = new NotificationDialog(getActivity());
            maxSpreadDialog.setTitle("最大点差是指成交价和下单价的最大波动范围");
            maxSpreadDialog.setNeutralButton("我知道了", BaseManageBidFragment$$Lambda$3.lambdaFactory$(this));
        }
        maxSpreadDialog.show();
    }

    static void _lambda$onMaxSpreadHintShow$2(BaseManageBidFragment fragment, View view) {
        fragment.maxSpreadDialog.dismiss();
    }

    @OnClick(R.id.iv_quote)
    public void onChartSwitchClick() {
        if (currentCategory == null) {
            return;
        }
        // The flag flips before the checks, so the container's visibility always follows it.
        isChartShowing = !isChartShowing;
        chartContainer.setVisibility(isChartShowing ? View.VISIBLE : View.GONE);
        if (isChartShowing) {
            // Built once, with the first category shown. Later openings pass the current category
            // to start instead of building a new fragment.
            if (homeChartFragment == null) {
                homeChartFragment = new HomeChartFragment.ChartFragmentBuilder()
                        .withCategoryId(currentCategory.id)
                        .withBondCategory(currentCategory.bondCategory)
                        .withDecimalDigits(currentCategory.decimalDigits)
                        .build();
                getChildFragmentManager().beginTransaction().replace(R.id.fl_chart_container, homeChartFragment).commit();
                // Runs the replace at once, so the child fragment is attached before start is
                // called on it.
                getChildFragmentManager().executePendingTransactions();
            }
            homeChartFragment.start(currentCategory.id, currentCategory.bondCategory, currentCategory.decimalDigits);
        } else if (homeChartFragment != null) {
            // Hiding the chart stops the chart fragment, which stays attached for the next
            // opening.
            homeChartFragment.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists or before a category is resolved;
        // afterCategoryInit subscribes later in that case.
        if (getView() == null || currentCategory == null) {
            return;
        }
        if (isVisibleToUser) {
            subscribeQuote();
        } else {
            unsubscribeQuote();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again after onPause when this is still the visible page and holds no
        // subscription.
        if (getUserVisibleHint() && currentCategory != null && !quoteSubscribed) {
            subscribeQuote();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The quoteSubscribed guard inside unsubscribeQuote makes this a no-op for a page that
        // never subscribed.
        unsubscribeQuote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a config request that may still be running.
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
    }
}
