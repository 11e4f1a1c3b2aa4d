/*
 * Loads the protocol page into a WebView behind a progress widget and switches to content once
 * loading reaches 100. Confirm shows a blocking dialog and sends the sign request. On success it
 * stores that signing is no longer needed, posts an event and finishes; on failure it toasts and
 * stays open. onDestroy stops the animation, dismisses the dialog and releases the injected views.
 */
package com.dx168.efsmobile.trade.login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.dialog.ProgressDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Result;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import ru.vang.progressswitcher.ProgressWidget;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 签订代履行交收协议: shows the protocol page; confirm signs it on the trade server (11029),
 * clears the "must sign" flag, tells other screens and closes.
 */
public class SecureProtocolActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    /**
     * Set only when the progress image's background is an animation; otherwise it stays null,
     * which onDestroy checks.
     */
    private AnimationDrawable animationDrawable;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_protocol);
        ButterKnife.inject(this);
        setTitle("签订代履行交收协议");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在签订代履行交收协议,请稍等...");
        // Cannot be dismissed by the user, so the screen stays blocked until the sign reply or an
        // error arrives.
        progressDialog.setCancelable(false);
        initProgressWidget();
        // Content shows once the page has fully loaded; until then the loading animation runs.
        webView.setWebChromeClient(new ProtocolChromeClient());
        webView.loadUrl(PageDomain.get(PageDomainType.TRADE_SING_SECURE_PROTOCOL));
    }

    private void initProgressWidget() {
        ImageView ivProgress = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        if (ivProgress.getBackground() instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) ivProgress.getBackground();
            animationDrawable.start();
        }
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(this);
        progressWidget.showProgress();
    }

    /**
     * The refresh link of the progress widget reloads the page.
     */
    @Override
    public void onClick(View v) {
        progressWidget.showProgress();
        // The reload runs through ProtocolChromeClient again, which shows the content when it
        // reaches 100.
        webView.reload();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(View view) {
        progressDialog.show();
        TradeApi.signSecureProtocol()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(this) {
                    @Override
                    public void onNext(Result result) {
                        progressDialog.dismiss();
                        if (result.isSuccess()) {
                            ToastUtil.getInstance().showToast("签订代履行交收协议条款成功");
                            // Other screens read this flag to decide whether signing must still be
                            // shown; it is cleared only after a successful reply.
                            UserHelper.getInstance(SecureProtocolActivity.this).putBoolean(UserHelper.NEED_SHOW_SIGN, false);
                            BusProvider.getInstance().post(new Event.SignProtocolSuccessEvent());
                            // Finishes only on success, so after a failure the user can press
                            // confirm again.
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        // An expired token is handled by DXTradeSubscriber (silent relogin).
                        if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                            ToastUtil.getInstance().showToast(e.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // Dismissed here as well, in case the screen closes while a request is still pending.
        progressDialog.dismiss();
        ButterKnife.reset(this);
    }

    private class ProtocolChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // After ButterKnife.reset the widget is null, so a progress callback that arrives
            // after destroy is ignored.
            if (newProgress == 100 && progressWidget != null) {
                progressWidget.showContent();
            }
        }
    }
}
