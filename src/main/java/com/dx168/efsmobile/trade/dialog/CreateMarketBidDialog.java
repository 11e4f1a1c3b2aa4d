/*
 * Places a market-price order and keeps the displayed price live while the dialog is open. Showing
 * the dialog registers it on the Otto bus, and its own dismiss listener unregisters it, so
 * NewMarketPrice events update priceView only between show and dismiss. sendRequest closes this
 * dialog and shows the progress dialog before it calls TradeApi. The response goes to
 * updateDialog, which closes the dialogs and shows a toast for failures.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.event.NewMarketPrice;
import com.dx168.efsmobile.trade.menu.PriceType;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Result;
import com.squareup.otto.Subscribe;

import rx.Subscription;

/**
 * The class serves as its own dismiss listener, so the bus registration made in show is undone in
 * onDismiss.
 */
public class CreateMarketBidDialog extends BaseCreateBidDialog implements DialogInterface.OnDismissListener {
    private final static String TAG = "CreateMarketBidDialog";
    private Subscription subscription;

    public CreateMarketBidDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    public CreateMarketBidDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Registration happens after super.show(), and the dismiss listener is set again on every
     * show, so each show is paired with the unregister in onDismiss.
     */
    @Override
    public void show() {
        super.show();
        BusProvider.getInstance().register(this);
        setOnDismissListener(this);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        marketPriceHint.setVisibility(View.VISIBLE);
    }

    @Override
    protected PriceType getPriceType() {
        return PriceType.MARKET_PRICE;
    }

    /**
     * Dismissing here fires onDismiss, which unregisters from the bus, so price updates stop once
     * the order is sent and the progress dialog takes this dialog's place.
     */
    @Override
    protected void sendRequest() {
        super.sendRequest();

        if (CreateMarketBidDialog.this != null && CreateMarketBidDialog.this.isShowing()) {
            CreateMarketBidDialog.this.dismiss();
        }

        progressDialog.show();

        subscription = TradeApi.openMarketOrder(marketOrderParameter).subscribe(new TradeSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                updateDialog(result.state + ":" + result.msg);
            }

            @Override
            public void onError(TradeException e) {
                updateDialog(e.msg);
            }
        });
    }

    /**
     * Because sendRequest has already dismissed the dialog, the isShowing branch is normally
     * skipped. TextUtils.isEmpty covers both null and "", so neither shows a toast. A "state:msg"
     * failure such as "5:fail" shows Feedback.query(5), and any other failure text is shown as it
     * is.
     */
    private void updateDialog(String error) {
        if (CreateMarketBidDialog.this != null && CreateMarketBidDialog.this.isShowing()) {
            CreateMarketBidDialog.this.dismiss();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            SystemClock.sleep(800);
            progressDialog.dismiss();
        }

        if (!TextUtils.isEmpty(error) && error.contains("fail")) {
            if (error.contains(":")) {
                String[] msgs = error.split(":");
                ToastUtil.getInstance().showToast(Feedback.query(Integer.parseInt(msgs[0])));
            } else {
                ToastUtil.getInstance().showToast(error);
            }
        }
    }

    /**
     * Undoes the bus registration made in show, so no further NewMarketPrice events reach this
     * dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "===onDismiss===");
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Formats the price to the category's decimalDigits, for example 3521.5 with 2 digits.
     */
    private void updatePrice(double value) {
        priceView.setText(QuoteUtil.format(value, category.decimalDigits));
    }

    /**
     * Otto calls this for each posted NewMarketPrice while the dialog is registered, that is,
     * between show and dismiss.
     */
    @Subscribe
    public void onNewMarketPrice(NewMarketPrice newMarketPrice) {
        updatePrice(newMarketPrice.value);
    }
}
