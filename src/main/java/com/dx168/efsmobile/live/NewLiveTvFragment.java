/*
 * Shows a live page in a bridge web view and lets that page call back into the app to navigate,
 * share, open a web screen or update the stored user. View creation goes through the analytics
 * aspect: onCreateView packs its arguments into OnCreateViewClosure, which calls onCreateViewBody
 * to inflate, bind views, register bridge handlers and load the page. The page URL is rebuilt from
 * the live-page domain plus token, room token and a wechat flag on creation, on login success,
 * host change, logout and refresh. A progress animation runs while loading and stops at full
 * progress, and the error view shows when there is no network or a load error occurs. The fragment
 * is registered on the event bus for its view's lifetime.
 */
package com.dx168.efsmobile.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.yg.User;
import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.CallBackFunction;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.webview.Navigation;
import com.dx168.efsmobile.webview.Navigator;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.dx168.sharesdk.ShareProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public class NewLiveTvFragment extends BaseFragment {

    private static final String TAG = "LiveTvFragment";

    // Join point describing onCreateView, handed to the analytics aspect
    private static final JoinPoint.StaticPart ON_CREATE_VIEW_PART;

    static {
        // Built once per class load; onCreateView reuses this static part for every join point it
        // makes.
        Factory factory = new Factory("NewLiveTvFragment.java", NewLiveTvFragment.class);
        ON_CREATE_VIEW_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.live.NewLiveTvFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 68);
    }

    /**
     * Rebuilt from scratch by each loadUrlData, so query parameters never pile up across reloads.
     */
    private String url = "";
    /**
     * Set from getActivity during view creation and used by every bridge handler and URL step
     * afterwards.
     */
    private Context context;

    @InjectView(R.id.web_view)
    LiveBridgeWebView webView;

    @InjectView(R.id.error_view)
    View errorView;
    @InjectView(R.id.progress_view)
    View progressView;

    @InjectView(R.id.iv_progress)
    View progressImageView;

    /**
     * Fetched lazily from progressImageView's background and cached until the fragment is
     * discarded.
     */
    AnimationDrawable animationDrawable;

    public NewLiveTvFragment() {
    }

    /**
     * Order matters: views must be injected before anything touches webView or errorView, context
     * must be set before handlers, network check and URL building use it, and handlers are
     * registered before the page loads so early page calls find them.
     */
    static final View onCreateViewBody(NewLiveTvFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_new_live, container, false);
        ButterKnife.inject(fragment, view);
        fragment.context = fragment.getActivity();
        fragment.initProgressWidget();
        fragment.bindHandlers();
        fragment.checkNetWork();
        fragment.loadUrlData();
        // Registered only after the view exists because the subscribers reload the web view;
        // onDestroyView unregisters it.
        BusProvider.getInstance().register(fragment);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The join point and state array let the analytics aspect wrap view creation; the array
        // order (fragment, inflater, container, bundle, join point) must match the casts in
        // OnCreateViewClosure.run.
        try {
            JoinPoint point = Factory.makeJP(ON_CREATE_VIEW_PART, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // Any throwable from the aspect or the body is rethrown unchanged; the throw keyword
            // only satisfies the method's return requirement.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding records the end of the live page view and showing records a new start, so
        // analytics follow tab switches, not just pause and resume.
        if (hidden) {
            stop();
        } else {
            start();
        }
    }

    private void start() {
        Log.i(TAG, "start: ");
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_live");
    }

    private void stop() {
        Log.i(TAG, "stop: ");
        SensorsAnalyticsData.sensorsLivePageScreen(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed here only on API 17 and above.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.onResume();
        }
        Log.d("wzTestLiveTvFragment", "onResume: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view is created, so webView is checked for null.
        if (isVisibleToUser && Build.VERSION.SDK_INT >= 17 && webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the four injected fields.
        ButterKnife.reset(this);
        if (webView != null) {
            webView.removeAllViews();
        }
        BusProvider.getInstance().unregister(this);
    }

    private void loadUrlData() {
        Log.d(TAG, "loadUrlData");
        // Starts from the configured live-page base URL each time, then adds parameters and loads.
        url = String.format(PageDomain.get(PageDomainType.LIVE_PAGE));
        buildUrl();
        loadPage();
    }

    private void buildUrl() {
        url = UrlUtil.addTokenQueryString(context, url);
        try {
            // Without user info only the token is added. Example: unionid "abc" with an empty
            // phone gives wechat=2; any other combination, including no unionid, gives wechat=1.
            if (UserHelper.getInstance(context).getUserInfo() != null) {
                url = UrlUtil.appendQueryParameter(url, "roomToken", UserHelper.getInstance(context).getUserInfo().getRoomToken());
                if (!TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getUnionid()) && TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getPhone())) {
                    url = UrlUtil.appendQueryParameter(url, "wechat", "2");
                } else {
                    url = UrlUtil.appendQueryParameter(url, "wechat", "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("jwjTest", "buildUrl: " + url);

    }

    private void injectData(Object channelListDatas) {
        // A null payload sends nothing; otherwise it goes as JSON to the page's "ytx:list:refresh"
        // handler and the reply is ignored.
        if (channelListDatas != null) {
            Log.d(TAG, "--------------------ytx:list:refresh: " + new Gson().toJson(channelListDatas));
            webView.callHandler(new Gson().toJson(channelListDatas), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            }, "ytx:list:refresh");
        }
    }

    /**
     * None of these handlers calls its callback function, so the page gets no reply to any of
     * them.
     */
    private void bindHandlers() {
        webView.registerHandler("ytx:navigate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's JSON is turned into a Navigation and dispatched with the fragment's
                // context.
                Navigation navigation = Navigation.fromJson(data);
                Navigator.navigate(navigation, context);
            }
        });

        webView.registerHandler("ytx:phoneBound", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Marks the stored user as having a phone and saves it, through the application
                // context.
                UserHelper userHelper = UserHelper.getInstance(context.getApplicationContext());
                User user = userHelper.getUser();
                user.setHasPhone(true);
                userHelper.saveUser(user);
            }
        });

        webView.registerHandler("ytx:analytics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "===ytx-analytics: " + data);
                Map<String, String> params = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                params.put("sourceType", "me");
                String step = params.get("step");
            }
        });

        webView.registerHandler("ytx:share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The shared payload's title, content, image and link go straight to the share
                // proxy.
                Share share = new Gson().fromJson(data, Share.class);
                ShareProxy.share(context, share.title, share.content, share.imageUrl, share.url);
            }
        });

        webView.registerHandler("ytx:openAccountDeal", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Log.d("jwjTest", "handler: s=" + s);
                // Opens a web screen only for a non-empty payload whose "url" is non-empty;
                // {"url":""} does nothing.
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    Map<String, String> hashMap = gson.fromJson(s, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (hashMap.containsKey("url") && !TextUtils.isEmpty(hashMap.get("url"))) {
                        startActivity(WebViewActivity.buildIntent(context, hashMap.get("url")));
                    }
                }
            }
        });

        webView.registerHandler("ytx:destroy", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(TAG, "onProgressChanged newProgress = " + newProgress);
                // Only full progress hides the spinner; exceptions, such as from a null field, are
                // printed instead of thrown.
                if (newProgress == 100) {
                    try {
                        animationDrawable.stop();
                        progressView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, "onReceivedTitle>>>" + title);
            }
        });

        webView.setOnLoadListener(new LiveBridgeWebView.OnLoadListener() {
            @Override
            public void onReceivedError() {
                try {
                    // The null check matters because a load error can be reported after the
                    // injected fields were reset.
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showContent() {

    }

    private void initProgressWidget() {

    }

    private boolean checkNetWork() {
        boolean ret = NetworkUtil.isNetworkConnected(context);
        // Only updates the error view; callers here ignore the result and load the page either
        // way.
        if (!ret) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
        return ret;
    }

    private void loadPage() {
        progressView.setVisibility(View.VISIBLE);
        if (animationDrawable == null) {
            // Requires progressImageView to be an ImageView whose background is an
            // AnimationDrawable, or the casts throw.
            animationDrawable = (AnimationDrawable) ((ImageView) progressImageView).getBackground();
        }
        animationDrawable.start();
        webView.loadUrl(url);
    }

    public void reload() {
        progressView.setVisibility(View.VISIBLE);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) ((ImageView) progressImageView).getBackground();
        }
        animationDrawable.start();
        // After restarting the spinner, rebuilds the URL and loads through loadPage, then resumes
        // the web view regardless of API level.
        url = String.format(PageDomain.get(PageDomainType.LIVE_PAGE));
        buildUrl();
        loadPage();
        webView.onResume();
    }

    @Subscribe
    public void onLoginResultEvent(Event.LoginEvent event) {
        // A failed login leaves the current page as it is.
        if (event.loginSuccess) {
            loadUrlData();
        }
    }

    @Subscribe
    public void onChangeHost(Event.ChangeHostEvent event) {
        try {
            // Reloads with the URL rebuilt from the current domain; any exception is only printed.
            loadUrlData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onLogoutEvent(Event.LogoutEvent event) {
        loadUrlData();
    }

    @OnClick(R.id.tv_refresh)
    public void onTvRefreshClick() {
        try {
            // The error view reflects the current connection, but the page is reloaded even when
            // offline.
            checkNetWork();
            progressView.setVisibility(View.VISIBLE);
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) ((ImageView) progressImageView).getBackground();
            }
            animationDrawable.start();
            loadUrlData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable passes through as is and checked
        // exceptions escape without a throws clause.
        throw (T) thrown;
    }

}
