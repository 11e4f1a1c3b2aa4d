/*
 * Shows the protocol page in a web view and lets the user sign it with a confirm button.
 * onCreateView passes inflation to FragmentAspectj through a closure, and onCreateViewBody then
 * injects the views, starts the loading animation, prepares a non-cancelable progress dialog,
 * loads the protocol URL and sets the title. The progress widget shows the content when the page
 * reaches full progress, and its refresh view reloads the page. confirm shows the dialog and calls
 * TradeApi.signSecureProtocol, and on success posts a SignProtocolSuccessEvent on the bus. Each
 * handler reports its join point to the analytics aspects in a finally block.
 */
package com.dx168.efsmobile.trade.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Result;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 代履行交收确认协议
 */
public class SecureProtocolFragment extends BaseFragment {
    /**
     * Built once in initJoinPoints; onCreateView and confirm each pair one with their runtime
     * arguments to form a join point.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart confirmPart = null;

    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.common_toolbar_title)
    TextView titleTv;

    private AnimationDrawable animationDrawable;

    /**
     * Set from getActivity in onCreateViewBody and used for the dialog and the trade subscriber,
     * so it stays null until the view is created.
     */
    private Context context;
    private AlertDialog dialog;
    /**
     * Created in onCreateViewBody, so confirm and onDestroyView expect onCreateView to have run
     * first.
     */
    ProgressDialog progressDialog;

    static {
        // Runs once when the class loads, so both descriptors exist before any instance can reach
        // onCreateView or confirm.
        initJoinPoints();
    }

    // Static join point descriptions used by the analytics aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("SecureProtocolFragment.java", SecureProtocolFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.login.SecureProtocolFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 57);
        confirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "confirm", "com.dx168.efsmobile.trade.login.SecureProtocolFragment",
                "android.view.View", "view", "", "void"), 107);
    }

    // Body of onCreateView, run by FragmentAspectj through the closure
    static final View onCreateViewBody(SecureProtocolFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Inflated with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        View mView = inflater.inflate(R.layout.activity_secure_protocol, container, false);
        // Injection must come before initWebView, initProgressWidget, initToolBar and the loadUrl
        // call, because all of them read injected fields.
        ButterKnife.inject(fragment, mView);
        fragment.context = fragment.getActivity();
        fragment.initWebView();
        fragment.initProgressWidget();
        // Created here but shown only in confirm; setCancelable(false) stops the back key from
        // closing it while a signing request is pending.
        fragment.progressDialog = new ProgressDialog(fragment.context);
        fragment.progressDialog.setMessage("正在签订代履行交收协议,请稍等...");
        fragment.progressDialog.setCancelable(false);
        // initWebView has already attached the chrome client, so progress from this load reaches
        // the handler that reveals the content.
        fragment.webView.loadUrl(PageDomain.get(PageDomainType.TRADE_SING_SECURE_PROTOCOL));
        fragment.initToolBar();
        return mView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The join point records this call with its three arguments, and the closure carries them
        // together with the join point, so the aspect can run onCreateViewBody and return its
        // view.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new SecureProtocolFragment$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or unchecked, is passed on unchanged.
            throw rethrow(throwable);
        }
    }

    private void initProgressWidget() {
        // Expects the progress layout to hold an iv_progress image whose background is an
        // AnimationDrawable; any other background type fails the cast.
        ImageView ivProgress = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) ivProgress.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            // This listener's own descriptor for onClick, built each time the listener is created
            // rather than once in the static initializer.
            private final JoinPoint.StaticPart clickPart = new Factory("SecureProtocolFragment.java", getClass())
                    .makeSJP("method-execution", new Factory("SecureProtocolFragment.java", getClass())
                            .makeMethodSig("1", "onClick",
                            "com.dx168.efsmobile.trade.login.SecureProtocolFragment$1", "android.view.View", "v", "",
                            "void"), 77);

            @Override
            public void onClick(View v) {
                try {
                    // Only the reload sits in the inner try, so the analytics report and the trace
                    // exit both run even if the reload throws, which keeps enter and exit paired.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
                    try {
                        webView.reload();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the signing dialog so it is not left on screen after the view is destroyed.
        progressDialog.dismiss();
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final value of 100 switches the widget from loading to content; lower
                // progress values leave it unchanged.
                if (newProgress == 100) {
                    progressWidget.showContent();
                }
            }
        });
    }

    private void initToolBar() {
        titleTv.setText("签订代履行交收协议");
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(View view) {
        try {
            // Records this call with the clicked view; the join point is reported in the finally
            // block even if starting the request throws.
            JoinPoint joinPoint = Factory.makeJP(confirmPart, this, this, view);
            try {
                progressDialog.show();
                // The result is observed on the Android main thread, so the dialog and the toasts
                // are touched only from the UI thread; TradeApi decides which thread the request
                // runs on.
                TradeApi.signSecureProtocol()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DXTradeSubscriber<Result>(context) {
                            @Override
                            public void onNext(Result result) {
                                // The dialog is dismissed for both outcomes before any message is
                                // shown.
                                progressDialog.dismiss();
                                if (result.isSuccess()) {
                                    ToastUtil.getInstance().showToast("签订代履行交收协议条款成功");
                                    // Only a successful result posts the event; a failed result
                                    // shows the server message from result.msg instead.
                                    BusProvider.getInstance().post(new Event.SignProtocolSuccessEvent());
                                } else {
                                    ToastUtil.getInstance().showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(TradeException e) {
                                // super.onError runs before the dialog is dismissed; the dialog is
                                // dismissed only when it exists.
                                super.onError(e);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // A TOKEN_IS_EXPIRED error shows no toast here, and every other
                                // error code shows e.msg.
                                if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                                    ToastUtil.getInstance().showToast(e.msg);
                                }
                            }
                        });
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...), and no value is
        // ever returned.
        throw (T) thrown;
    }

}
