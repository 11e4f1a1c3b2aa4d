/*
 * Asks the user to confirm before continuing to login. Confirming dismisses the dialog and reports
 * onTradeOk(true) to tradeDialogListener without any network request. While started, the dialog
 * listens on the Otto bus and closes itself when a LoginDialogShowed event is posted.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.Event;
import com.squareup.otto.Subscribe;

public class LoginConfirmDialog extends BaseTradeDialog {

    public LoginConfirmDialog(Context context) {
        super(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed to the bus only while the dialog is showing.
        BusProvider.getInstance().register(this);
    }

    /**
     * Unregisters before super.onStop, the reverse of the order used in onStart, so no event
     * reaches the dialog once it stops.
     */
    @Override
    protected void onStop() {
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Confirming goes straight to sendRequest, which dismisses the dialog and notifies the
     * listener.
     */
    @Override
    public void onConfirmClick() {
        sendRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_login_confirm;
    }

    @Override
    protected void sendRequest() {
        dismiss();
        if (tradeDialogListener != null) {
            tradeDialogListener.onTradeOk(true);
        }
    }

    /**
     * Left empty because this dialog has no data-driven views to fill.
     */
    @Override
    protected void initDialog() {

    }

    /**
     * Otto calls this while the dialog is registered, that is, between onStart and onStop.
     */
    @Subscribe
    public void onLoginDialogShowed(Event.LoginDialogShowed loginDialogShowed){
        dismiss();
    }
}
