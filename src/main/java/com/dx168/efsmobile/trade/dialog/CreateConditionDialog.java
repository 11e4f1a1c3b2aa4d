/*
 * Shows the confirmation before a condition order is created, then submits it. setData stores the
 * category, condition, trigger and order prices, quantity and direction, and initDialog formats
 * them into three lines from string resources. sendRequest puts them, with the device IP and the
 * current date, into a ConditionOrderParameter. The response, observed on the main thread, toasts,
 * closes both dialogs and reports the state to tradeDialogListener. The kept Subscription is
 * released whenever this dialog is dismissed.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.ConditionType;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 创建条件单的确认弹窗
 */
public class CreateConditionDialog extends BaseTradeDialog {
    @InjectView(R.id.tv_category_name)
    TextView categoryName;
    @InjectView(R.id.tv_margin)
    TextView margin;
    @InjectView(R.id.tv_volume)
    TextView volume;
    private Category category;
    private ConditionType conditionType;
    private double targetPrice;
    private double realPrice;
    private int number;
    /**
     * Set only by setData. initDialog shows the sell label for any value other than BUY, null
     * included.
     */
    private BuyOrSalType tradeType = null;

    /**
     * Kept so that dismiss can unsubscribe the pending request; each sendRequest call reassigns
     * it.
     */
    private Subscription subscription;

    public CreateConditionDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    public CreateConditionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_create_condition_order;
    }

    @Override
    protected void sendRequest() {
        Parameter.ConditionOrderParameter parameter = new Parameter.ConditionOrderParameter();
        parameter.buyOrSal = tradeType;
        parameter.wareId = category.nickName;
        parameter.price = realPrice;
        parameter.num = number;
        parameter.touchPrice = targetPrice;
        parameter.condition = conditionType;
        parameter.ipAddress = NetworkUtil.getIp();
        // validDate is the moment the parameter is built, not a value from setData.
        parameter.validDate = new Date();
        subscription = TradeApi.doConditionOrder(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<Result.OrderData>>(getContext()) {
                    @Override
                    public void onNext(Result.ListResult<Result.OrderData> result) {
                        // A ListResult is passed where a Result is expected, so getMessage reads
                        // its state and msg.
                        String msg = getMessage(result);
                        ToastUtil.getInstance().showToast(msg);
                        progressDialog.dismiss();
                        // dismiss, overridden below, also unsubscribes the request this callback
                        // belongs to.
                        dismiss();

                        if (tradeDialogListener != null) {
                            // The listener gets true only for state 0.
                            tradeDialogListener.onTradeOk(result.state == 0);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // Only TIME_OUT gets the timeout string; every other code gets the failure
                        // string.
                        if (e.errorCode == ErrorCode.TIME_OUT) {
                            ToastUtil.getInstance().showToast(CreateConditionDialog.this.getContext().getString(R.string.request_timeout));
                        }else {
                            ToastUtil.getInstance().showToast(CreateConditionDialog.this.getContext().getString(R.string.delegate_failure));
                        }
                        if (CreateConditionDialog.this.getContext() != null) {
                            if (CreateConditionDialog.this != null) {
                                dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    protected String getMessage(Result result) {
        // For example, state 0 gives the fixed success text, and state 1 shows the server's msg.
        return result.state == 0 ? "条件单设置成功" : result.msg;
    }

    @Override
    protected void initDialog() {
        String text1 = getContext().getResources().getString(R.string.create_condition_text_1);
        String text2 = getContext().getResources().getString(R.string.create_condition_text_2);
        String text3 = getContext().getResources().getString(R.string.create_condition_text_3);

        titleView.setText("确定提交");
        String price = "市价";
        String level = "达到";
        // text1 takes four format arguments in order: the category name, the fixed price label,
        // the fixed level label, and targetPrice as a double.
        categoryName.setText(String.format(text1, category.name, price, level, targetPrice));
        margin.setText(String.format(text2, realPrice));
        // The direction label is the buy text only for BuyOrSalType.BUY and the sell text
        // otherwise, followed by the quantity.
        volume.setText(String.format(text3, tradeType == BuyOrSalType.BUY ? "买入" : "卖出", number));
    }

    public void setData(Category category, ConditionType conditionType, Double targetPrice,
                        Double price, int number, Operation operation) {
        this.category = category;
        this.conditionType = conditionType;
        // Unboxing a null targetPrice or price throws NullPointerException here, before the
        // operation is checked.
        this.targetPrice = targetPrice;
        this.realPrice = price;
        this.number = number;
        // The fields above are already assigned when an operation other than BUY or SELL throws
        // IllegalArgumentException, and a null operation throws NullPointerException from the
        // switch.
        switch (operation) {
            case BUY:
                tradeType = BuyOrSalType.BUY;
                break;
            case SELL:
                tradeType = BuyOrSalType.SELL;
                break;
            default:
                throw new IllegalArgumentException("参数异常");
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the request is unsubscribed so that a late response no
        // longer reaches the callbacks.
        super.dismiss();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
