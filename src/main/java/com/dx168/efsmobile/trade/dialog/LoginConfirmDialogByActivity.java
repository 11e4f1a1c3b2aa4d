/*
 * Variant of the login confirmation that reports the confirmation through its own
 * TradeDialogByActivityListener instead of tradeDialogListener. Its sendRequest dismisses the
 * dialog and calls onTradeOkByActivity(true) when a listener is set; the bus handling is
 * unchanged.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;

public class LoginConfirmDialogByActivity extends LoginConfirmDialog {

    public interface TradeDialogByActivityListener {
        void onTradeOkByActivity(boolean success);
    }

    protected TradeDialogByActivityListener mTradeDialogByActivityListener;

    public LoginConfirmDialogByActivity(Context context) {
        super(context);
    }

    public void setTradeDialogByActivityListener(TradeDialogByActivityListener tradeDialogByActivityListener) {
        mTradeDialogByActivityListener = tradeDialogByActivityListener;
    }

    /**
     * Replaces the parent's notification, so tradeDialogListener is never called from this
     * dialog's confirm path.
     */
    @Override
    protected void sendRequest() {
        dismiss();
        if (mTradeDialogByActivityListener != null) {
            mTradeDialogByActivityListener.onTradeOkByActivity(true);
        }
    }
}
