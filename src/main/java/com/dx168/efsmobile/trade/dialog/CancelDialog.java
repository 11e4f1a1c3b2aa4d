package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.StopProfitLossOrder;

import java.util.Date;

/**
 * Generic cancel dialog whose request depends on the type of object passed to setData.
 */
public class CancelDialog extends BaseTradeDialog {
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
        // If setData was never given a StopProfitLossOrder, cancelType is null and switching on it
        // throws NullPointerException.
        switch (cancelType) {
            case CANCEL_STOP_PROFIT_LOSS_ORDER:
                doStopProfitLossCancel();
                break;
        }
    }

    /**
     * Builds the cancel parameter only; no request is sent and the parameter is discarded.
     */
    public void doStopProfitLossCancel() {
        StopProfitLossOrder order = (StopProfitLossOrder) data;
        Parameter.StopProfitLossCancelParameter parameter = new Parameter.StopProfitLossCancelParameter();
        parameter.wareId = order.wareId;
        parameter.serialNo = order.billNo;
        // The cancel date is the current device time, not a date taken from the order.
        parameter.fdate = new Date();
        parameter.ipAddress = NetworkUtil.getIp();
    }

    @Override
    protected void initDialog() {
        switch (cancelType) {
            case CANCEL_STOP_PROFIT_LOSS_ORDER:
                progressDialog.setMessage("止盈止损单撤销中...");
                break;
        }
    }

    /**
     * Objects of any other type are ignored and leave the previous data and type unchanged.
     */
    public void setData(Object data) {
        if (data instanceof StopProfitLossOrder) {
            this.data = data;
            cancelType = CancelType.CANCEL_STOP_PROFIT_LOSS_ORDER;
        }
    }

    private enum CancelType {
        CANCEL_STOP_PROFIT_LOSS_ORDER,
    }
}
