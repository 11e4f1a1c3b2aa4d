/*
 * Shows a URL taken from its arguments in a bridged web view, with a progress bar until loading
 * completes. newInstance stores the URL, onCreateView inflates and binds the views through the
 * analytics aspect, and onViewCreated then registers the bridge handler and chrome client,
 * configures settings and loads the page, in that order. Resume and pause are forwarded to the web
 * view with analytics reporting on resume. onDestroyView clears the bound views, so callbacks that
 * can arrive later check them for null.
 */
package com.dx168.efsmobile.webview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.jsbridge.CallBackFunction;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebviewFragment extends BaseFragment {
    public static final String FRAGMENT_URL_KEY = "fragment_url_key";
    public static final String TAG = WebviewFragment.class.getSimpleName();

    // Join point descriptors used by the analytics aspect
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private String url;

    @InjectView(R.id.web_view)
    BridgeWebView webView;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join point descriptors once, when the class loads; onCreateView and onResume pass
     * them to Factory.makeJP on every call, so they must exist before any instance runs.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("WebviewFragment.java", WebviewFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.webview.WebviewFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 51);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.webview.WebviewFragment", "", "", "",
                "void"), 108);
    }

    /**
     * The URL travels in the arguments bundle, which the fragment keeps across recreation;
     * onViewCreated reads it back, so a fragment built any other way has null arguments there.
     */
    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The actual onCreateView body, reached only through WebviewFragment$AjcClosure1; inflating
     * with attachToRoot false leaves adding the view to the container to the fragment manager.
     */
    static final View onCreateView_aroundBody0(WebviewFragment target, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.inject(target, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The aspect receives a closure holding this fragment, the three arguments and the
            // join point, and decides when to run the body; whatever it returns becomes the
            // fragment's view.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new WebviewFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable unchanged, so checked exceptions from the
            // aspect escape without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handlers are registered before loading so the page can call ytx:navigate as soon as its
        // script runs.
        url = getArguments().getString(FRAGMENT_URL_KEY);
        bindHandlers();
        initWebView();
        loadPage();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void loadPage() {
        pbLoading.setVisibility(View.VISIBLE);

        Log.d(TAG, "loadPage: " + url);
        // The URL passes through UrlUtil.addTokenQueryString with the host activity before
        // loading; the progress bar shown above stays visible until the chrome client sees
        // progress 100.
        webView.loadUrl(UrlUtil.addTokenQueryString(getActivity(), url));
    }

    private void bindHandlers() {
        webView.registerHandler("ytx:navigate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "navigate data: " + data);
                // Bridge data is parsed into a Navigation and handed to Navigator together with
                // the host activity.
                Navigation navigation = Navigation.fromJson(data);
                Navigator.navigate(navigation, getActivity());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and only completion hides the bar; pbLoading may
                // already be null because ButterKnife.reset clears it in onDestroyView while the
                // web view can still report.
                if (newProgress == 100) {
                    if (pbLoading != null) {
                        pbLoading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleT) {
                super.onReceivedTitle(view, titleT);
            }
        });
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
                if (Build.VERSION.SDK_INT >= 17) {
                    webView.onResume();
                }
            } finally {
                // In finally, so the aspect records the resume even when super.onResume or the web
                // view throws.
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view together with the fragment; unlike onResume there is no version
        // check.
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls webView and pbLoading; anything running after this must not dereference them.
        ButterKnife.reset(this);
    }

    /**
     * The generic cast is erased, so the original Throwable is thrown as is; the declared
     * RuntimeException is never returned, and callers write throw rethrow$(e) so their block ends
     * in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
