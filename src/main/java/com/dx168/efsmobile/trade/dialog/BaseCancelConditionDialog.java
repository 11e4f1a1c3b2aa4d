/*
 * Shows a confirmation for cancelling one condition order and submits the cancellation. setData
 * must be called before show. It caches the display strings, plus the category, date and serial
 * number that sendRequest packs into the cancel parameter, and initDialog writes the strings into
 * the injected views. The base class calls initDialog on every show and calls sendRequest when
 * confirm is pressed. The response is handled on the main thread, where the toasts, the dismissal
 * of both dialogs and the listener callback happen.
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
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ConditionOrder;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The five TextView fields are package-visible so that the injector class in the same package can
 * assign them.
 */
public class BaseCancelConditionDialog extends BaseTradeDialog {
    private String name;
    private String price;
    private String priceLabelValue;
    private String condition;
    private String volume;
    private Category category;
    private Date fdate;
    private String serialNo;
    @InjectView(R.id.tv_name)
    TextView nameText;
    @InjectView(R.id.tv_price_label)
    TextView priceLabel;
    @InjectView(R.id.tv_condition)
    TextView conditionText;
    @InjectView(R.id.tv_volume)
    TextView volumeText;
    @InjectView(R.id.tv_price)
    TextView priceText;

    public BaseCancelConditionDialog(Context context) {
        super(context);
    }

    /**
     * Passing true makes the base class use this dialog's layout as the whole content view instead
     * of the template, and in that case the base leaves titleView unassigned.
     */
    public BaseCancelConditionDialog(Context context, boolean overrideLayout) {
        super(context, overrideLayout);
    }


    public BaseCancelConditionDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate, which sets the content view; before that the
        // required views cannot be found.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_cancel_condition;
    }

    /**
     * A state of 0 counts as success and yields a fixed success text; any other state shows the
     * server's msg as it is.
     */
    protected String getMessage(Result result) {
        return result.state == 0 ? "条件单撤销成功" : result.msg;
    }

    @Override
    protected void sendRequest() {
        Parameter.ConditionCancelParameter parameter = new Parameter.ConditionCancelParameter();
        parameter.wareId = category.nickName;
        parameter.fdate = fdate;
        parameter.ipAddress = NetworkUtil.getIp();
        parameter.serialNo = serialNo;

        // observeOn moves both callbacks to the main thread, since each one touches views, toasts
        // and dialogs.
        TradeApi.doConditionCancel(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getContext()) {
                    @Override
                    public void onNext(Result result) {
                        String message = BaseCancelConditionDialog.this.getMessage(result);
                        ToastUtil.getInstance().showToast(message);
                        progressDialog.dismiss();
                        BaseCancelConditionDialog.this.dismiss();
                        if (tradeDialogListener != null) {
                            // The listener gets true only for state 0; a non-zero state still
                            // closes the dialog and reports false.
                            tradeDialogListener.onTradeOk(result.state == 0);
                        }
                    }

                    @Override
                    public void onError(TradeException throwable) {
                        // The base subscriber's handling runs first. Then both dialogs close, and
                        // a TIME_OUT error code selects its own message while every other code
                        // shows the delegate-failure text. The listener is not called on this
                        // path.
                        super.onError(throwable);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (BaseCancelConditionDialog.this != null){
                            BaseCancelConditionDialog.this.dismiss();
                        }
                        if (BaseCancelConditionDialog.this.getContext() != null) {
                            if (throwable.errorCode == ErrorCode.TIME_OUT) {
                                ToastUtil.getInstance().showToast(BaseCancelConditionDialog.this.getContext().getString(R.string.request_timeout));
                            } else {
                                ToastUtil.getInstance().showToast(BaseCancelConditionDialog.this.getContext().getString(R.string.delegate_failure));
                            }
                        }
                    }
                });
    }


    @Override
    protected void initDialog() {
        titleView.setText("确认撤单");
        nameText.setText(name);
        priceText.setText(price);
        conditionText.setText(condition);
        priceLabel.setText(priceLabelValue);
        volumeText.setText(volume);
    }

    /**
     * category and conditionOrder are dereferenced at once, so neither may be null. Any buyOrSal
     * other than BUY, null included, gets the sell-price label.
     */
    public void setData(Category category, Date fdate, String serialNo, ConditionOrder conditionOrder) {
        this.category = category;
        this.fdate = fdate;
        this.serialNo = serialNo;
        name = this.category.name;
        price = String.valueOf(conditionOrder.price);
        condition = conditionOrder.condition;
        if (conditionOrder.buyOrSal == BuyOrSalType.BUY) {
            priceLabelValue = "买入价格";
        } else {
            priceLabelValue = "卖出价格";
        }
        volume = String.valueOf(conditionOrder.num);

    }
}
