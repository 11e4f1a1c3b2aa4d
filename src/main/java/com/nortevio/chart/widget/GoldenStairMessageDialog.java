/*
 * Message dialog with one confirm button that ignores touches outside it. The message and confirm
 * listener are set through chainable setters, and onCreate puts the message into the layout. A
 * confirm tap runs the listener, if there is one, and then always dismisses the dialog.
 */
package com.nortevio.chart.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nortevio.chart.R;

public class GoldenStairMessageDialog extends Dialog {

    private TextView tvMessage;
    private TextView btnConfirm;

    private String message;
    private View.OnClickListener confirmListener;

    public GoldenStairMessageDialog(Context context) {
        this(context, R.style.golden_dialog);
    }

    public GoldenStairMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoldenStairMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dialog calls onCreate once, on first show, so setMessage must come before show; later calls
     * do not change the text. requestWindowFeature has to precede setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_golden_stair);
        setCanceledOnTouchOutside(false);

        tvMessage = (TextView) findViewById(R.id.tv_message);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);

        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after the dialog is shown.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public GoldenStairMessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public GoldenStairMessageDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
