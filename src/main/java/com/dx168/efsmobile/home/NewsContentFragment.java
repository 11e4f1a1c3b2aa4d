/*
 * Shows a paged news list for one article tag, optionally topped by a banner inside an
 * AppBarLayout, and loads data through a presenter that calls back into the NewsExpressView
 * methods here. onCreate reads the tag, onCreateView inflates and injects the views, and
 * onViewCreated registers on the event bus and runs init, which sizes the banner, wires views and
 * listeners, and only then creates the presenter. renderNewsExpress splits each batch between
 * banner and list, keeps every item in originDatas as the paging cursor, and switches between a
 * banner scroll mode and a plain list mode. Pull-to-refresh is enabled only when the content is at
 * its top.
 */
package com.dx168.efsmobile.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.NewsExpress;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dragtoplayout.FullyLinearLayoutManager;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.NewsContentAdapter;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.home.entity.ArticleTagIds;
import com.dx168.efsmobile.home.presenter.NewsContentPresenter;
import com.dx168.efsmobile.home.view.NewsExpressView;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.widgets.NewsBannerView;
import com.squareup.otto.Subscribe;

import fc.com.recycleview.library.FcRecycleView;
import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

public class NewsContentFragment extends BaseFragment implements LoadMoreCombinationFcAdapter.OnLoadMoreListener,NewsExpressView {

    private static final String TAG = "ImportantEventFragment";
    /**
     * Bundle key for the tag enum; NESINSTANCE writes it and onCreate reads it back.
     */
    private static String ARG_TAG_ENUM = "arg_tag_enum";

    private NewsContentPresenter hundredsPresenter;

