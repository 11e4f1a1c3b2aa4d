/*
 * Places a limit-price order from the shared create-bid dialog. The base class supplies the
 * dialog, the order parameters and the progress dialog; this subclass hides the market-price hint,
 * reports the limit price type and sends the order through TradeApi. Both the result and the error
 * are turned into one string and passed to updateDialog, which closes both dialogs and shows a
 * toast only for failures.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.menu.PriceType;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Result;

import rx.Subscription;

public class CreateLimitBidDialog extends BaseCreateBidDialog {
    /**
     * Kept so updateDialog can cancel the order stream once a response has arrived, and cleared
     * after it does.
     */
    private Subscription subscription;

    public CreateLimitBidDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    public CreateLimitBidDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        marketPriceHint.setVisibility(View.GONE);
    }

    @Override
    protected PriceType getPriceType() {
        return PriceType.LIMIT_PRICE;
    }

    /**
     * The base implementation runs first, before limitPriceOrderParameter is read and the order is
     * sent.
     */
    @Override
    protected void sendRequest() {
        super.sendRequest();
        subscription = TradeApi.openLimitPriceOrder(limitPriceOrderParameter).subscribe(new TradeSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                // Packs the result as "state:msg" so updateDialog can split the numeric state back
                // out for the Feedback lookup.
                updateDialog(result.state + ":" + result.msg);
            }

            @Override
            public void onError(TradeException e) {
                if (CreateLimitBidDialog.this != null) {
                    updateDialog(e.msg);
                }
            }
        });
    }

    /**
     * The subscription is cancelled only when this dialog was still showing. The progress dialog
     * stays up a further 800 ms before it closes. Only text containing "fail" produces a toast:
     * for "3:order fail" the part before the first colon is parsed as 3 and Feedback.query(3) is
     * shown, while text without a colon is shown as it is.
     */
    private void updateDialog(String error) {
        if (CreateLimitBidDialog.this != null && CreateLimitBidDialog.this.isShowing()) {
            CreateLimitBidDialog.this.dismiss();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            SystemClock.sleep(800);
            progressDialog.dismiss();
        }

        if (error.contains("fail")) {
            if (error.contains(":")) {
                String[] msgs = error.split(":");
                ToastUtil.getInstance().showToast(Feedback.query(Integer.parseInt(msgs[0])));
            } else {
                ToastUtil.getInstance().showToast(error);
            }
        }
    }
}
