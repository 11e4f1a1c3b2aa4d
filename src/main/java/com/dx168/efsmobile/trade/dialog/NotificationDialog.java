/*
 * Shows a one-button notice dialog in the trade_dialog style. The setters only store text and a
 * listener, and onCreate copies whichever are non-null into the message and confirm views.
 * onCreate runs once, when the dialog is first created, so setter calls made after that do not
 * update the views.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dx168.efsmobile.R;

public class NotificationDialog extends Dialog {
    private TextView notification;
    private TextView confirm;
    private String content;
    private String confirmText;
    private View.OnClickListener neutralClickListener;
    public NotificationDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification);
        notification = (TextView) this.findViewById(R.id.alert_message);
        confirm = (TextView) this.findViewById(R.id.tv_confirm);
        if (content !=null ) {
            notification.setText(content);
        }
        if (confirmText !=null ) {
          confirm.setText(confirmText);
        }
        if (neutralClickListener !=null ) {
            confirm.setOnClickListener(neutralClickListener);
        }
    }

    /**
     * Writes the same field as the text argument of setNeutralButton, so whichever of the two runs
     * last sets the confirm view's text.
     */
    public void setMessage (String msg) {
        this.confirmText = msg;
    }

    public void setNeutralButton(String msg, View.OnClickListener listener) {
        this.confirmText = msg;
        this.neutralClickListener = listener;
    }

    /**
     * The stored text goes into the alert_message view in onCreate, not into a window title.
     */
    public void setTitle(String msg) {
        this.content = msg;
    }

    public void setNeutralClickListener(View.OnClickListener listener) {
        this.neutralClickListener = listener;
    }
}