    //Views
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.nbv_article)
    NewsBannerView articleNbv;
    @InjectView(R.id.recycler_view)
    FcRecycleView fcRecycleView;
    @InjectView(R.id.v_placeholder)
    View placeholderV;
    @InjectView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    private NewsContentAdapter listAdapter;
    private LoadMoreCombinationFcAdapter listLoadMoreCombinationFcAdapter;
    /**
     * Every item rendered so far, banner items included, in arrival order; its size picks the
     * empty and error pages, and its last entry gives the load-more cursor.
     */
    private List<NewsExpress> originDatas;

    /**
     * 是否有banner
     */
    private boolean hasBanner;

    /**
     * Ratio from 0 to 1, computed by the offset listener and read through
     * getTabLayoutGradientRatio.
     */
    private float tabLayoutGradient; //TabLayout的透明度比例

    private int tabLayoutHeight;//TabLayout 的高度

    private int bannerHeight; //轮播的高度

    private int disHeight;//轮播高度-TabLayout 的高度 距离

    //banner高度比例
    private final float BANNER_RATIO = 1.875f;
    private AnimationDrawable animationDrawable;

    /**
     * Default used only when the fragment has no arguments bundle.
     */
    private ArticleTagIds tagId = ArticleTagIds.ArticleTag_164;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;//有banner的情况下,滑动监听,用于滑动控制appBarLayout

    /**
     * Plain-list mode listener, assigned in initView and attached by updateScrollListener when
     * there is no banner.
     */
    private RecyclerView.OnScrollListener noBannerRcyScrollListener;
    private RecyclerView.OnScrollListener hasBannerRcyScrollListener;

    /**
     * Puts the tag into the arguments bundle, which Android keeps when it recreates the fragment,
     * rather than into a field.
     */
    public static NewsContentFragment NESINSTANCE(ArticleTagIds tagId){
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_TAG_ENUM, tagId);
        NewsContentFragment fragment = new NewsContentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = (ArticleTagIds) getArguments().getSerializable(ARG_TAG_ENUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_banner_content, container, false);
        // Injection has to come before onViewCreated, because init touches these views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its view exists.
        BusProvider.getInstance().register(this);
        init();
    }

    private void init() {
        // Banner height is the screen width divided by BANNER_RATIO, e.g. 1080 px wide gives 1080
        // / 1.875 = 576 px.
        bannerHeight = (int) (DensityUtil.getScreenWidth(getResources())/BANNER_RATIO);//按屏幕宽度的比例计算

        tabLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.news_express_tablayout_height_size);
        // Distance the app bar scrolls before the tab layout is fully opaque, e.g. a 576 px banner
        // and a 120 px tab layout give 456 px.
        disHeight = bannerHeight-tabLayoutHeight;
        originDatas = new ArrayList<>();

        initView();

        // presenter
        hundredsPresenter = new NewsContentPresenter(this);
        hundredsPresenter.setTagId(tagId);
        hundredsPresenter.onCreated();

    }

    private void initView(){
        //轮播图配置
        AppBarLayout.LayoutParams articleAbvParams =new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,bannerHeight);
        articleNbv.setLayoutParams(articleAbvParams);
        articleNbv.setTagId(tagId);

        // swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(() -> {
            hundredsPresenter.pullToRefresh();
            // The spinner is hidden after a fixed second, whether or not the refresh has finished.
            swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1000);
        });

        // RecyclerView
        FullyLinearLayoutManager listLayoutManager = new FullyLinearLayoutManager(getContext());
        listLayoutManager.setSmoothScrollbarEnabled(true);
        listLayoutManager.setAutoMeasureEnabled(false);
        fcRecycleView.setLayoutManager(listLayoutManager);
        fcRecycleView.setHasFixedSize(true);
        fcRecycleView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.drawable.new_home_list_divider));
        listAdapter = new NewsContentAdapter(getActivity(), tagId);
        // The outer adapter wraps listAdapter and adds the load-more footer; setLoadItemType on it
        // drives that footer, and onLoadMore here is its callback.
        listLoadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter<>(getActivity(), listAdapter);
        listLoadMoreCombinationFcAdapter.setOnLoadMoreListener(this);
        fcRecycleView.setAdapter(listLoadMoreCombinationFcAdapter);
        fcRecycleView.setFocusable(true);

        initProgressWidget();

        // AppBarLayout
        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            //只有在verticalOffset为0的时候才能刷新
            if (verticalOffset >= 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }

            //TabLayout的渐变效果
            tabLayoutGradient = (disHeight + verticalOffset < 0) ?
                    1 : (Math.abs(verticalOffset) * 1f) / (disHeight);
            // The event carries no value; receivers pull the ratio through
            // getTabLayoutGradientRatio.
            BusProvider.getInstance().post(new HomeEvent.NeedTabLayoutGradientEvent());
        };

        noBannerRcyScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //无banner时候，当最上面的view完全可见的时候，可以刷新
                LinearLayoutManager layoutManager = (LinearLayoutManager) fcRecycleView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        };
    }

    /**
     * 更新appBarLayout下拉刷新的监听和recycleview上拉刷新事件
     */
    private void updateScrollListener() {
        // Only one mode is active at a time: with a banner the app bar offset gates refresh,
        // otherwise the list scroll position does.
        if (hasBanner) {
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
            fcRecycleView.removeOnScrollListener(noBannerRcyScrollListener);
        } else {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
            fcRecycleView.setOnScrollListener(noBannerRcyScrollListener);
        }
    }

    /**
     * 加载失败,重试可以重新加载数据
     */
    private void initProgressWidget() {
        // The progress image's background is started here as an animation and stopped in
        // onDestroyView.
        animationDrawable = (AnimationDrawable) progressWidget.findViewById(R.id.iv_progress).getBackground();
        animationDrawable.start();

        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error page reloads from scratch.
                hundredsPresenter.loadData();
            }
        });

    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        animationDrawable.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
         // Both onResume and a visible hint start the banner; onStop and a hidden hint stop it.
         startScrollBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
         stopScrollBanner();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
              startScrollBanner();
        } else {
              stopScrollBanner();
        }
    }

    private void startScrollBanner() {
        // articleNbv is null until injection, and setUserVisibleHint can arrive before the view
        // exists.
        if (articleNbv != null) {
            if (articleNbv.getVisibility() == View.VISIBLE) {
                articleNbv.start();
            }
        }
    }

    private void stopScrollBanner() {
        if (articleNbv != null) {
            articleNbv.stop();
        }
    }

    @Override
    public void onLoadMore() {
        // An empty cursor is sent when nothing has been loaded yet.
        String timeStamp = "";

        if (originDatas != null && originDatas.size() > 0) {
            // The cursor is the publish time of the last item received, e.g. a last item with
            // publishTimeMs 5000 sends "5000"; banner items count too, since originDatas holds
            // whole batches.
            timeStamp = String.valueOf(
                    originDatas.get(originDatas.size() - 1).publishTimeMs
            );
        }
        hundredsPresenter.loadMore(timeStamp);
    }

    /**
     * 登录成功后需要刷新
     */
    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        if (loginEvent.loginSuccess) {
            hundredsPresenter.loadData();
        }
    }

    /**
     * 退出登录后需要刷新
     */
    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        hundredsPresenter.loadData();
    }

    @Override
    public void showLoading(int type) {
        // Only type 2 shows the full-page spinner; other types leave the page as it is.
        if (type == 2) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(int type) {

        // The full error page appears only when nothing is loaded; otherwise the content stays and
        // only the footer shows the error.
        if (originDatas.size() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
        }
        listLoadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }

    @Override
    public void showContent(int type) {
        // With no items at all the empty page is shown instead of the list.
        if (originDatas.size() == 0) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    @Override
    public void renderNewsExpress(List<NewsExpress> datas, boolean isRefresh) {
        List<NewsExpress> topBannerDatas =  new ArrayList<>();//需要显示在banner的推荐消息
        List<NewsExpress> listDatas = new ArrayList<>();
        //分配推荐消息显示的位置:置顶消息在显示banner时放入Banner，否则放入列表
        for(int i=0;i<datas.size();i++){
            if(datas.get(i).attributes.topAllocated){
                if(tagId.isShowBanner()){
                    topBannerDatas.add(datas.get(i));
                }else {
                    listDatas.add(datas.get(i));
                }
            }else {
                listDatas.add(datas.get(i));
            }
        }
        if (isRefresh) {
            originDatas.clear();
            // originDatas takes the whole batch, not the split lists, so paging follows server
            // order.
            originDatas.addAll(datas);

            articleNbv.setData(topBannerDatas);
            listAdapter.refresh(listDatas);
        } else {
            originDatas.addAll(datas);
            articleNbv.addData(topBannerDatas);
            listAdapter.add(listDatas);
        }

        //需要判断是否显示banner
        hasBanner = tagId.isShowBanner()&& articleNbv !=null&&articleNbv.hasActivity();
        appBarLayout.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        placeholderV.setVisibility(hasBanner ? View.GONE : View.VISIBLE);

        // Runs after the visibility switch so the listener matches the mode just chosen.
        updateScrollListener();
          startScrollBanner();

        // An empty batch marks everything as loaded and stops further load-more; any items set the
        // footer back to idle.
        if (datas == null || datas.size() < 1) {
            listLoadMoreCombinationFcAdapter.setLoadItemType( LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
        } else {
            listLoadMoreCombinationFcAdapter.setLoadItemType( LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
        }
    }

    @Override
    public void setCombinationFcAdapterLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType type) {
        // Lets the presenter set the footer state directly, without a render.
        listLoadMoreCombinationFcAdapter.setLoadItemType(type);
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public float getTabLayoutGradientRatio() {
        return tabLayoutGradient;
    }
}
