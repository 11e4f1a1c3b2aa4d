/*
 * Base for the trade confirmation dialogs. It either places the layout a subclass names inside a
 * shared template (title, content container, cancel and confirm buttons) or uses that layout
 * alone. It turns clicks on the two buttons into a cancel path or a submit path. Cancel dismisses
 * the dialog and reports false to the listener. Confirm shows the progress dialog and hands off to
 * sendRequest. show calls initDialog on every call, so subclasses refresh their views each time.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public abstract class BaseTradeDialog extends Dialog implements View.OnClickListener {

    public interface TradeDialogListener {
        void onTradeOk(boolean isTradeOK);
    }

    /**
     * Must be set before onCreate, which runs on the first show; the boolean constructor sets it
     * right after the delegated constructor returns.
     */
    private boolean overrideLayout = false;

    protected TextView tvConfirm;
    protected TradeDialogListener tradeDialogListener;
    protected TextView titleView;

    public void setTradeDialogListener(TradeDialogListener tradeDialogListener) {
        this.tradeDialogListener = tradeDialogListener;
    }

    protected Category category;
    protected ProgressDialog progressDialog;

    public BaseTradeDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public BaseTradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A context that implements the listener is wired up automatically; setTradeDialogListener
        // can replace it later.
        if (context instanceof TradeDialogListener) {
            this.tradeDialogListener = (TradeDialogListener) context;
        }

        // Built once per dialog, so every confirm shows this same instance and subclass callbacks
        // can dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在提交数据，请稍等...");
        progressDialog.setCancelable(false);
    }

    public BaseTradeDialog(Context context, boolean overrideLayout) {
        this(context, R.style.trade_dialog);
        this.overrideLayout = overrideLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!overrideLayout) {
            setContentView(R.layout.dialog_trade_template);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.rl_container);
            // The subclass layout is inflated into rl_container. titleView is assigned only on
            // this path, so with overrideLayout it stays null.
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), frameLayout);
            titleView = (TextView) findViewById(R.id.tv_title);
        } else {
            setContentView(getLayoutResource());
        }
        // 设置取消和确定按钮点击监听
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Both the template and an override layout must contain tv_cancel and tv_confirm, or
        // findViewById returns null and setOnClickListener throws.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void onClick(View v) {
        // Click dispatch is wrapped by a trace engine's enter and exit calls and a click aspect.
        // The finally block runs both even when a handler throws. The outer catch passes any
        // throwable on unchanged through rethrow.
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                // Only the two button ids are handled; any other view that reaches here gets only
                // the tracing calls.
                if (v.getId() == R.id.tv_cancel) {
                    onCancelClick();
                } else if (v.getId() == R.id.tv_confirm) {
                    onConfirmClick();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 点击取消
     */
    public void onCancelClick() {
        dismiss();
        if (tradeDialogListener != null) {
            tradeDialogListener.onTradeOk(false);
        }
    }

    /**
     * 确认
     */
    public void onConfirmClick(){
        // The listener hears the result from the request's own callback in sendRequest.
        progressDialog.show();
        sendRequest();
    }

    public void show() {
        try {
            // Skipping super.show while the dialog is already visible avoids showing it again,
            // while initDialog still runs to refresh the views. On the first show, super.show
            // triggers onCreate, so the views exist before initDialog runs.
            if (!isShowing()) {
                super.show();
            }
            initDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutResource();

    protected abstract void initDialog();

    protected abstract void sendRequest();

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        // Builds, once, the static join-point description that onClick passes to the click aspect.
        Factory factory = new Factory("BaseTradeDialog.java", BaseTradeDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.dialog.BaseTradeDialog", "android.view.View", "v", "", "void"), 79);
    }

}
