/*
 * Confirms and sends the cancellation of whatever setData accepts, which is only a
 * StopProfitLossOrder, recorded under the single CancelType value. initDialog and sendRequest both
 * switch on that type: the first sets the progress message, and the second dispatches to
 * doStopProfitLossCancel. A successful cancel toasts, closes the dialog and tells the listener. A
 * rejected or failed cancel only hides the progress dialog and leaves this dialog open.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StopProfitLossOrder;

import rx.android.schedulers.AndroidSchedulers;

public class CancelDialog extends BaseTradeDialog {
    /**
     * Null until setData receives a StopProfitLossOrder. Switching on a null enum throws
     * NullPointerException, so setData must succeed before initDialog or sendRequest runs.
     */
    private CancelType cancelType;

    private Object data;

    public CancelDialog(Context context) {
        super(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_cancel;
    }

    @Override
    protected void sendRequest() {
        switch (cancelType) {
            case CANCEL_STOP_PROFIT_LOSS_ORDER:
                doStopProfitLossCancel();
                break;
        }
    }

    /**
     * Cancels the order by its bill number through TradeApi.doStopProfitLossCancel; the list is
     * refreshed through the listener once the cancel has gone through.
     */
    public void doStopProfitLossCancel() {
        // The cast relies on setData having stored only a StopProfitLossOrder, and only its billNo
        // is sent, as OrderID.
        StopProfitLossOrder order = (StopProfitLossOrder) data;
        Parameter.RevokeProfitLossParameter parameter = new Parameter.RevokeProfitLossParameter();
        parameter.OrderID = order.billNo;
        TradeApi.doStopProfitLossCancel(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getContext()) {
                    @Override
                    public void onNext(Result result) {
                        // Hidden first, so the progress dialog closes on both branches below.
                        progressDialog.dismiss();
                        if (result.isSuccess()) {
                            ToastUtil.getInstance().showToast("止盈止损单撤销成功");
                            dismiss();
                            if (tradeDialogListener != null) {
                                tradeDialogListener.onTradeOk(true);
                            }
                        } else {
                            // On rejection the server message is shown and the dialog stays open
                            // for another attempt.
                            ToastUtil.getInstance().showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        // An expired token gets no toast, and in every error case this dialog
                        // remains open.
                        if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                            ToastUtil.getInstance().showToast("止盈止损单撤销失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void initDialog() {
        switch (cancelType) {
            case CANCEL_STOP_PROFIT_LOSS_ORDER:
                progressDialog.setMessage("止盈止损单撤销中...");
                break;
        }
    }

    public void setData(Object data) {
        // Any other type is ignored, which leaves both data and cancelType as they were.
        if (data instanceof StopProfitLossOrder) {
            this.data = data;
            cancelType = CancelType.CANCEL_STOP_PROFIT_LOSS_ORDER;
        }
    }

    private enum CancelType {
        CANCEL_STOP_PROFIT_LOSS_ORDER,
    }
}
