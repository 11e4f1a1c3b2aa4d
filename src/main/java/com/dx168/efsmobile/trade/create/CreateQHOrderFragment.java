/*
 * Lets the user place a limit-price order for a contract in the direction that the subclass
 * returns from getDirection. Contracts are read from the local ActiveAndroid tables. The starting
 * contract is either the one named by a pending inner ID or the first main-push contract, and its
 * quotes are subscribed through QuoteProxy. mQuoteListener keeps the latest quote for the current
 * contract and signals mHandler, which calls updatePriceTvs to refresh the labels, the price
 * limits, the default price and the maximum affordable amount. While a contract change or an order
 * submission is in progress the input widgets are disabled; they come back on the first quote of
 * the new contract (needEnable), when the chooser closes, or after endPost's delay. The
 * subscription is dropped in onStop and made again in onResume or setUserVisibleHint.
 */
package com.dx168.efsmobile.trade.create;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.nortevio.chart.HomeChartFragment;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.data.GSubArray;
import com.nortevio.data.GsonUtil;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeComm;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.quotation.Category;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.QHChooseWindow;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.UserFundInfo;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@NBSInstrumented
public abstract class CreateQHOrderFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    @InjectView(R.id.pb_center)
    ProgressBar progressBar;

    @InjectView(R.id.tv_categoryName)
    AutofitTextView categoryNameTv;
    @InjectView(R.id.ll_left_price_hint_1)
    TextView hint1Tv;
    @InjectView(R.id.ll_left_price_hint_2)
    TextView hint2Tv;
    @InjectView(R.id.astv_new)
    AutoScaleTextView topBuyTv;
    @InjectView(R.id.astv_new_amount)
    AutoScaleTextView topBuyAmountTv;

    @InjectView(R.id.ll_categoryName)
    LinearLayout categoryLayout;
    @InjectView(R.id.fl_chart_container)
    FrameLayout chartContainer;

    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.iv_quote)
    ImageView quoteImg;
    @InjectView(R.id.tv_all)
    TextView allTv;
    @InjectView(R.id.tv_amountMax)
    TextView amountMaxTv;
    @InjectView(R.id.tv_half)
    TextView halfTv;
    @InjectView(R.id.tv_oneThird)
    TextView oneThridTv;
    @InjectView(R.id.tv_oneFouth)
    TextView oneFouthTv;
    @InjectView(R.id.tv_price_buy)
    TextView buyPriceTv;
    @InjectView(R.id.tv_amount_buy)
    TextView buyAmountTv;
    @InjectView(R.id.tv_price_sell)
    TextView sellPriceTv;
    @InjectView(R.id.tv_amount_sell)
    TextView sellAmountTv;
    @InjectView(R.id.ns_price)
    NumberSettingView priceEdit;
    @InjectView(R.id.ns_amount)
    NumberSettingView amountEdit;

    /**
     * Message code that mHandler treats as "redraw from the stored quote".
     */
    public static final int REFRESH_QUOTE = 101;
    private static final String TAG_CHART_FRAGMENT = "chart_view";
    private static final String TAG_DIRCETION = "dircetionTag";
    MessageDialog mDialog;

    public final static int DIRCETION_BUY = 0;
    public final static int DIRCETION_SELL = 1;

    /**
     * Parsed from instCodeSq.details; it supplies the chart parameters and the margin ratios.
     * After a parse failure it keeps its previous value.
     */
    private InstCode instCode;
    /**
     * Current contract row. Its Ei is the quote subscription key and its Inst is the instrument id
     * sent with the order.
     */
    protected InstCodeSQ instCodeSq;
    /**
     * Set to true at the end of initViews.
     */
    protected boolean initFlag = false;
    private static final String TAG = "CreateQHOrderFragment";
    private GSubArray mSubArray;
    protected HomeChartFragment homeChartFragment;
    private QHChooseWindow chooseWindow;
    /**
     * Latest quote whose Ei matches instCodeSq. The listener writes it and mHandler reads it
     * through updatePriceTvs.
     */
    private Quote quote;
    /**
     * Toggled by the quote image. setUserVisibleHint also reads it to bring the chart back when
     * the page becomes visible again.
     */
    protected boolean isChartShowing = false;

    /**
     * Only its non-null state is checked in this class, where it gates showChartView.
     */
    protected Category currentCategory;
    /**
     * The three quote colours are resolved in onViewCreated and stay 0 until then.
     */
    private int quoteBlack;
    private int quoteGreen;
    private int quoteRed;
    private static final String MARKET = "PMEC";

    /**
     * Selected quick-amount fraction: -1 means none, and 0 to 3 mean all, half, one third and one
     * quarter.
     */
    private int spaceIndex = -1;
    /**
     * Largest order size the available funds allow, recomputed in refreshAmountMax and used by
     * setSpace.
     */
    private int amountMax = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_qh, container, false);
        // Every @InjectView field is null until this call, and initViews in onViewCreated depends
        // on it.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The injector binds this to the chart mask layer. It opens the quote detail screen for the
     * contract's Ei, and does nothing while instCode is null, for example when details failed to
     * parse.
     */
    @OnClick(R.id.chart_view_mask_layer)
    public void onChartClicked() {
        if (instCode != null) {
            Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
            intent.putExtra("category_id", "" + instCode.Ei);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.quote_right_to_left_in, R.anim.quote_right_to_left_out);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The try block keeps a failure here from stopping initViews and the colour setup that
        // follow.
        try {
            currentCategory = new Category();
            currentCategory.id = "9";
            currentCategory.decimalDigits = 0;
            currentCategory.bondCategory = "1260-1410;540-615;630-690;810-900";
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        progressWidget.showContent();
        quoteBlack = getActivity().getResources().getColor(R.color.quote_price_black);
        quoteGreen = getActivity().getResources().getColor(R.color.quote_price_green);
        quoteRed = getActivity().getResources().getColor(R.color.queto_price_red);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // May be empty when neither product type has main-push rows; in that case the fallback
        // selection below is skipped.
        List<QHChooseWindow.QHCategoryWrapper> categoryBeanList = queryMainPushInstCode();

        chooseWindow = new QHChooseWindow(getActivity(), categoryBeanList);
        chooseWindow.setOnConfirmChooseListener(new QHChooseWindow.OnConfirmChooseListener() {
            @Override
            public void onConfirm(InstCodeSQ mainCon) {
                // Choosing the contract that is already current leaves the labels and the
                // subscription untouched.
                if (mainCon == null) {
                    return;
                }
                //判断选中的合约是否与原合约是同一个
                if (mainCon.Ei == instCodeSq.Ei) {
                    return;
                }

                categoryNameTv.setText(mainCon.InstNm);
                // initPriceTvs runs before the swap, so the widgets stay disabled with
                // placeholders until a quote for mainCon arrives.
                initPriceTvs();
                updateSubscribeQuote(mainCon);

                SensorsAnalyticsData.sensorsTradeSelectOrder(getActivity(), mainCon.InstNm, String.valueOf(mainCon.Ei));
            }
        });
        chooseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the chooser opened.
                setBackgroundAlpha(1f);
                if (getView() != null) {
                    // getView() is null once the view is destroyed. The 500 ms delay lets the
                    // popup finish closing before the widgets are enabled again.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A newly chosen contract stays disabled until its first quote arrives.
                            if (!needEnable) {
                                enableWidgets();
                            }
                        }
                    }, 500);
                }
            }
        });

        categoryLayout.setOnClickListener(this);
        allTv.setOnClickListener(this);
        halfTv.setOnClickListener(this);
        oneThridTv.setOnClickListener(this);
        oneFouthTv.setOnClickListener(this);
        quoteImg.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Only the sell direction changes the button text, the amount hint and the button
        // background; the buy setup comes from the layout.
        if (getDirection() == CreateQHOrderFragment.DIRCETION_SELL) {
            confirmBtn.setText("卖空建仓");
            amountEdit.setHint("卖出量");
            confirmBtn.setBackgroundResource(R.drawable.qh_create_btn_bg_kong);
        }

        // Any edit to price or amount re-checks the confirm button and recomputes the maximum
        // amount, because the maximum depends on the price.
        priceEdit.addOnValueChangedListener(new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                updateOperationButtonState();
            }
        });

        amountEdit.addOnValueChangedListener(new NumberSettingView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                updateOperationButtonState();
            }
        });

        try {
            // A pending inner ID takes priority over the default. It is cleared right after being
            // read, even when no row matches, so it is used at most once.
            if (!TextUtils.isEmpty(Util.getBidJumpInnerID())) {
                instCodeSq = queryInstCode(Util.getBidJumpInnerID());
                if (instCodeSq != null) {
                    categoryNameTv.setText(instCodeSq.InstNm);
                }
                Util.setBidJumpInnerID("");
            }
            // Fallback: the first contract of the first non-empty group from
            // queryMainPushInstCode.
            if (instCodeSq == null && categoryBeanList != null && categoryBeanList.size() > 0 && categoryBeanList.get(0).getItems() != null && categoryBeanList.get(0).getItems().size() > 0) {
                instCodeSq = categoryBeanList.get(0).getItems().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (instCodeSq != null) {
            try {
                // If instCodeSq.details cannot be parsed, instCode stays null and the chart and
                // detail screen have no data to use.
                instCode = GsonUtil.getGson().fromJson(instCodeSq.details, InstCode.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "instCodeSq.InstNm: " + instCodeSq.InstNm);
            categoryNameTv.setText(instCodeSq.InstNm);
        }

        // Does nothing when no contract was found or its Ei is not positive.
        subscribeQuote();
        initFlag = true;
    }

    /**
     * 获取指定内部ID的合约信息
     */
    protected InstCodeSQ queryInstCode(String InnerId) {
        InstCodeSQ try_obj = null;
        try {
            List<InstCodeSQ> sqlStockInstResult = new Select()
                    .from(InstCodeSQ.class)
                    .where("innerId = ?", InnerId)
                    .execute();
            if (sqlStockInstResult != null && sqlStockInstResult.size() > 0) {
                try_obj = sqlStockInstResult.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try_obj = null;
        }
        return try_obj;
    }

    /**
     * 获取所有主推合约信息
     */
    private List<QHChooseWindow.QHCategoryWrapper> queryMainPushInstCode() {
        List<InstCodeSQ> tempInstCodeList;
        List<QHChooseWindow.QHCategoryWrapper> instCodeSqListOut = new ArrayList<>();
        String[][] tempStrs = new String[][]{{"1", "金属"}, {"2", "黑色"}};
        for (String[] tempStr : tempStrs) {
            tempInstCodeList = new Select().distinct()
                    .from(InstCodeSQ.class)
                    .where("productType = " + tempStr[0])
                    .where("isMainPush != 0")
                    .orderBy("stockId")
                    .execute();
            if (tempInstCodeList != null && tempInstCodeList.size() > 0) {
                instCodeSqListOut.add(new QHChooseWindow.QHCategoryWrapper(tempStr[1], tempInstCodeList));
            }
        }
        return instCodeSqListOut;
    }

    /**
     * 提交交易
     */
    private void confirmCreateOrder() {
        try {
            final Double price = Double.parseDouble(priceEdit.getValue());
            final int amount = Integer.parseInt(amountEdit.getValue());

            if (!(price > 0 && amount > 0)) {
                return;
            }
            final Parameter.QHCreateOrderParameter parameter = new Parameter.QHCreateOrderParameter();
            parameter.InstrumentID = instCodeSq.Inst;
            // These fixed code strings are sent exactly as written. Only instrument, price, volume
            // and direction come from user input.
            parameter.OPT_LimitPrice = "2";
            parameter.FTDC_OF_Open = "0";
            parameter.HF_Speculation = "1";
            parameter.LimitPrice = price;
            parameter.TC_GFD = "3";
            parameter.VC_AV = "1";
            parameter.CC_Immediately = "1";
            parameter.FCC_NotForceClose = "0";
            // Direction is sent as the numeric constant, "0" for buy and "1" for sell.
            parameter.Direction = String.valueOf(getDirection());
            String dircetionStr = "买多";
            if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
                dircetionStr = "买多";
            } else {
                dircetionStr = "卖空";
            }
            parameter.Volume = amount;
            mDialog = new FuturesBaseDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setContent("确定下单？\n" + instCodeSq.InstNm + "，价格" + price + "，" + dircetionStr + "，" + amount + "手")
                    .setLeftButton("取消", new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setRightButton("确定", new FuturesBaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            // The exchange lookup and the trade call run on the io scheduler, and
                            // the result is delivered on the main thread.
                            Observable.just(parameter)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new Func1<Parameter.QHCreateOrderParameter, Observable<Result>>() {
                                        @Override
                                        public Observable<Result> call(Parameter.QHCreateOrderParameter parameter) {
                                            // 查询合约表获取交易所编码
                                            List<InstCodeSQ> sqResult = new Select().from(InstCodeSQ.class)
                                                    .where("stockId = ?", parameter.InstrumentID)
                                                    .execute();
                                            // If no contract row has this stockId, ExchangeID is
                                            // left unset and the order is sent without it.
                                            if (sqResult != null && !sqResult.isEmpty()) {
                                                parameter.ExchangeID = sqResult.get(0).Exch;
                                            }
                                            return TradeApi.createQHOrder(parameter, getActivity())
                                                    .retryWhen(new RetryWithDelay(0, 1000));
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TradeSubscriber<Result>() {
                                        @Override
                                        public void onCompleted() {
                                            endPost();
                                        }

                                        @Override
                                        public void onNext(final Result result) {
                                            // A null or successful result does nothing here;
                                            // onCompleted handles the cleanup. On a failure,
                                            // endPost may run from both onNext and onCompleted,
                                            // and both runs only re-enable the widgets.
                                            if (result != null && !result.isSuccess()) {
                                                try {
                                                    getView().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.getInstance().showToast(result.msg);
                                                            // Posting TradeRefreshFundEvent asks listeners
                                                            // elsewhere to reload funds after the rejected
                                                            // order.
                                                            BusProvider.getInstance().post(new Event.TradeRefreshFundEvent());
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                endPost();
                                            }
                                        }

                                        @Override
                                        public void onError(TradeException e) {
                                            endPost();
                                        }
                                    });

                            // This runs on the main thread right after subscribe returns, while
                            // the request is still in progress. The widgets stay disabled until
                            // endPost.
                            progressBar.setVisibility(View.VISIBLE);
                            disableWidgets();

                            mDialog.dismiss();

                            if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
                                SensorsAnalyticsData.sensorsCreatePurchaseOrder(getActivity(), instCodeSq.InstNm, String.valueOf(instCodeSq.Ei), String.valueOf(price), String.valueOf(amount));
                            } else {
                                SensorsAnalyticsData.sensorsCreateSellOrder(getActivity(), instCodeSq.InstNm, String.valueOf(instCodeSq.Ei), String.valueOf(price), String.valueOf(amount));
                            }
                        }
                    })
                    .create();
            mDialog.show(getChildFragmentManager(), "CreatOrderDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After 700 ms it enables the widgets and hides the progress bar. If the view is already gone,
     * getView() throws, the exception is caught, and nothing changes.
     */
    protected void endPost() {
        try {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableWidgets();
                    progressBar.setVisibility(View.GONE);
                }
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setBackgroundAlpha(float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = bgAlpha;
            getActivity().getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the chosen fraction button and sets the amount to amountMax divided by index + 1,
     * using integer division. For example, with amountMax 7 the results are 7, 3, 2 and 1. When
     * amountMax is 0, only the styling changes. A spaceIndex of -1 matches no case.
     */
    private void setSpace() {
        switch (spaceIndex) {
            case 0:
                allTv.setTextColor(getResources().getColor(R.color.quote_text_blue));
                halfTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneThridTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneFouthTv.setTextColor(getResources().getColor(R.color.quote_text_black));

                allTv.setBackgroundResource(R.drawable.qh_selected);
                halfTv.setBackgroundResource(R.drawable.qh_unselected);
                oneThridTv.setBackgroundResource(R.drawable.qh_unselected);
                oneFouthTv.setBackgroundResource(R.drawable.qh_unselected);

                if (amountMax > 0) {
                    amountEdit.setValue(String.valueOf(amountMax));
                }
                break;
            case 1:
                allTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                halfTv.setTextColor(getResources().getColor(R.color.quote_text_blue));
                oneThridTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneFouthTv.setTextColor(getResources().getColor(R.color.quote_text_black));

                allTv.setBackgroundResource(R.drawable.qh_unselected);
                halfTv.setBackgroundResource(R.drawable.qh_selected);
                oneThridTv.setBackgroundResource(R.drawable.qh_unselected);
                oneFouthTv.setBackgroundResource(R.drawable.qh_unselected);

                if (amountMax > 0) {
                    amountEdit.setValue(String.valueOf(amountMax / 2));
                }
                break;
            case 2:
                allTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                halfTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneThridTv.setTextColor(getResources().getColor(R.color.quote_text_blue));
                oneFouthTv.setTextColor(getResources().getColor(R.color.quote_text_black));

                allTv.setBackgroundResource(R.drawable.qh_unselected);
                halfTv.setBackgroundResource(R.drawable.qh_unselected);
                oneThridTv.setBackgroundResource(R.drawable.qh_selected);
                oneFouthTv.setBackgroundResource(R.drawable.qh_unselected);


                if (amountMax > 0) {
                    amountEdit.setValue(String.valueOf(amountMax / 3));
                }
                break;
            case 3:
                allTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                halfTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneThridTv.setTextColor(getResources().getColor(R.color.quote_text_black));
                oneFouthTv.setTextColor(getResources().getColor(R.color.quote_text_blue));

                allTv.setBackgroundResource(R.drawable.qh_unselected);
                halfTv.setBackgroundResource(R.drawable.qh_unselected);
                oneThridTv.setBackgroundResource(R.drawable.qh_unselected);
                oneFouthTv.setBackgroundResource(R.drawable.qh_selected);

                if (amountMax > 0) {
                    amountEdit.setValue(String.valueOf(amountMax / 4));
                }
                break;
        }
    }

    /**
     * start and stop report the page start and end for analytics, with a page name picked by
     * direction. setUserVisibleHint calls them.
     */
    private void start() {
        if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
            SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_trade_purchase");
        } else {
            SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_trade_sell");
        }
    }

    private void stop() {
        if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
            SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "page_trade_purchase");
        } else {
            SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "page_trade_sell");
        }
    }

    /**
     * 当前Fragment所执行的交易方向
     *
     * @return 买多/卖空 方向常量
     */
    public abstract int getDirection();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending REFRESH_QUOTE messages so updatePriceTvs does not run against a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribes only if onStop dropped the subscription, and only while the page is visible
        // to the user.
        if (quoteStopped) {
            quoteStopped = false;
            if (getUserVisibleHint()) {
                subscribeQuote();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscription ends in onStop; onResume or setUserVisibleHint subscribes again when
        // the page becomes visible.
        unSubscribeQuote();
        quoteStopped = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quote:
                // The flag is flipped before the show or hide call because both methods read it to
                // choose the container's visibility.
                if (!isChartShowing) {
                    isChartShowing = true;
                    showChartView();
                } else {
                    isChartShowing = false;
                    hideChartView();
                }
                break;
            case R.id.btn_confirm:
                confirmCreateOrder();
                break;
            case R.id.ll_categoryName:
                if (categoryLayout != null && chooseWindow != null) {
                    // Widgets stay disabled while the chooser is open. Its dismiss listener
                    // enables them again.
                    disableWidgets();
                    chooseWindow.showAtLocation(categoryLayout);
                    setBackgroundAlpha(0.5f);
                }
                break;
            case R.id.tv_all:
                // Clicking the fraction that is already selected does nothing, so an amount typed
                // by hand is not overwritten by a repeat click.
                if (spaceIndex != 0) {
                    spaceIndex = 0;
                    setSpace();
                }
                break;
            case R.id.tv_half:
                if (spaceIndex != 1) {
                    spaceIndex = 1;
                    setSpace();
                }
                break;
            case R.id.tv_oneThird:
                if (spaceIndex != 2) {
                    spaceIndex = 2;
                    setSpace();
                }
                break;
            case R.id.tv_oneFouth:
                if (spaceIndex != 3) {
                    spaceIndex = 3;
                    setSpace();
                }
                break;
        }
    }

    /**
     * 订阅行情
     */
    private void subscribeQuote() {
        if (instCodeSq != null && instCodeSq.Ei > 0) {
            mSubArray = new GSubArray();
            mSubArray.SubAry = String.valueOf(instCodeSq.Ei);
            String subjson = mSubArray.toJson();
            QuoteProxy.getInstance().addPacketListener(mQuoteListener);
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subjson), null);
        }
    }

    /**
     * 切换合约更新订阅
     *
     * @param mainCon 新的合约
     */
    protected void updateSubscribeQuote(InstCodeSQ mainCon) {
        if (mainCon != null && mainCon.Ei > 0 && instCodeSq != null && instCodeSq.Ei > 0) {
            mSubArray = new GSubArray();
            mSubArray.SubAry = String.valueOf(mainCon.Ei);
            mSubArray.UnSubAry = String.valueOf(instCodeSq.Ei);
            String subjson = mSubArray.toJson();
            instCodeSq = mainCon;
            try {
                instCode = GsonUtil.getGson().fromJson(instCodeSq.details, InstCode.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (homeChartFragment != null) {
                // The chart is retargeted only if it was already created; otherwise
                // createAddChartView later builds it for the new contract.
                homeChartFragment.update("" + instCode.Ei, instCode.getTradeTimeTs(), instCode.getDecimalNum());
            }
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subjson), null);
        }
    }

    /**
     * 取消订阅行情
     */
    private void unSubscribeQuote() {
        mSubArray = new GSubArray();
        if (instCodeSq != null && instCodeSq.Ei > 0) {
            mSubArray.UnSubAry = String.valueOf(instCodeSq.Ei);
            String unsubjson = mSubArray.toJson();
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubjson), null);
            QuoteProxy.getInstance().removePacketListener(mQuoteListener);
        }
    }

    /**
     * 初始化报价信息显示
     */
    protected void initPriceTvs() {
        try {
            topBuyTv.setText("最新价——");
            topBuyAmountTv.setText("——");
            sellPriceTv.setText("——");
            sellPriceTv.setTextColor(quoteBlack);
            buyPriceTv.setText("——");
            buyPriceTv.setTextColor(quoteBlack);
            sellAmountTv.setText("——");
            buyAmountTv.setText("——");
            hint1Tv.setText("——");
            hint2Tv.setText("——");

            priceEdit.setRangeLimit(0, 0);
            priceEdit.setScale(instCodeSq.decimalNum);
            priceEdit.setUnit(instCodeSq.PriTick);

            amountMaxTv.setText("——");
            needEnable = true;
            priceEdit.setChanged(false);
            disableWidgets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新报价信息显示
     */
    protected void updatePriceTvs() {
        try {
            if (quote != null) {
                topBuyTv.setText("最新价" + BigDecimalUtil.format(quote.getLsPri(), instCodeSq.decimalNum));
                topBuyAmountTv.setText(BigDecimalUtil.format(quote.getNowVol(), 0));
                sellPriceTv.setText(BigDecimalUtil.format(quote.getSP().get(0), instCodeSq.decimalNum));
                sellPriceTv.setTextColor(feedQuoteColor(quote.getSP().get(0), quote.getLsPri()));
                buyPriceTv.setText(BigDecimalUtil.format(quote.getBP().get(0), instCodeSq.decimalNum));
                buyPriceTv.setTextColor(feedQuoteColor(quote.getBP().get(0), quote.getLsPri()));
                sellAmountTv.setText(String.valueOf(quote.getSV().get(0)));
                buyAmountTv.setText(String.valueOf(quote.getBV().get(0)));
                hint1Tv.setText(BigDecimalUtil.format(quote.getLoLiPrice(), instCodeSq.decimalNum));
                hint2Tv.setText(BigDecimalUtil.format(quote.getUpLiPrice(), instCodeSq.decimalNum));

                priceEdit.setRangeLimit(quote.getLoLiPrice(), quote.getUpLiPrice());
                priceEdit.setScale(instCodeSq.decimalNum);
                priceEdit.setUnit(instCodeSq.PriTick);
                // Until the user edits the price, each quote resets it to the price on the
                // opposite side: the first sell price for a buy and the first buy price for a
                // sell.
                if (!priceEdit.isChanged) {
                    if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
                        priceEdit.setValue(BigDecimalUtil.format(quote.getSP().get(0), instCodeSq.decimalNum));
                    } else {
                        priceEdit.setValue(BigDecimalUtil.format(quote.getBP().get(0), instCodeSq.decimalNum));
                    }
                }
                refreshAmountMax();
                // needEnable ensures only the first quote after initPriceTvs enables the widgets;
                // later quotes leave the enabled state alone.
                if (needEnable) {
                    enableWidgets();
                    needEnable = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the maximum as available funds divided by (price × volMul × margin ratio),
     * truncated to an int. For example, 100000 / (500 × 10 × 0.1) gives 200. It does nothing
     * without fund info, and an unparsable price throws, which is caught and leaves amountMax
     * unchanged.
     */
    private void refreshAmountMax() {
        try {
            double operRatio = 0;
            UserFundInfo fundAcct = TradeHelper.getQhFund();
            if (fundAcct != null) {
                if (getDirection() == CreateQHOrderFragment.DIRCETION_BUY) {
                    operRatio = instCode.getLongMaRatio();
                } else {
                    operRatio = instCode.getShortMaRatio();
                }
                // A ratio of zero or less is treated as 1, so the divisor is not zero or negative
                // on account of the ratio.
                operRatio = operRatio <= 0 ? 1 : operRatio;
                amountMax = (int) (TradeHelper.getQhFund().Available / (Double.parseDouble(priceEdit.getValue()) * instCodeSq.volMul * operRatio));
                amountMaxTv.setText(String.valueOf(amountMax < 0 ? 0 : amountMax));
                // The amount range uses amountMax unclamped; only the label shows a negative value
                // as 0.
                amountEdit.setRangeLimit(0, amountMax);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Red when price is above the last price, green when below and black when equal. For example,
     * 10.5 against 10.0 gives red. Any other compare result falls back to black.
     */
    private int feedQuoteColor(Double price, double lsPri) {
        switch (Double.compare(price, lsPri)) {
            case -1:
                return quoteGreen;
            case 1:
                return quoteRed;
            case 0:
                return quoteBlack;
        }
        return quoteBlack;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // When the page becomes visible it resubscribes, redraws from the last stored quote
            // and resumes the chart if it was open. Hiding only stops the chart; the subscription
            // is dropped in onStop. Calls made before the view exists fail inside the try and are
            // caught.
            if (isVisibleToUser) {
                if (isChartShowing)
                    showChartView();
                subscribeQuote();
                updatePriceTvs();
                start();
            } else {
                if (homeChartFragment != null) {
                    homeChartFragment.stop();
                }
                stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏行情图表
     */
    private void hideChartView() {
        // Called after isChartShowing is set to false, so the container becomes GONE.
        chartContainer.setVisibility(isChartShowing ? View.VISIBLE : View.GONE);
        if (homeChartFragment != null) {
            homeChartFragment.stop();
        }
    }

    /**
     * 创建添加行情图表
     */
    private void createAddChartView() {
        if (homeChartFragment == null) {
            Log.d(TAG, "===createAddChartView===");
            HomeChartFragment.ChartFragmentBuilder builder = new HomeChartFragment.ChartFragmentBuilder();
            if (instCodeSq != null) {
                InstCodeComm instCodeComm = new Select().from(InstCodeComm.class).executeSingle();
                String tradeDay = instCodeComm.FutureTrdDy;
                if (instCode.getType() == 1) {
                    tradeDay = instCodeComm.InternTrdDy;
                }
                builder.withCategoryId("" + instCode.Ei)
                        .withBondCategory(instCode.getTradeTimeTs())
                        .withTradeDate(tradeDay)
                        .withDecimalDigits(instCode.getDecimalNum());
            }
            homeChartFragment = builder.build();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.chart_view_holder, homeChartFragment, TAG_CHART_FRAGMENT)
                    .commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 显示行情图表
     */
    private void showChartView() {
        // Requires instCode to be non-null, because its Ei and trade times are passed to start.
        if (currentCategory != null) {
            chartContainer.setVisibility(isChartShowing ? View.VISIBLE : View.GONE);
            createAddChartView();
            Log.d(TAG, "===start chartFragment onClickedQuote===");
            homeChartFragment.start("" + instCode.Ei, instCode.getTradeTimeTs(), instCode.getDecimalNum());
        }
    }

    /**
     * Keeps only quotes whose Ei matches the current contract. It stores the quote and hands the
     * redraw to mHandler, so the views are changed on the handler's looper rather than inside this
     * callback.
     */
    QuoteListener mQuoteListener = new QuoteListener() {
        @Override
        public void onProcess(Command command, Quote quote) {
            if (instCodeSq == null || quote == null) {
                return;
            }
            if (quote.getEi() == instCodeSq.Ei) {
                Message msg = Message.obtain();
                CreateQHOrderFragment.this.quote = quote;
                msg.what = REFRESH_QUOTE;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Created with the default constructor, so messages run on the looper of the thread that built
     * the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REFRESH_QUOTE:
                        updatePriceTvs();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True from initPriceTvs until updatePriceTvs has processed the first quote for the contract.
     * The chooser's dismiss listener skips enabling while it is true.
     */
    private boolean needEnable = false;

    /**
     * Set in onStop and cleared in onResume, so resubscription only follows a real stop.
     */
    private boolean quoteStopped = false;

    /**
     * 禁用所有涉及报价的控件
     */
    private void disableWidgets() {
        try {
            categoryLayout.setEnabled(false);
            priceEdit.setEnabled(false);
            amountEdit.setEnabled(false);
            confirmBtn.setEnabled(false);
            quoteImg.setEnabled(false);
            allTv.setEnabled(false);
            halfTv.setEnabled(false);
            oneThridTv.setEnabled(false);
            oneFouthTv.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复所有涉及报价的控件
     */
    private void enableWidgets() {
        try {
            categoryLayout.setEnabled(true);
            priceEdit.setEnabled(true);
            amountEdit.setEnabled(true);
            // The confirm button is not enabled unconditionally; it depends on the current price
            // and amount.
            updateOperationButtonState();
            quoteImg.setEnabled(true);
            allTv.setEnabled(true);
            halfTv.setEnabled(true);
            oneThridTv.setEnabled(true);
            oneFouthTv.setEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 控制报价控件
     */
    private void updateOperationButtonState() {
        if (TradeUtil.parseDouble(amountEdit.getValue()) <= 0
                || TradeUtil.parseDouble(priceEdit.getValue()) <= 0) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }

        refreshAmountMax();
    }
}
