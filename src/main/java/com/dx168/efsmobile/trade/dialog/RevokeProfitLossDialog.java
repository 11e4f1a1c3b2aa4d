/*
 * Asks the user to confirm cancelling a take-profit or stop-loss order, then sends the cancel.
 * setData must supply the parameter before initDialog picks the prompt from its Type, and before a
 * confirm click. The request runs on the io scheduler and its result is handled on the main
 * thread. Every reply and error closes the dialog, but only successful replies reach the listener.
 * mSubscribe keeps the request so unSubscribe can cancel it.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RevokeProfitLossDialog extends BaseTradeDialog {

    private Context mContext;
    @InjectView(R.id.tv_title)
    TextView tilteLabel;
    private Parameter.RevokeProfitLossParameter mParameter;
    public Subscription mSubscribe;

    public RevokeProfitLossDialog(Context context) {
        super(context,true);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_revoke_profit_loss;
    }

    /**
     * A confirm click goes straight to sendRequest; the base class's onConfirmClick is not called.
     */
    @Override
    public void onConfirmClick() {
        sendRequest();
    }

    @Override
    protected void sendRequest() {

        Log.i("holding revoke",mParameter.OrderID+"id:"+mParameter.ID+"type:"+mParameter.Type);
        // subscribeOn(io) moves the call off the main thread, and observeOn brings the callbacks
        // back for the dismiss and toast calls.
        mSubscribe = TradeApi.doStopProfitLossCancel(mParameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(mContext) {
                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            RevokeProfitLossDialog.this.dismiss();
                            if (tradeDialogListener != null) {
                                // Passes true only for state 0.
                                tradeDialogListener.onTradeOk(result.state == 0 ? true : false);
                            }
                        } else {
                            RevokeProfitLossDialog.this.dismiss();
                            // A failed result closes the dialog and shows the Feedback text for
                            // the state code.
                            ToastUtil.getInstance().showToast(Feedback.query(result.state));
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // A timeout and other errors get different toasts, and the dialog closes
                        // either way.
                        if (e.errorCode == ErrorCode.TIME_OUT) {
                            ToastUtil.getInstance().showToast(RevokeProfitLossDialog.this.getContext().getString(R.string.request_timeout));
                        } else {
                            ToastUtil.getInstance().showToast(RevokeProfitLossDialog.this.getContext().getString(R.string.delegate_failure));
                        }
                        if (RevokeProfitLossDialog.this != null) {
                            RevokeProfitLossDialog.this.dismiss();
                        }
                    }
                });
    }

    protected String getMessage(Result result) {
        String suc = "撤销成功";
        return result.state == 0 ? suc : result.msg;
    }

    @Override
    protected void initDialog() {

        if (mParameter.Type != 2) {
            tilteLabel.setText("买入数量");
        }

        // A Type of 2 asks about a take-profit order; any other Type gets the stop-loss prompt.
        if (mParameter.Type == 2) {
            tilteLabel.setText("确定要撤销此条止盈单吗?");
        } else {
            tilteLabel.setText("确定要撤销此条止损单吗?");
        }
    }

    /**
     * Writes to the injected label, so onCreate must have run first. initDialog writes the same
     * label, so whichever runs later decides the text.
     */
    public void setTitle(String title) {
        tilteLabel.setText(title);
    }

    /**
     * Stores the parameter only. initDialog and sendRequest read it without null checks.
     */
    public void setData(Parameter.RevokeProfitLossParameter data) {
        mParameter = data;
    }

    public void unSubscribe() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
