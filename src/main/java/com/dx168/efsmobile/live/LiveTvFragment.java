/*
 * Shows a live page in a bridge-enabled WebView, with a progress overlay, an optional quote bar
 * and a chart panel. onCreateView injects the views, starts the loading animation, registers the
 * JavaScript bridge handlers and WebView callbacks, loads a URL built from the configured live
 * page plus token and room-token query parameters, and registers on the event bus; onDestroyView
 * undoes the injection and the bus registration. Login and logout events rebuild and reload the
 * URL. Page progress and load errors move the progress widget between its progress, content and
 * error states, and its refresh button retries only when the network is up.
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
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.data.yg.User;
import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.CallBackFunction;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.trade.order.widget.GlobalQuotePriceView;
import com.dx168.efsmobile.webview.Navigation;
import com.dx168.efsmobile.webview.Navigator;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.dx168.sharesdk.ShareProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.List;
import java.util.Map;

import ru.vang.progressswitcher.ProgressWidget;

@NBSInstrumented
public class LiveTvFragment extends BaseFragment {

    private final static String TAG = "LiveTvFragment";
    /**
     * Tag under which the chart child fragment is added in createAddChartView.
     */
    private static final String TAG_CHART_FRAGMENT = "chart_view";
    /**
     * Market code passed to CategoryHelper to pick the categories shown in the quote bar.
     */
    private static final String MARKET = "NFXG";

    private Context context;

    /**
     * Current page address; it is rebuilt from the live page domain on every load and read by
     * notOpenAccount and notTradePlan.
     */
    private String url = "";

    @InjectView(R.id.web_view)
    LiveBridgeWebView webView;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    /**
     * Loading animation taken from the progress image's background and started once in
     * initProgressWidget.
     */
    private AnimationDrawable animationDrawable;


    @InjectView(R.id.vs_quote_price)
    ViewStub viewStub;

    @InjectView(R.id.fl_chart_container)
    FrameLayout chartContainer;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    private GlobalQuotePriceView quotePriceView;
    private List<Category> categories;
    private Category currentCategory;
    /**
     * Toggled by the chart icon before showChartView or hideChartView runs, because both derive
     * the container's visibility from it.
     */
    private boolean isChartShowing = false;
    /**
     * Created lazily on the first chart show and reused for later shows; hiding the chart only
     * stops it.
     */
    private HomeChartFragment homeChartFragment;

    public LiveTvFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livetv, container, false);
        // Injection must come first because initProgressWidget, bindHandlers and loadUrlData all
        // dereference the injected views.
        ButterKnife.inject(this, view);

        this.context = getActivity();
        initProgressWidget();

        // Handlers and callbacks are bound before loadUrlData so that events from the first page
        // load reach them.
        bindHandlers();
        loadUrlData();
        // Pairs with the unregister in onDestroyView, so login and logout events arrive only while
        // the view exists.
        BusProvider.getInstance().register(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume runs here only on API 17 and above, while onPause in the method above
        // runs on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可能在onCreateView()之前调用,此时webView尚未注入
        if (isVisibleToUser && webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.onResume();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls every injected view field, so later callbacks that null-check progressWidget
        // do nothing.
        ButterKnife.reset(this);
        if (webView != null) {
            webView.removeAllViews();
        }
        BusProvider.getInstance().unregister(this);
    }

    private void loadUrlData() {
        // Every load starts again from the live page domain, so buildUrl never stacks parameters
        // onto an earlier URL.
        url = String.format(PageDomain.get(PageDomainType.LIVE_PAGE));
        buildUrl();
        loadPage();
        // Switches the overlay to content at once; the chrome client calls showContent again at
        // 100 percent and may then switch to the error state.
        showContent();

    }

    private void buildUrl() {
        // The token query string is added first, then the room token, which is read through a
        // chain of calls on the stored user and its ext data.
        url = UrlUtil.addTokenQueryString(context, url);

        url = UrlUtil.appendQueryParameter(url, "roomToken", UserHelper.getInstance(context).getUser().getExt().getRoomToken());
        Log.d("jwjTest",  "buildUrl");
    }

    /**
     * Serialises data to JSON and pushes it to the page through the "ytx:list:refresh" bridge
     * handler; null data sends nothing, and the page's reply is ignored.
     */
    private void injectData(Object data) {
        if (data != null) {
            Log.d(TAG, "--------------------ytx:list:refresh: " + new Gson().toJson(data));
            webView.callHandler(new Gson().toJson(data), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            }, "ytx:list:refresh");
        }
    }

    private void bindHandlers() {
        // Each handler receives the JSON string the page sends; none of them answers through the
        // callback function.
        webView.registerHandler("ytx:navigate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The payload is parsed into a Navigation and handed to Navigator with the
                // activity context.
                Navigation navigation = Navigation.fromJson(data);
                Navigator.navigate(navigation, context);
            }
        });

        webView.registerHandler("ytx:phoneBound", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Marks the stored user as having a phone and saves it, so later reads of the user
                // see the flag.
                UserHelper userHelper = UserHelper.getInstance(context.getApplicationContext());
                User user = userHelper.getUser();
                user.setHasPhone(true);
                userHelper.saveUser(user);
            }
        });

        webView.registerHandler("ytx:analytics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("LiveTvFragment", "===ytx-analytics: "+data);
                // Parses the payload as a string map and tags it with sourceType "me".
                Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                map.put("sourceType", "me");
                String eventName = map.get("step");
            }
        });

        webView.registerHandler("ytx:share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Share share = new Gson().fromJson(data, Share.class);
                // The title, content, image URL and link from the page's JSON are passed unchanged
                // to the share call.
                ShareProxy.share(context, share.title, share.content, share.imageUrl, share.url);
            }
        });
        webView.registerHandler("ytx:openAccountDeal", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Log.d("jwjTest", "handler: s=" + s);
                // A WebViewActivity opens only for a non-empty payload whose "url" entry is
                // non-empty; for example "" or {"url":""} does nothing.
                if (!TextUtils.isEmpty(s)) {
                    Map<String, String> map = new Gson().fromJson(s, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (map.containsKey("url") && !TextUtils.isEmpty(map.get("url"))) {
                        startActivity(WebViewActivity.buildIntent(context, map.get("url")));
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
                try {
                    Log.d(TAG, "newProgress = " + newProgress);
                    // At 100 percent the overlay moves to content, then to error if the web view
                    // reports that the load finished with an error, so a failed page ends on the
                    // error view rather than a blank page.
                    if (newProgress == 100) {
                        showContent();
                        if (webView.isErrorFinished()) {
                            progressWidget.showError();
                        }
                        int height = progressWidget.getHeight();
                        Log.d(TAG, "progressWidget.getHeight = " + height);
                    }
                } catch (Exception e) {
                    // Exceptions thrown while updating the overlay are caught and printed here
                    // instead of escaping into the WebView callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleT) {
                super.onReceivedTitle(view, titleT);
            }
        });

        webView.setOnLoadListener(new LiveBridgeWebView.OnLoadListener() {
            @Override
            public void onReceivedError() {
                // The null check matters because this listener can fire after reset has cleared
                // progressWidget.
                if (progressWidget != null) {
                    progressWidget.showError();
                }
            }
        });
    }


    private void showContent() {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
    }

    /**
     * Inflates the stub only when the market has categories; a ViewStub can be inflated once, so a
     * second call would throw. The first category becomes currentCategory, and the chart icon
     * flips isChartShowing before showing or hiding the chart.
     */
    private void showQuotePriceView() {
        List<Category> categories = CategoryHelper.getCategoriesByMarket(getActivity(), MARKET);
        if (categories != null && !categories.isEmpty()) {
            quotePriceView = (GlobalQuotePriceView) viewStub.inflate();
            quotePriceView.setCategories(categories);
            currentCategory = categories.isEmpty() ? null : categories.get(0);
            ImageView iv_showChart = (ImageView) quotePriceView.findViewById(R.id.iv_showChart);
            iv_showChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isChartShowing = !isChartShowing;
                    if (isChartShowing) {
                        showChartView();
                    } else {
                        hideChartView();
                    }
                }
            });
        }
    }

    private void initProgressWidget() {
        // The cast requires the progress image's background to be an AnimationDrawable.
        ImageView iv_progress = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) iv_progress.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast is shown; otherwise the web view's child views
                // are cleared, the overlay returns to progress and the page reloads.
                boolean networkConnected = NetworkUtil.isNetworkConnected(context);
                if (!networkConnected) {
                    ToastUtil.getInstance().showToast("网络未连接,请检查您的网络设置");
                } else {
                    webView.removeAllViews();
                    progressWidget.showProgress();
                    reload();
                }
            }
        });
    }

    private boolean needReload() {
        // True only when both the open-account and trade-plan domains are configured and the
        // current url contains neither; for example, a url containing the trade-plan domain gives
        // false.
        return notOpenAccount() && notTradePlan();
    }

    private boolean notOpenAccount() {
        return !TextUtils.isEmpty(PageDomain.get(PageDomainType.OPEN_ACCOUNT_PAGE)) && (url.indexOf(PageDomain.get(PageDomainType.OPEN_ACCOUNT_PAGE)) == -1);
    }

    private boolean notTradePlan() {
        return !TextUtils.isEmpty(PageDomain.get(PageDomainType.TRADE_PLAN_PAGE)) && (url.indexOf(PageDomain.get(PageDomainType.TRADE_PLAN_PAGE)) == -1);
    }

    private void loadPage() {
        webView.loadUrl(url);
    }

    /**
     * Rebuilds the URL like loadUrlData, but resumes the web view instead of showing content, so
     * the overlay stays on progress until onProgressChanged reaches 100.
     */
    public void reload() {
        url = String.format(PageDomain.get(PageDomainType.LIVE_PAGE));
        buildUrl();
        loadPage();
        webView.onResume();
    }

    @Subscribe
    public void onLoginResultEvent(Event.LoginEvent event) {
        // Only a successful login reloads, so the page gets a URL carrying the new token; failed
        // attempts leave the page as it is.
        if (event.loginSuccess) {
            loadUrlData();
        }
    }

    @Subscribe
    public void onLogoutEvent(Event.LogoutEvent event) {
        // Logout always reloads, so the page is rebuilt from the token state stored at that
        // moment.
        loadUrlData();
    }

    private void showChartView() {
        if (currentCategory != null) {
            // Nothing happens without a current category, even though the flag has already flipped
            // to true.
            chartContainer.setVisibility(isChartShowing ? View.VISIBLE : View.GONE);
            createAddChartView();
            Log.d(TAG, "===start chartFragment onClickedQuote===");
            // The chart is started with the current category's id, bond category and decimal
            // digits on every show, including when the fragment is reused.
            homeChartFragment.start(currentCategory.id, currentCategory.bondCategory, currentCategory.decimalDigits);
        }
    }

    private void hideChartView() {
        // The container is hidden and the chart stopped, but the fragment stays attached for the
        // next show.
        chartContainer.setVisibility(isChartShowing ? View.VISIBLE : View.GONE);
        if (homeChartFragment != null) {
            homeChartFragment.stop();
        }
    }

    private void createAddChartView() {
        // Built only once, with the category when one is set; executePendingTransactions commits
        // the replace synchronously, so the fragment is attached before showChartView calls start
        // on it.
        if (homeChartFragment == null) {
            HomeChartFragment.ChartFragmentBuilder chartFragmentBuilder = new HomeChartFragment.ChartFragmentBuilder();
            if (currentCategory != null) {
                chartFragmentBuilder.withCategoryId(currentCategory.id)
                        .withBondCategory(currentCategory.bondCategory)
                        .withDecimalDigits(currentCategory.decimalDigits);
            }
            homeChartFragment = chartFragmentBuilder.build();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.chart_view_holder, homeChartFragment, TAG_CHART_FRAGMENT)
                    .commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }
}
