/*
 * Confirms and sends the cancellation of a condition order identified by category, date and serial
 * number. setData stores the three values, and sendRequest adds the device IP and observes the
 * result on the main thread. Success and a server-side rejection both toast a message, close both
 * dialogs and report the state to tradeDialogListener. A transport error toasts and closes the
 * dialogs without notifying the listener.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.nortevio.quotation.Category;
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

/**
 * 条件单撤单界面
 */
public class CancelConditionDialog extends BaseTradeDialog {
    private String serialNo;
    private Date fdate;
    private Category category;

    public CancelConditionDialog(Context context) {
        super(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_cancel_condition_order;
    }

    @Override
    protected void sendRequest() {
        Parameter.ConditionCancelParameter parameter = new Parameter.ConditionCancelParameter();
        // category.nickName is sent as the ware id, so setData must have supplied a non-null
        // category first.
        parameter.wareId = category.nickName;
        parameter.fdate = fdate;
        parameter.ipAddress = NetworkUtil.getIp();
        parameter.serialNo = serialNo;
        // Only observeOn is set, so the callbacks land on the main thread, while the thread the
        // call is subscribed on is left to doConditionCancel.
        TradeApi.doConditionCancel(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getContext()) {
                    @Override
                    public void onNext(Result result) {
                        String msg = getMessage(result);
                        // A toast is always shown: the fixed success text for state 0, otherwise
                        // result.msg.
                        ToastUtil.getInstance().showToast(msg);
                        progressDialog.dismiss();
                        dismiss();

                        if (tradeDialogListener != null) {
                            tradeDialogListener.onTradeOk(result.state == 0);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // Only TIME_OUT gets the timeout string; every other code, an expired
                        // token included, falls to the failure string.
                        if (e.errorCode == ErrorCode.TIME_OUT) {
                            ToastUtil.getInstance().showToast(CancelConditionDialog.this.getContext().getString(R.string.request_timeout));
                        }else {
                            ToastUtil.getInstance().showToast(CancelConditionDialog.this.getContext().getString(R.string.delegate_failure));
                        }
                        if (CancelConditionDialog.this.getContext() != null) {
                            if (CancelConditionDialog.this != null) {
                                dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Left empty, so no view is filled from the values given to setData.
     */
    @Override
    protected void initDialog() {
    }

    protected String getMessage(Result result) {
        // For example, state 0 yields the fixed success text, and any other state, such as 2,
        // passes result.msg through.
        return result.state == 0 ? "条件单撤销成功" : result.msg;
    }

    public void setData(Category category, Date fdate, String serialNo) {
        this.category = category;
        this.fdate = fdate;
        this.serialNo = serialNo;
    }
}
