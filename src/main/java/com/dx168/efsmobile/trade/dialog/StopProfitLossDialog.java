/*
 * Shows a confirmation dialog for closing a holding at a limit price, with its weight and
 * take-profit and stop-loss prices, and sends the close order. The caller passes the order
 * parameter through setData. onCreate binds the views, initDialog fills the labels from that
 * parameter, and a confirm click calls sendRequest. sendRequest runs TradeApi.closeLimitPriceOrder
 * on an io thread and handles the outcome on the main thread. The resulting subscription is kept
 * so that unSubscribe can cancel a pending request.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StopProfitLossDialog extends BaseTradeDialog {

    @InjectView(R.id.tv_title) TextView title;
    @InjectView(R.id.tv_volume_label) TextView volumeLabel;
    @InjectView(R.id.tv_volume) TextView weight;
    @InjectView(R.id.tv_price_profit) TextView profitPrice;
    @InjectView(R.id.tv_price_loss) TextView lossPrice;
    @InjectView(R.id.tv_confirm) TextView confirmBtn;
    @InjectView(R.id.ll_profit_price) LinearLayout llProfitPrice;
    @InjectView(R.id.ll_loss_price) LinearLayout llLossPrice;
    /**
     * Holds the latest close-order subscription so unSubscribe can cancel it.
     */
    public  Subscription  mSubscribe;
    /**
     * Set by setData; sendRequest and initDialog read it without a null check, so setData has to
     * be called before either runs.
     */
    private Parameter.LimitCloseOrderParameter mParameter;
    /**
     * Assigned only by the one-argument constructor and passed to DXTradeSubscriber in
     * sendRequest.
     */
    private Context mContext;

    public StopProfitLossDialog(Context context) {
        super(context, true); // 覆写默认布局参数
        mContext = context;
    }

    public StopProfitLossDialog(Context context, boolean overrideLayout) {
        super(context, overrideLayout); // 覆写默认布局参数
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views are bound only once the layout is in place;
        // every lookup in the injector is required.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_stop_profit_loss;
    }

    @Override public void onConfirmClick() {
        sendRequest();
    }

    @Override
    protected void sendRequest() {

        // Logs every field of the close request before it is sent.
        Log.i("holding 限价平仓:","HPID: " + mParameter.HPID + "ID: " + mParameter.ID  + "Price: " + mParameter.price  + "dir: " + mParameter.dir  + "qty: " + mParameter.qty + "weight: " + mParameter.weight + "tpPrice: " + mParameter.tpPrice + "slPrice: " + mParameter.slPrice);

        // The request runs on an io thread, and observeOn moves the callbacks to the main thread,
        // where dismiss and the toasts must run.
        mSubscribe = TradeApi.closeLimitPriceOrder(mParameter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(mContext) {
                    @Override public void onNext(Result result) {
                        // On success the listener gets true only when state is 0. On failure the
                        // dialog closes and Feedback.query turns the state code into the toast
                        // text.
                        if (result.isSuccess()) {
                            dismiss();
                            if(tradeDialogListener != null) {
                                tradeDialogListener.onTradeOk(result.state == 0);
                            }
                        }else{
                            dismiss();
                            ToastUtil.getInstance().showToast(Feedback.query(result.state));
                        }
                    }

            @Override
            public void onError(TradeException e) {
                // The base subscriber's handling runs first; then a timeout gets its own message
                // and every other error shows the generic delegate-failure text.
                super.onError(e);

                if (e.errorCode == ErrorCode.TIME_OUT) {
                    ToastUtil.getInstance()
                            .showToast(
                                    getContext().getString(com.dx168.efsmobile.R.string.request_timeout));
                } else {
                    ToastUtil.getInstance().showToast(
                            getContext().getString(com.dx168.efsmobile.R.string.delegate_failure));
                }
                // The dialog is dismissed only while a context is still available.
                if (getContext()!=null && this!=null) {
                    dismiss();
                }
            }
        });
    }


    /**
     * Maps state 0 to a fixed "close succeeded" text; for any other state it returns the server's
     * msg unchanged.
     */
    protected String getMessage(Result result) {

        // 成功时返回固定提示，否则返回服务器信息
        if (result.state == 0) {
            return "平仓成功";
        }
        return result.msg;
    }

    /**
     * Any dir other than 2 switches the volume label, the button text and the button background to
     * the buy side. For example, dir 1 shows buy-side text, while dir 2 keeps the layout's own
     * defaults.
     */
    @Override protected void initDialog() {
        // 平空仓，显示买入方向的状态
        if (mParameter.dir != 2) {
            volumeLabel.setText("买入数量");
            confirmBtn.setText("平仓买入");
            confirmBtn.setBackgroundResource(R.drawable.bg_dialog_confirm_buy_shape);
        }

        // The weight is shown with two decimals and a kg suffix, so 1.5 becomes "1.50kg".
        weight.setText(transformdouble2FormatString(mParameter.weight) + "kg");

        // Both prices are truncated to whole numbers by the int cast, so 3520.8 displays as
        // "3520".
        profitPrice.setText(String.valueOf((int)mParameter.tpPrice));
        lossPrice.setText(String.valueOf((int)mParameter.slPrice));
        // At most one row is hidden. When tpPrice is 0 only the profit row goes, and the loss row
        // stays visible even if slPrice is also 0.
        if (mParameter.tpPrice == 0) {
            llProfitPrice.setVisibility(View.GONE);
        } else if (mParameter.slPrice == 0) {
            llLossPrice.setVisibility(View.GONE);
        }

    }

    /**
     * 把double 转为保留两位小数的String
     */
    private String transformdouble2FormatString(double param) {
        // The pattern "0.00" keeps at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String format = df.format(param);
        return format;
    }

    public void setData(Parameter.LimitCloseOrderParameter data) {
        mParameter = data;
    }

    public void unSubscribe(){
        // Cancels only a subscription that exists and is still active; calling this before any
        // request, or twice, does nothing.
        if (mSubscribe!=null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
