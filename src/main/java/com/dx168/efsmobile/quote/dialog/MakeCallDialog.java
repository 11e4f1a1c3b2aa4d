/*
 * Builds a confirm dialog around the customer service number from the current server config;
 * confirming dismisses it and opens the dialer prefilled with that number.
 */
package com.dx168.efsmobile.quote.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nortevio.data.e.Server;
import com.nortevio.tools.Util;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.BaseMessageDialog;

/**
 * Asks whether to call customer service; confirming opens the dialer with the service's number.
 */
public class MakeCallDialog extends BaseMessageDialog {

    private final String phoneNumber;

    public MakeCallDialog(Context context) {
        super(context);
        Server server = Util.getServer(context);
        // Read once at construction, so the message and the dial use the same number.
        phoneNumber = server.phoneNumber;
        setTitle("联系客服");
        setMessage("拨打客服电话 " + phoneNumber + "？");
        setCancelMessage("取消");
        // The dialog itself handles the confirm click, in onClick.
        initConfirmButton("拨打", this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
            // ACTION_DIAL only fills in the number, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // Needed because the dialog's context need not be an Activity, and starting an
            // activity from a non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            // Every other button keeps the base dialog's handling.
            super.onClick(v);
        }
    }
}
