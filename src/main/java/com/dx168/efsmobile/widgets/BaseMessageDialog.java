/*
 * Shows a modal message box with a title, a message, a confirm button and a cancel button from one
 * layout, themed with trade_dialog. The constructors and setters only store texts and listeners in
 * fields, and onCreate copies them into the views when the dialog is first created, so most
 * setters must run before the first show. Only setMessage also updates a view that already exists.
 * Without its own listener the cancel button dismisses through onClick, while the confirm listener
 * is attached as given and does not dismiss by itself.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseMessageDialog extends Dialog implements View.OnClickListener {

    private Button confirmBtn;
    private Button cancelBtn;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;
    private String confirmTxt;
    private String cancelTxt;
    private String messageTxt;
    private TextView messageText;
    private String titleTxt;
    private TextView titleText;


    /**
     * Stores the text for onCreate and, once the views exist, also writes it straight to the
     * message view; a null or empty message leaves the current text unchanged.
     */
    public void setMessage(String message) {
        messageTxt = message;
        if (!TextUtils.isEmpty(messageTxt) && messageText != null) {
            messageText.setText(messageTxt);
        }
    }

    public void setCancelClick(View.OnClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    /**
     * Only stored; it reaches the title view in onCreate, so a call after the dialog has been
     * created has no visible effect.
     */
    public void setTitle(String title) {
        this.titleTxt = title;
    }

    public void setCancelMessage(String message) {
        cancelTxt = message;
    }


    /**
     * Both values are read only in onCreate; a null listener leaves the confirm button with no
     * click handler.
     */
    public void initConfirmButton(String confirmTxt, View.OnClickListener confirmClick) {
        this.confirmTxt = confirmTxt;
        this.confirmClick = confirmClick;
    }

    public BaseMessageDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public BaseMessageDialog(Context context, String confirmTxt, String cancelTxt, String messageTxt, View.OnClickListener confirmClick) {
        this(context, R.style.trade_dialog);
        this.confirmTxt = confirmTxt;
        this.cancelTxt = cancelTxt;
        this.messageTxt = messageTxt;
        this.confirmClick = confirmClick;
    }
    public BaseMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_template);
        setCanceledOnTouchOutside(false);

        messageText = (TextView) findViewById(R.id.tv_message);
        titleText = (TextView) findViewById(R.id.tv_title);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        // Each null or empty text is skipped, so the layout's own text stays in that view.
        if (!TextUtils.isEmpty(confirmTxt)) {
            confirmBtn.setText(confirmTxt);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancelBtn.setText(cancelTxt);
        }
        if (!TextUtils.isEmpty(messageTxt)) {
            messageText.setText(messageTxt);
        }
        if (!TextUtils.isEmpty(titleTxt)) {
            titleText.setText(titleTxt);
        }
        confirmBtn.setOnClickListener(confirmClick);
        // A custom cancel listener replaces the default dismiss, so it has to dismiss the dialog
        // itself if that is wanted.
        if (cancelClick == null) {
            cancelBtn.setOnClickListener(this);
        } else {
            cancelBtn.setOnClickListener(cancelClick);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
        }
    }
}
