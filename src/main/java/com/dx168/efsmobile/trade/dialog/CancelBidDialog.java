/*
 * Shows a confirmation for cancelling a limit-price order and sends the cancel. setData copies the
 * order's ids, name, weight, type and price into fields, and initDialog writes the name, weight
 * and price into the injected views. sendRequest builds the cancel parameter from the two ids and
 * the type, runs the call on the io scheduler and handles the outcome on the main thread. Both
 * outcomes close this dialog and the progress dialog, but only onNext reports to
 * tradeDialogListener.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.gg.LimitPriceOrder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tips:撤单弹窗
 */
public class CancelBidDialog extends BaseTradeDialog {
    @InjectView(R.id.tv_name)
    TextView nameView;
    @InjectView(R.id.tv_volume)
    TextView volumeView;
    @InjectView(R.id.tv_margin)
    TextView marginView;

    /**
     * These fields are filled only by setData, so setData must run before initDialog or
     * sendRequest reads them.
     */
    private String orderID;
    private String id;
    private String name;
    private double weight;
    private double oPrice;
    private double bailMoney;
    private int oType;

    public CancelBidDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    public CancelBidDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds nameView, volumeView and marginView from this dialog's views; until this runs,
        // those fields are null.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_cancel_bid;
    }

    /**
     * Returns the server message only for a non-zero state. State 0 gives the empty string, which
     * onNext treats as no toast, so a successful cancel shows nothing, while state 1 shows
     * result.msg.
     */
    protected String getMessage(Result result) {
        return result.state != 0 ? result.msg : "";
    }

    @Override
    protected void sendRequest() {
        // 撤单
        Parameter.LimitOrderCancelParameter parameter = new Parameter.LimitOrderCancelParameter();
        parameter.OrderID = orderID;
        parameter.ID = id;
        parameter.Type = oType;
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks can touch views and dialogs.
        TradeApi.doLimitOrderCancel(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getContext()) {
                    @Override
                    public void onNext(Result result) {
                        // When the context is null this whole block is skipped: neither dialog is
                        // dismissed and the listener is not called.
                        if (CancelBidDialog.this.getContext() != null) {
                            dismiss();
                            String msg = getMessage(result);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // Blocks the main thread for 800 ms before hiding the progress
                                // dialog, and the toast and listener call below wait for it.
                                SystemClock.sleep(800);
                                progressDialog.dismiss();
                            }
                            if (!"".equals(msg)) {
                                ToastUtil.getInstance().showToast(msg);
                            }
                            if (tradeDialogListener != null) {
                                // The listener gets true only for state 0; any other state still
                                // closes the dialog and reports false.
                                tradeDialogListener.onTradeOk(result.state == 0);
                            }
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // An expired token produces no toast here, a timeout gets the timeout
                        // string, and every other error code gets the failure string.
                        if(e.errorCode != ErrorCode.TOKEN_IS_EXPIRED){
                            if (e.errorCode == ErrorCode.TIME_OUT) {
                                ToastUtil.getInstance().showToast(CancelBidDialog.this.getContext().getString(R.string.request_timeout));
                            }else {
                                ToastUtil.getInstance().showToast(CancelBidDialog.this.getContext().getString(R.string.delegate_failure));
                            }
                        }
                        // Unlike onNext, the error path never notifies tradeDialogListener.
                        if (CancelBidDialog.this.getContext() != null) {
                            if (CancelBidDialog.this != null) {
                                dismiss();
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                SystemClock.sleep(800);
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initDialog() {
        titleView.setText("确认撤单");
        nameView.setText(name);
        // The weight is concatenated as a double, so 5 renders as "5.0 kg", and oPrice prints the
        // same way, for example 402.5 as "402.5".
        volumeView.setText(weight + " kg");
        marginView.setText(oPrice + "");
    }

    public void setData(LimitPriceOrder limitPriceOrder) {
        // Only these six values are copied, and the order object itself is not kept.
        orderID = limitPriceOrder.OrderID;
        id = limitPriceOrder.ID;
        name = limitPriceOrder.Name;
        weight = limitPriceOrder.weight;
        oType = limitPriceOrder.OType;
        oPrice = limitPriceOrder.OPrice;
    }
}
