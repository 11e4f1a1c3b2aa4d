/*
 * Shows a paged list of news-express items with a switcher for progress, error and empty states,
 * driven by a presenter that calls back through the view interface. onCreateView inflates and
 * binds the layout inside an analytics around advice. onViewCreated then builds the presenter and
 * adapters and registers with the event bus, and the lifecycle methods forward to the presenter.
 * Results reach renderNewsExpress, which replaces or appends rows and sets the footer state. On
 * failure with nothing shown, showError falls back to the locally saved list. Login and logout bus
 * events trigger a reload.
 */
package com.dx168.efsmobile.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.NewsExpress;
import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.NewsExpressAdapter;
import com.dx168.efsmobile.home.presenter.NewsExpressPresenter;
import com.dx168.efsmobile.home.view.NewsExpressView;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.utils.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;

import fc.com.recycleview.library.FcRecycleView;
import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

public class NewsExpressFragment extends BaseFragment implements LoadMoreCombinationFcAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, NewsExpressView {

    private static final String TAG = NewsExpressFragment.class.getSimpleName();

    /**
     * Join point descriptions for onCreateView and onResume. They are filled once in the static
     * initializer, before any instance can build a join point from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Describes the onClick of the anonymous refresh listener set in initProgressWidget.
     */
    private static JoinPoint.StaticPart refreshClickStaticPart = null;

    @InjectView(R.id.recycler_view)
    FcRecycleView fcRecycleView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    /**
     * Footer-wrapping adapter that the recycler actually shows. Its load item type selects what
     * the bottom row displays, and it reports load-more requests to onLoadMore.
     */
    LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;
    /**
     * Holds the real rows. Its item count decides whether onResume refreshes and which state
     * showError and showContent pick.
     */
    NewsExpressAdapter adapter;

    private NewsExpressPresenter presenter;
    /**
     * Frame animation taken from the progress image. It is started in initProgressWidget and
     * stopped in onDestroyView.
     */
    AnimationDrawable animationDrawable;

    static {
        // Must run before any join point is built, because onCreateView, onResume and the refresh
        // click pass these static parts to Factory.makeJP.
        ajc$preClinit();
    }

