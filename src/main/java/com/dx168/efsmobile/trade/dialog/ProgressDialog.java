/*
 * Modal waiting dialog whose message can change at any time. setMessage stores the text, and
 * updateMessage copies it to the view once onCreate has created that view, so a message set before
 * the first show is applied at that point.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * Small waiting dialog: a spinner and one line of text. The message may be set before the dialog
 * is first shown.
 */
public class ProgressDialog extends Dialog {

    private TextView messageView;
    private String message;

    public ProgressDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_trade_progress);
        messageView = (TextView) findViewById(R.id.tv_message);
        updateMessage();
    }

    public void setMessage(String message) {
        this.message = message;
        updateMessage();
    }

    private void updateMessage() {
        if (messageView != null) {
            messageView.setText(message);
            // An empty or null message hides the text line entirely, leaving only the spinner.
            messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
