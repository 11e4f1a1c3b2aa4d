/*
 * Base class for notification popups that share a title, confirm and cancel buttons around a
 * content layout supplied by the subclass. onCreate inflates the template, puts getLayoutResource
 * into its container and caches the shared views. show then writes the title and button texts and
 * calls initDialog, where subclasses fill the content from the message passed to setData. setData
 * and the text setters must therefore be called before show to take effect.
 */
package com.dx168.efsmobile.notification.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.notification.NotificationMessage;
import com.dx168.efsmobile.R;

/**
 * 通知弹窗基类：公共标题和按钮，内容区由子类布局填充
 */
public abstract class NotificationDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the defaults until setTitle, setConfirmText or setCancelText replaces them.
     */
    protected String title = "消息";
    protected String confirm = "去看看";
    protected String cancel = "知道了";

    protected NotificationMessage message;

    protected TextView titleView;
    protected TextView confirmView;
    protected TextView cancelView;

    OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    protected abstract int getLayoutResource();

    protected abstract void initDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be removed before setContentView, because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification_template);
        FrameLayout container = (FrameLayout) findViewById(R.id.rl_container);
        // The subclass layout is attached inside rl_container, so its ids can be found from the
        // dialog afterwards.
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), container);
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public NotificationDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public NotificationDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick();
        } else if (v.getId() == R.id.tv_confirm) {
            // Confirm does not dismiss the dialog; closing it is left to the listener, which
            // receives this dialog.
            onDialogClickListener.onConfirmClick(this);
        }
    }

    public void onCancelClick() {
        dismiss();
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the cached views exist only after this
        // call. initDialog comes last, after the shared texts are set.
        super.show();
        titleView.setText(title);
        confirmView.setText(confirm);
        cancelView.setText(cancel);
        initDialog();
    }

    public void setData(NotificationMessage message) {
        this.message = message;
    }

    /**
     * Stores the text only; it reaches titleView on the next show. This is an overload beside
     * Dialog's CharSequence setTitle, not an override of it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String confirm) {
        this.confirm = confirm;
    }

    public void setCancelText(String cancel) {
        this.cancel = cancel;
    }

    public interface OnDialogClickListener {
        void onConfirmClick(DialogInterface dialog);
    }

}
