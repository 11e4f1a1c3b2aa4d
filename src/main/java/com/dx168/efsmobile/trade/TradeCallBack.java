/*
 * Base trade-request callback that also serves as a trade dialog listener. When a dialog reports
 * success, it opens TradeLoginActivity from the stored context. onError does nothing here, so
 * errors are dropped unless a subclass overrides it.
 */
package com.dx168.efsmobile.trade;

import android.content.Context;
import android.content.Intent;

import com.dx168.efsmobile.trade.dialog.BaseTradeDialog;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.trade.CallBack;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Result;

public abstract class TradeCallBack<T extends Result> extends CallBack<T> implements BaseTradeDialog.TradeDialogListener {

    private static final String TAG = "TradeCallBack";
    private boolean flag = true;
    private Context context;

    public TradeCallBack(Context context) {
        this.context = context;
    }

    public TradeCallBack(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onError(ErrorCode errorCode, String msg) {
    }

    @Override
    public void onTradeOk(boolean isSuccess) {
        // A false result from the dialog leaves the screen unchanged.
        if (isSuccess) {
            Intent intent = new Intent(context, TradeLoginActivity.class);
            context.startActivity(intent);
        }
    }
}
