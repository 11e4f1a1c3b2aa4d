/*
 * Shows a plain text notification: dialog_notification_common fills the template's content area,
 * and its content view receives message.text each time the dialog is shown.
 */
package com.dx168.efsmobile.notification.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dx168.efsmobile.R;

public class CommonNotificationDialog extends NotificationDialog {

    public CommonNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_notification_common;
    }

    @Override
    protected void initDialog() {
        TextView content = (TextView) findViewById(R.id.content);
        content.setText(message.text);
    }

}