    // Join point descriptions used by the analytics aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("NewsExpressFragment.java", NewsExpressFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.NewsExpressFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 57);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.home.NewsExpressFragment", "", "", "",
                "void"), 114);
        refreshClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.NewsExpressFragment$1",
                "android.view.View", "v", "", "void"), 98);
    }

    // Actual onCreateView body, run through the aspect's around closure
    static final View onCreateView_aroundBody0(NewsExpressFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Passes false so the view is not attached to container here. ButterKnife.inject then
        // fills fcRecycleView and progressWidget, which onViewCreated relies on.
        View view = inflater.inflate(R.layout.fragment_news_express, container, false);
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The join point records this fragment as both this and target, plus the three
            // arguments, for the advice to inspect.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the casts in NewsExpressFragment$AjcClosure1.run.
            Object[] os = {this, inflater, container, savedInstanceState, point};
            // The advice decides when to run the closure; the closure runs
            // onCreateView_aroundBody0 and returns its view, which is cast back here.
            return (View) aspectj.fragmentOnCreateViewMethod(new NewsExpressFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the advice passes through unwrapped; rethrow$ never returns, so
            // this throw only satisfies the compiler.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made per created view; onDestroyView ends it again.
        presenter = new NewsExpressPresenter(this);
        // Enables the Subscribe handlers below; onDestroyView unregisters to balance this.
        BusProvider.getInstance().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fcRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new NewsExpressAdapter(getActivity());
        // The row adapter is wrapped rather than set directly, so the footer row and its load-more
        // callback sit around the news rows.
        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter(getActivity(), adapter);
        fcRecycleView.setAdapter(loadMoreCombinationFcAdapter);
        ((LoadMoreCombinationFcAdapter) fcRecycleView.getAdapter())
                .setOnLoadMoreListener(this);

        // Starts the spinner before presenter.onCreated, so it is already animating if that call
        // begins a load.
        initProgressWidget();

        presenter.onCreated();
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Sends pull gestures to onRefresh, which delays the presenter's refresh by 500 ms.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initProgressWidget() {
        // The cast assumes iv_progress's background is an AnimationDrawable; any other drawable
        // throws a ClassCastException here.
        ImageView imageView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        // The refresh text on the switcher retries with presenter.loadData.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint point = Factory.makeJP(refreshClickStaticPart, this, this, v);
                    try {
                        presenter.loadData();
                    } finally {
                        // Placed in finally so the analytics record and the trace exit still
                        // happen when loadData throws.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Stops the animation started in initProgressWidget.
        animationDrawable .stop();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
                presenter.onResume();
                // An empty adapter on resume, for example on first display or after a load left no
                // rows, triggers a pull-to-refresh. A list that already has rows is kept as is.
                if (adapter.getItemCount() == 0) {
                    presenter.pullToRefresh();
                }
            } finally {
                // Placed in finally so the analytics resume hook runs even if the presenter calls
                // throw.
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    private void setRefreshing(boolean refreshing) {
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page using the adapter's timestamp.
        presenter.loadMore(adapter.getTimestamp());
    }

    @Override
    public void onRefresh() {
        // getView returns null once the view is destroyed, and then nothing is scheduled.
        if (getView() != null) {
            // Posting through the view delays the presenter's refresh by 500 ms.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.pullToRefresh();
                }
            }, 500);
        }
    }

    @Subscribe
    public void onAppBarExpandEvent(HomeEvent.AppBarExpandEvent event) {
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        // Only a successful login reloads; a failed login event is ignored.
        if (loginEvent.loginSuccess) {
            presenter.loadData();
        }
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        // Any logout reloads, with no condition.
        presenter.loadData();
    }

    @Override
    public void renderNewsExpress(List<NewsExpress> importantEventList, boolean isRefresh) {
        // A refresh replaces the rows and saves them through Util, which is the copy showError
        // restores later. A non-refresh call appends a page.
        if (isRefresh) {
            adapter.refresh(importantEventList);
            Util.saveHomeNewsExpress(getActivity(), importantEventList);
        } else {
            adapter.addData(importantEventList);
        }
        // A null or empty page means nothing more to load, so the footer becomes LOADED_ALL. For
        // example, a page of 0 items gives LOADED_ALL, while 20 items give NO_LOADING and allow
        // another load-more.
        if (importantEventList == null || importantEventList.size() < 1) {
            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
        }  else {
            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
        }
    }

    @Override
    public void setCombinationFcAdapterLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType loadItemType) {
        loadMoreCombinationFcAdapter.setLoadItemType(loadItemType);
    }

    @Override
    public void showLoading(int loadItemType) {
        // Only type 2 switches the whole switcher to progress; other types leave it unchanged.
        if (loadItemType == 2) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(int loadItemType) {
        setRefreshing(false);
        // With no rows shown, the saved list is tried before showing an error. With rows present,
        // they stay visible and only the footer shows the error.
        if (adapter.getItemCount() == 0) {
            try {
                List<NewsExpress> newsExpressesList = Util.getHomeNewsExpress(getActivity());
                if (newsExpressesList != null && newsExpressesList.size() > 0) {
                    // A non-empty saved list is shown as content, and the return skips the ERROR
                    // footer below.
                    adapter.refresh(newsExpressesList);
                    if (newsExpressesList == null || newsExpressesList.size() < 1) {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                    }  else {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                    }
                    progressWidget.showContent();
                    return;
                } else {
                    progressWidget.showError();
                }
            } catch (Exception e) {
                // A failure while reading the saved list is logged and shown as an error, like an
                // empty saved list.
                e.printStackTrace();
                progressWidget.showError();
            }
        } else {
            progressWidget.showContent();
        }
        // Reached only when no saved list was restored: either rows were already shown, or an
        // error screen is up.
        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }

    @Override
    public void showContent(int loadItemType) {
        setRefreshing(false);
        // A finished load that left zero rows shows the empty state instead of a blank list.
        if (adapter.getItemCount() == 0) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
