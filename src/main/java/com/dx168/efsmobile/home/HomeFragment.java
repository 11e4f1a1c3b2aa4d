/*
 * Drives the home screen. After the view is created it binds widgets and adds child fragments for
 * headlines, columns, the function grid and live content. It also sets up the card stack and title
 * fade, then asks HomePresenter to load cards and the activity image. The presenter answers
 * through the HomeView callbacks, while Otto bus events for login, logout, settings, quote
 * categories and red dots trigger reloads or UI updates. onResume, onPause and onHiddenChanged
 * route to start and stop, which switch presenter subscriptions, the banner and page timing. Bus
 * registration happens in init and is undone in onDestroyView before the bound views are cleared.
 */
package com.dx168.efsmobile.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.ArticlesBean;
import com.nortevio.data.DxActivity;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.JsonObjBuilder;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.VibratorUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.LaunchActivityHandler;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.home.adapter.QuotesPricePagerAdapter;
import com.dx168.efsmobile.home.adapter.SwipeAdapter;
import com.dx168.efsmobile.home.entity.ColumnIds;
import com.dx168.efsmobile.home.presenter.HomePresenter;
import com.dx168.efsmobile.home.view.HomeView;
import com.dx168.efsmobile.home.widget.OverLayCardLayoutManager;
import com.dx168.efsmobile.home.widget.QuoteChooseView;
import com.dx168.efsmobile.home.widget.RenRenCallback;
import com.dx168.efsmobile.home.widget.VerticalRefreshLayout;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;
import com.dx168.efsmobile.quote.QuoteCustomListFragment;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.utils.CardConfig;
import com.dx168.efsmobile.utils.LinearGradientUtil;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.dx168.efsmobile.widgets.ObservableScrollView;
import com.dx168.efsmobile.widgets.card.CardView;
import com.prisalio.gbs.quote.model.Quote;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";
    public static final String ARG_SELECTED_INDEX = "selected_index";
    public static final String COUNT_TAG = "Count_TAG";

    public static final int INDEX_TRADE_PLAN = 1;

    @InjectView(R.id.toolbar_right_text_action)
    TextView toolbarRightTextAction;
    @InjectView(R.id.custom_quote_close)
    ImageView customQuoteCloseView;
    ColumnFragment mColumnFragment;
    @InjectView(R.id.img_title_shadow)
    ImageView titleShadowImg;
    /**
     * True while the custom-quote panel sits at translationY 0. Every tap on llCustomQuote flips
     * it, including the synthetic tap in initView, so after setup it is false and the panel is
     * shifted up.
     */
    private boolean isCollapsed = true;
    @InjectView(R.id.activity_banner_view)
    ActivityBannerView activityBannerView;

    @InjectView(R.id.swipeRView)
    RecyclerView swipRView;
    private HomePresenter homePresenter;
    @InjectView(R.id.quote_choose_view)
    QuoteChooseView quoteChooseView;
    @InjectView(R.id.swipe_refresh_layout)
    VerticalRefreshLayout swipeRefreshLayout;
    private boolean isTopVisiable = true;//判断首页fragment是否被activity覆盖，true没被覆盖

    @InjectView(R.id.ll_custom_quote)
    LinearLayout llCustomQuote;

    @InjectView(R.id.personal)
    ImageView personal;
    @InjectView(R.id.rl_home_title_container)
    RelativeLayout mHomeTitleContent;
    @InjectView(R.id.main_title_logo)
    ImageView mMainLogo;

    @InjectView(R.id.fl_news_headline)
    FrameLayout newsHeadLineLayout;
    @InjectView(R.id.card_column)
    CardView mlColumnCardView;
    @InjectView(R.id.card_image)
    CardView mImgCardView;
    @InjectView(R.id.column_more)
    HomeCardTitleLayout mlColumnMore;
    /**
     * Touch callback for the card stack. loadCards hands it the same list instance as
     * swipeAdapter, so the two always see identical data.
     */
    RenRenCallback callback;
    private HomeLiveFragment homeLiveFragment;

    @InjectView(R.id.obScroll)
    ObservableScrollView obScroll;

    private SwipeAdapter swipeAdapter;//卡片堆叠列表的adapter
    /**
     * Endpoints of the toolbar text colour blend: white at fraction 0, black at fraction 1. They
     * are set in init before updateTitleAlpha first runs.
     */
    private int titleTextStartColor;
    private int titleTextTargetColor;

    /**
     * Opens the chat page anchored to the toolbar action and logs a home_im click. It is reached
     * through the debouncing listener the injector puts on this view.
     */
    @OnClick(R.id.toolbar_right_text_action)
    public void onRightActionClick(){
        ChatUtil.showChatPage(getActivity(),toolbarRightTextAction);
        SensorsAnalyticsData.sensorsCommonClick(getActivity(),"home_im");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        homePresenter.onDestroy();
        LaunchActivityHandler.getInstance(getActivity().getApplicationContext()).unregister();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    /**
     * The colours are read first because initView ends by calling updateTitleAlpha(0f). The
     * presenter gets its view before initView and before the loads. initSwipeLayout inside
     * initView creates swipeAdapter and callback, which the loadCards callback needs when results
     * arrive.
     */
    private void init() {
        titleTextTargetColor = getResources().getColor(android.R.color.black);
        titleTextStartColor = getResources().getColor(android.R.color.white);

        BusProvider.getInstance().register(this);

        homePresenter = new HomePresenter();
        homePresenter.setView(this);
        LaunchActivityHandler.getInstance(getActivity().getApplicationContext()).register(this);
        initView();
        homePresenter.onCreated();
        homePresenter.loadCards(Server.YG.serverId, ColumnIds.Column_260.getType());
        homePresenter.loadActivityImage();
    }

    private void initView() {
        initSwipeRefreshLayout();
        setupColumnFragment();
        initNewsHeadlineLayout();
        QuotesPricePagerAdapter adapter = new QuotesPricePagerAdapter(getActivity(), getChildFragmentManager());
        quoteChooseView.setAdapter(adapter);
        initLiveFragment();
        initImageViewFragment();
        // Added through the child fragment manager into a container of this layout, unless a
        // restored one is already there.
        if (getChildFragmentManager().findFragmentById(R.id.rl_func_grid_list) == null)
            getChildFragmentManager().beginTransaction().add(R.id.rl_func_grid_list, new HomeFuncGridFragment()).commit();
        initSwipeLayout();
        // The chat entry shows only when Util.isShowChat allows it. onUpdateGlobalSetting
        // re-applies the same test later.
        if (Util.isShowChat(getActivity()))
            toolbarRightTextAction.setVisibility(View.VISIBLE);
        else toolbarRightTextAction.setVisibility(View.GONE);

        llCustomQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the arrow over 10 ms and slides the panel up 95 dp over 100 ms. The else
                // branch runs both animations back to zero.
                if (isCollapsed) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(customQuoteCloseView, "rotation", -180);
                    objectAnimator.setDuration(10);
                    objectAnimator.start();
                    customQuoteCollapse(0.0f, -DensityUtil.dp2px(getActivity().getResources(), 95), 100);
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(customQuoteCloseView, "rotation", 0);
                    objectAnimator.setDuration(10);
                    objectAnimator.start();
                    customQuoteCollapse(-DensityUtil.dp2px(getActivity().getResources(), 95), 0.0f, 100);

                }
                isCollapsed = !isCollapsed;
            }
        });
        // Synthetic tap: isCollapsed starts true, so the panel begins slid up 95 dp with the arrow
        // at -180 degrees, and isCollapsed becomes false.
        llCustomQuote.performClick();

        // The title fades in over the first 130 dp of scroll. Example: with height 390 px, scrollY
        // 195 gives percent 0.5, and any scroll past 390 px leaves percent at 1.
        final int height = DensityUtil.convertDpToPx(getActivity(), 130);
        obScroll.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            float percent = 1f;
            if (Math.abs(scrollView.getScrollY()) <= height) {
                percent = Math.abs(scrollView.getScrollY()) / (float) height;
            }
            updateTitleAlpha(percent);
        });
        // Starts fully transparent with white action text, matching a scroll position of 0.
        updateTitleAlpha(0f);
        mlColumnMore.setOnRightClickListener(new HomeCardTitleLayout.OnRightClickListener() {
            @Override
            public void onClick() {
                // Logs the column "more" tap with type 3, then opens TagInfoActivity at news
                // position 1.
                SensorsAnalyticsData.track(getActivity(),"home_bjzl",new JsonObjBuilder().withParam("type","3").build());
                Intent tagInfoIntent = new Intent(getContext(), TagInfoActivity.class);
                tagInfoIntent.putExtra("ARG_COMMON_NEWS_POSITION",1);
                startActivity(tagInfoIntent);
            }
        });
    }

    /**
     * fraction runs from 0 to 1. It serves both as the title container's alpha and as the blend
     * position from white to black for the action text.
     */
    private void updateTitleAlpha(float fraction) {
        mHomeTitleContent.setAlpha(fraction);
        toolbarRightTextAction.setTextColor(LinearGradientUtil.getColor(titleTextStartColor,titleTextTargetColor,fraction));
    }

    private void customQuoteCollapse(float start, float end, long duration) {

        // translationY moves the panel on screen without changing its layout bounds, so
        // surrounding views do not reflow.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llCustomQuote, "translationY", start, end).setDuration(duration);
        objectAnimator.start();
    }

    private void initSwipeRefreshLayout() {
        // The spinner scales in while travelling from offset -20 to 100. It cycles through the
        // four listed colours.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.dx_black_color,
                R.color.dx_blue_color, R.color.dx_green_color, R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh is enabled only while scrollY is not negative. The null checks skip
        // scroll callbacks that arrive after the fragment has lost its activity.
        obScroll.setScrollViewListener((scrollViewx, x, y, oldx, oldy) -> {
            if (scrollViewx != null && getActivity() != null) {
                if (scrollViewx.getScrollY() >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void initSwipeLayout() {
        swipeAdapter = new SwipeAdapter(getContext());
        // The layout manager, the adapter and the touch callback all work on swipeAdapter.
        // CardConfig is initialised before the callback is built.
        swipRView.setLayoutManager(new OverLayCardLayoutManager());
        swipRView.setAdapter(swipeAdapter);
        CardConfig.initConfig(getContext());
        callback = new RenRenCallback(swipRView, swipeAdapter,getActivity());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(swipRView);
    }

    /**
     * Runs on setup, login and logout. Any previous live fragment is removed first, so only one
     * exists at a time. The new one goes to the top container for an active user and to the bottom
     * one otherwise. This uses getFragmentManager, the manager that holds this fragment, not the
     * child manager used elsewhere. Its commits tolerate state that has already been saved.
     */
    private void initLiveFragment() {
        if (homeLiveFragment != null) {
            getFragmentManager().beginTransaction().remove(homeLiveFragment).commitAllowingStateLoss();
        }
        boolean isActiveUser = UserHelper.getInstance(getActivity()).isActiveUser();
        int fragId = isActiveUser ? R.id.fl_live_container_top : R.id.fl_live_container_bottom;
        homeLiveFragment = new HomeLiveFragment();
        getFragmentManager().beginTransaction().add(fragId, homeLiveFragment).commitAllowingStateLoss();
    }

    /**
     * Swaps the vertical order of the two cards in their RelativeLayout. addRule(verb, 0) removes
     * a rule, so each card drops its old rule first; otherwise each card could end up BELOW the
     * other, a circular dependency RelativeLayout rejects. For an active user the image card sits
     * on top with the column card below it; otherwise the order is reversed.
     */
    private void initImageViewFragment() {
        boolean isActiveUser = UserHelper.getInstance(getActivity()).isActiveUser();
        if (isActiveUser) {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mImgCardView.getLayoutParams();
            imgParams.addRule(RelativeLayout.BELOW, 0);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mImgCardView.setLayoutParams(imgParams);

            RelativeLayout.LayoutParams columnParams = (RelativeLayout.LayoutParams) mlColumnCardView.getLayoutParams();
            columnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            columnParams.addRule(RelativeLayout.BELOW, mImgCardView.getId());
            mlColumnCardView.setLayoutParams(columnParams);


        } else {
            RelativeLayout.LayoutParams columnParams = (RelativeLayout.LayoutParams) mlColumnCardView.getLayoutParams();
            columnParams.addRule(RelativeLayout.BELOW, 0);
            columnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mlColumnCardView.setLayoutParams(columnParams);

            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mImgCardView.getLayoutParams();
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            imgParams.addRule(RelativeLayout.BELOW, mlColumnCardView.getId());
            mImgCardView.setLayoutParams(imgParams);

        }

    }

    private void initNewsHeadlineLayout() {
        // The lookup keeps a restored headline fragment from being added a second time after
        // recreation.
        if (getChildFragmentManager().findFragmentById(R.id.fl_news_headline) == null)
            getChildFragmentManager().beginTransaction().add(R.id.fl_news_headline, new HomeNewsHeadlineFragment()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homePresenter != null)
            homePresenter.onResume();
        // Only a visible fragment starts subscriptions and the launch handler. A hidden one waits
        // for onHiddenChanged(false).
        if (isAdded() && !isHidden()) {
            LaunchActivityHandler.getInstance(getActivity().getApplicationContext()).launch();
            start();
        }
        // Redraws the chat red dot on every resume while chat is enabled.
        if (Util.isShowChat(getActivity().getApplicationContext()))
            RedDotHelper.update(toolbarRightTextAction);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (homePresenter != null) {
            homePresenter.onPause();
        }
        // stop runs unconditionally, so a fragment that is already hidden also records page time
        // on pause.
        stop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isAdded()) {
            return;
        }
        if (!hidden) {
            start();
            LaunchActivityHandler.getInstance(getActivity().getApplicationContext()).launch();
        } else {
            stop();
        }
    }

    private void start() {
        // Subscribes the presenter, starts the banner and begins the page_home timer, but only
        // while isTopVisiable is true. The null checks cover calls made before init or after
        // reset.
        if (isTopVisiable) {
            if (homePresenter != null) {
                homePresenter.onSubscribeChanged(true);
            }
            if (activityBannerView != null) {
                activityBannerView.start();
            }
            SensorsDataAPI.sharedInstance(getActivity()).trackTimerBegin("page_home");
        }
    }

    /**
     * Mirrors start without the isTopVisiable gate, so stop can run even when start did nothing.
     */
    private void stop() {
        if (homePresenter != null) {
            homePresenter.onSubscribeChanged(false);
        }
        if (activityBannerView != null) {
            activityBannerView.stop();
        }
        //每次触发stop都计算home页的时长。
        SensorsAnalyticsData.sensorsHomePageScreen(getActivity());

    }

    private void setupColumnFragment() {
        // Each call builds a new local instance and adds it to the container, with no check for a
        // fragment already there.
        ColumnFragment mColumnFragment = new ColumnFragment();

        getChildFragmentManager().
                beginTransaction().
                add(R.id.cloumn_fragment, mColumnFragment).
                commitAllowingStateLoss();
    }


    @Subscribe
    public void onUpdateGlobalSetting(Event.UpdateGlobalSettingEvent event) {
        if (Util.isShowChat(getActivity()))
            toolbarRightTextAction.setVisibility(View.VISIBLE);
        else toolbarRightTextAction.setVisibility(View.GONE);
    }

    @Subscribe
    public void onPublishedActivitiesEvent(DxService.PublishedActivitiesEvent event) {
        if (homePresenter != null) {
            homePresenter.loadDxActivities();
        }
    }


    @Subscribe
    public void onCustomQuoteChanged(QuoteCustomListFragment.CustomCategoriesChangeEvent event) {
        if (homePresenter != null)
            homePresenter.loadQuoteCustome();
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        initLiveFragment();
        initImageViewFragment();
        if (homePresenter != null) {
            homePresenter.loadQuoteCustome();
            homePresenter.loadCards(Server.YG.serverId, ColumnIds.Column_260.getType());
            homePresenter.loadActivityImage();
        }
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        initLiveFragment();
        initImageViewFragment();
        if (homePresenter != null) {
            homePresenter.loadQuoteCustome();
            homePresenter.loadCards(Server.YG.serverId, ColumnIds.Column_260.getType());
            homePresenter.loadActivityImage();
        }
    }

    @Subscribe
    public void showedInterept(RecycleScrolledEvent recycleScrolledEvent){
    }


    @Subscribe
    public void showRedDot(RedDotHelper.NewRedDotEvent event) {
        try {
            boolean flag = SharedPreferenceUtil.getBoolean(getActivity(), "key_vibrator", false);
            if (flag) {
                VibratorUtil.vibrate(getActivity(), 400);
            }
            if (event.flag) {
                RedDotHelper.mark(getActivity());
                RedDotHelper.update(toolbarRightTextAction);
            } else {
                RedDotHelper.hide(getActivity());
                RedDotHelper.update(toolbarRightTextAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有活动更新<br/>
     * 会回调此方法
     *
     * @param dxActivities dxActivities
     */
    @Override
    public void renderDxActivities(List<DxActivity> dxActivities) {
        // A null or empty list leaves the banner in whatever state it had. Otherwise the banner is
        // shown and given the list.
        if (dxActivities == null || dxActivities.size() == 0) {
            return;
        }
        activityBannerView.setVisibility(View.VISIBLE);
        activityBannerView.setData(dxActivities);
    }

    /**
     * 首页自定义报价
     *
     * @param content 报价数据
     */
    @Override
    public void renderQuoteCustome(List<CustomeQuote> content) {
        ((QuotesPricePagerAdapter) quoteChooseView.getAdapter()).setContent(content);
        quoteChooseView.setIndexText();

    }

    /**
     * 首页自定义报价实时更新
     *
     * @param quote 实时报价数据
     */
    @Override
    public void renderQuoteChanged(Quote quote) {
        // Reposts the quote through the view's message queue, so bus subscribers receive
        // NewQuoteEvent on the UI thread. When the view is gone the quote is dropped.
        if (getView() != null)
            getView().post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(quote));

                }
            });
    }

    @Override
    public void onRefresh() {
        // The 1 s delay keeps the spinner visible. Afterwards the spinner stops,
        // NeedRefreshHomeEvent tells other home parts to reload, and cards and the activity image
        // reload. If reset ran during the delay, swipeRefreshLayout is null and nothing happens.
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout == null) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    BusProvider.getInstance().post(new HomeEvent.NeedRefreshHomeEvent());
                    if (homePresenter != null) {
                        homePresenter.loadCards(Server.YG.serverId, ColumnIds.Column_260.getType());
                        homePresenter.loadActivityImage();
                    }
                }
            }, 1000);
        }
    }
    @Subscribe
    public void onRefreshTabEvent(HomeEvent.RefreshTabEvent event) {
        // Stops the spinner 500 ms later if the bound view still exists.
        getView().postDelayed(() -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }
    @Override
    public void loadCards(List<ImportantEvent> importantEventList) {
        // Changes the caller's list: it may grow and is reversed in place before swipeAdapter and
        // callback share that same instance.
        if (getView() != null) {
            if (importantEventList != null && !importantEventList.isEmpty()) {
                swipRView.setVisibility(View.VISIBLE);
            } else {
                swipRView.setVisibility(View.GONE);
            }
            // A null list stops here after the stack is hidden. An empty list falls through and is
            // handed on still empty, because copying no items adds nothing.
            if (importantEventList == null) {
                return;
            }

            //数据不足3条时重复填充，保证卡片堆叠有足够的数据
            if (importantEventList.size()<3 ){
                // Appends three copies of the original items. Example: A,B becomes A,B,A,B,A,B,A,B
                // (8 items), which the reverse below turns into B,A,B,A,...; a single item becomes
                // four.
                List<ImportantEvent> tempImportantEventList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    List<ImportantEvent> results = new ArrayList<>(importantEventList);
                    tempImportantEventList.addAll(results);
                }
                importantEventList.addAll(tempImportantEventList);
            }

            Collections.reverse(importantEventList);
            swipeAdapter.setDatas(importantEventList);

            callback.setDatas(importantEventList);
        }
    }

    /**
     * 加载推荐位活动图片
     *
     * @param homePopWindowMessageBean
     */
    @Override
    public void loadActivityImage(HomePopWindowMessageBean homePopWindowMessageBean) {
        if (getView() != null) {
            // Only the first article is used. With no bean or no articles, the image card is
            // hidden.
            if (null != homePopWindowMessageBean && null != homePopWindowMessageBean.getArticles() && !homePopWindowMessageBean.getArticles().isEmpty()) {
                ArticlesBean articlesBean = homePopWindowMessageBean.getArticles().get(0);
                if (null != articlesBean) {
                    mImgCardView.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(articlesBean.getImg()).into(personal);
                    personal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsAnalyticsData.track(getActivity(),"home_ggw");
                            // Reads the first article again at click time from the same bean. The
                            // URL gets token, agent and environment parameters, the description
                            // falls back to the title when empty, and the share link adds the
                            // username.
                            ArticlesBean articlesBean = homePopWindowMessageBean.getArticles().get(0);
                            String url = UrlUtil.newUrlWithTokenAgentEnv(getActivity(), articlesBean.getUrl());
                            String title = articlesBean.getTitle();
                            String description = TextUtils.isEmpty(articlesBean.getDesc()) ? title : articlesBean.getDesc();
                            Share share = new Share(title, description,
                                    UrlUtil.newUrlWithUsername(getActivity(), url), articlesBean.getShareImg());
                            startActivity(WebViewActivity.buildIntent(getActivity(), url, title, share));
                        }
                    });
                }
            } else {
                mImgCardView.setVisibility(View.GONE);
            }
        }
    }

}
