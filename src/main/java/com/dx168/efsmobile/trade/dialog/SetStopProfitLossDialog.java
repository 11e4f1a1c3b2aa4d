/*
 * Confirms and submits a take-profit and stop-loss order for one quote. setData stores the quote
 * id, name, quantity and both prices. initDialog shows them and sets the progress and title texts.
 * sendRequest builds a StopProfitLossOrderParameter from the same fields and posts it, handling
 * the reply on the main thread. Only a successful reply closes the dialog and notifies the
 * listener; failures leave it open and close only the progress dialog.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

public class SetStopProfitLossDialog extends BaseTradeDialog {
    @InjectView(R.id.tv_name)
    TextView nameView;
    @InjectView(R.id.tv_number)
    TextView numberView;
    @InjectView(R.id.tv_stop_profit_price)
    TextView stopProfitPriceView;
    @InjectView(R.id.tv_stop_loss_price)
    TextView stopLossPriceView;

    private String name;
    private int number;
    private double stopProfitPrice;
    private double stopLossPrice;
    private String quoteId;

    public SetStopProfitLossDialog(Context context) {
        super(context);
    }

    public SetStopProfitLossDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_set_stop_profit_loss;
    }

    @Override
    protected void sendRequest() {
        Parameter.StopProfitLossOrderParameter parameter = new Parameter.StopProfitLossOrderParameter();
        // These fields come straight from setData. Without a setData call, quoteId is null and the
        // number and prices are zero.
        parameter.wareId = quoteId;
        parameter.downPrice = stopLossPrice;
        parameter.upPrice = stopProfitPrice;
        parameter.num = number;
        // The IP address and the valid date are both read at the moment of sending.
        parameter.ipAddress = NetworkUtil.getIp();
        parameter.validDate = new Date();
        parameter.subNo = "";

        // There is no subscribeOn here; only the callbacks are moved to the main thread, for the
        // toasts and dismiss calls.
        TradeApi.doStopProfitLossOrder(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<Result.OrderData>>(getContext()) {
                    @Override
                    public void onNext(Result.ListResult<Result.OrderData> orderDataListResult) {
                        // On success the listener always gets true, regardless of the result's
                        // state.
                        if (orderDataListResult.isSuccess()) {
                            ToastUtil.getInstance().showToast("止盈止损单设置成功");
                            dismiss();
                            if (tradeDialogListener != null) {
                                tradeDialogListener.onTradeOk(true);
                            }
                        } else {
                            // A failed result shows the server's msg and keeps this dialog open.
                            // The progress dialog below is closed on both paths.
                            ToastUtil.getInstance().showToast(orderDataListResult.msg);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);

                        // An expired token shows no toast here. Any other error shows the generic
                        // failure text. The confirm dialog stays open in both cases.
                        if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                            ToastUtil.getInstance().showToast("止盈止损单设置失败，请重");
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected void initDialog() {
        // progressDialog and titleView are inherited and must already exist when this runs.
        progressDialog.setMessage("止盈止损单提交中...");
        titleView.setText("确认设置止盈止损?");

        nameView.setText(name);

        numberView.setText(String.valueOf(number));
        // String.valueOf prints the raw double, so 12.5 shows as 12.5 and 12 shows as 12.0. This
        // is not the fixed two places used by the close dialog.
        stopProfitPriceView.setText(String.valueOf(stopProfitPrice));
        stopLossPriceView.setText(String.valueOf(stopLossPrice));
    }

    /**
     * Stores values only and touches no views, so it may run before onCreate. It must run before
     * initDialog and sendRequest.
     */
    public void setData(String quoteId, String name, int number, double stopProfitPrice, double stopLossPrice) {
        this.quoteId = quoteId;
        this.name = name;
        this.number = number;
        this.stopProfitPrice = stopProfitPrice;
        this.stopLossPrice = stopLossPrice;
    }
}
