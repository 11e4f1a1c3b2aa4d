/*
 * Home-page fragment that shows a short list of columns in a RecyclerView, fetched from the mobile
 * service API and backed by a locally saved copy. onViewCreated builds the list and starts the
 * loading animation. onResume loads data when the adapter is empty, and the retry text,
 * pull-to-refresh and the login, logout and refresh bus events all lead into loadData. loadData
 * runs the request on an IO thread and delivers results on the main thread, where onNext trims and
 * saves the list and onError falls back to the saved copy through showError. The fragment
 * registers on the event bus in onViewCreated and unregisters in onDestroyView, and onDestroy
 * cancels the latest request; onCreateView, onResume and the retry click are wrapped so analytics
 * aspects observe them.
 */
package com.dx168.efsmobile.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ColumnResult;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.NewColumnAdapter;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.utils.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页专栏
 */

public class ColumnFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static descriptions of onCreateView and onResume, built once in the static initializer and
     * handed to the analytics aspects on every call of those methods.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    /**
     * ButterKnife.inject in createView binds this and progressWidget to views of the inflated
     * layout, so both stay null until onCreateView has run.
     */
    @InjectView(R.id.srv_column)
    RecyclerView fcRecycleView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    /**
     * Started in initProgressWidget and stopped in onDestroyView, so onDestroyView depends on
     * onViewCreated having run first.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Holds only the most recent request: each loadData call overwrites it, so onDestroy cancels
     * just the latest one.
     */
    private Subscription subscription;

    /**
     * Created in onViewCreated; onResume, showError and the observer all use it, so none of them
     * may run before the view is created.
     */
    private NewColumnAdapter adapter;

    static {
        // Runs when the class loads, so the static parts exist before onCreateView or onResume is
        // first called.
        initJoinPoints();
    }

    // Static join point descriptions used by the analytics aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("ColumnFragment.java", ColumnFragment.class);
        // The signature strings give the declaring class, parameter types, parameter names and
        // return type that the aspect reports for onCreateView.
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.ColumnFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 60);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.home.ColumnFragment", "", "", "", "void"),
                94);
    }

    /**
     * The actual body of onCreateView, reached through ColumnFragmentCreateViewClosure when the
     * aspect proceeds; it inflates without attaching to the container and returns the root view.
     */
    static final View createView(ColumnFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        View fragmentView = inflater.inflate(R.layout.fragment_column, container, false);
        // Binding must happen here because onViewCreated immediately uses fcRecycleView and
        // progressWidget.
        ButterKnife.inject(fragment, fragmentView);
        return fragmentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The state array order (fragment, inflater, container, bundle, join point) must match
            // the casts in ColumnFragmentCreateViewClosure.run; reordering it breaks those casts.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspect = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspect.fragmentOnCreateViewMethod(new ColumnFragmentCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Whatever the aspect throws, checked or not, leaves this method unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no load has been started yet.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sets the four progress colours and routes pull-to-refresh to onRefresh.
     */
    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initProgressWidget() {
        // The cast requires the progress image's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        ImageView ivProgressBar = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
        View tvRefresh = progressWidget.findViewById(R.id.tv_refresh);
        // Retry button: shows the spinner again and reloads from scratch.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart onClickJoinPoint;

            {
                Factory factory = new Factory("ColumnFragment.java", getClass());
                onClickJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.ColumnFragment$1",
                        "android.view.View", "v", "", "void"), 86);
            }

            @Override
            public void onClick(View view) {
                try {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                    try {
                        // The progress view is shown before loading; loadData is asynchronous, so
                        // onClick returns before any result arrives.
                        progressWidget.showProgress();
                        loadData(System.currentTimeMillis(), true);
                    } finally {
                        // In finally so the aspect and the trace engine record the click even if
                        // loadData throws; onClickEventExit pairs with onClickEventEnter.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows the throwable unchanged without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
                // Loads only when nothing is shown yet, so coming back to the fragment after a
                // success or a cache fallback does not refetch.
                if (adapter.isEmpty()) {
                    loadData(System.currentTimeMillis(), true);
                }
            } finally {
                // In finally so the aspect records the resume even when super.onResume or loadData
                // throws.
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Failure path: if the saved list from Util.getHomeColumn is non-empty it is shown as content,
     * otherwise, or if reading it throws, the error view is shown.
     */
    private void showError() {
        setRefreshing(false);
        try {
            List<ColumnResult> columnResults = Util.getHomeColumn(getActivity());
            if (columnResults != null && columnResults.size() > 0) {
                adapter.refresh(columnResults);
                progressWidget.showContent();
            } else {
                progressWidget.showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressWidget.showError();
        }
    }

    /**
     * Picks the empty or content view by adapter item count; since onNext does not refresh on an
     * empty response, an empty reply keeps any earlier items on screen.
     */
    private void showContent() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.setEmptyText("今日无专栏", R.id.tv_empty_view);
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    private void setRefreshing(boolean b) {
        if (progressWidget.isEmptyViewDisplayed()) {
        } else {
        }
    }

    @Subscribe
    public void onAppBarExpandEvent(HomeEvent.AppBarExpandEvent appBarExpandEvent) {
    }

    /**
     * User type stays 0 for a logged-out user; it, the timestamp, the token and Server.YG.serverId
     * form the request.
     */
    private void loadData(long timeInMillis, final boolean isReset) {
        int userType = 0;
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            userType = UserHelper.getInstance(getActivity()).getUser().getUserType();
        }

        String token = UserHelper.getInstance(getActivity()).getToken();
        // Every caller in this class passes isReset true, so a finished load posts
        // RefreshTabEvent(true) and a failed one RefreshTabEvent(false).
        Observer<List<ColumnResult>> observer = new Observer<List<ColumnResult>>() {
            @Override
            public void onCompleted() {
                if (isReset) {
                    BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(true));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Skips UI work once the fragment's view is gone, since showError touches the
                // adapter and progress widget.
                if (ColumnFragment.this == null || getView() == null) {
                    return;
                }
                showError();
                if (isReset) {
                    BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(false));
                }
            }

            @Override
            public void onNext(List<ColumnResult> columnResultList) {
                if (ColumnFragment.this == null || getView() == null) {
                    return;
                }
                if (!columnResultList.isEmpty()) {
                    // Keep the first pinned column on top plus at most two others
                    boolean hasSetTop = false;
                    int index = 0;
                    List<ColumnResult> results = new ArrayList<>();
                    // Example: [A, B(pinned), C, D] gives A (index 1), then B inserted at 0, then
                    // C (index 2) and a break, so [B, A, C]; with nothing pinned only the first
                    // two are kept, and a second pinned item counts as ordinary.
                    for (ColumnResult res : columnResultList) {
                        if (!hasSetTop && res.topAllocated100) {
                            results.add(0, res);
                            hasSetTop = true;
                        } else {
                            if (index < 2) {
                                results.add(res);
                                index++;
                            }
                        }
                        if (index == 2 && hasSetTop) {
                            break;
                        }
                    }
                    adapter.refresh(results);
                    if (!results.isEmpty()) {
                        // Only a non-empty trimmed list is saved, so showError can later fall back
                        // to the last successful result.
                        Util.saveHomeColumn(getActivity(), results);
                    }
                }
                // Runs for empty responses too, which then show the empty text if the adapter
                // holds nothing.
                showContent();
            }
        };
        // The request runs on the IO scheduler and the observer on the main thread, so its
        // callbacks may update views directly.
        subscription = ApiFactory.getMobileServiceApi().getColumnInformation(userType, timeInMillis, token, Server.YG.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated; after this, login, logout and refresh events no
        // longer reach the fragment.
        BusProvider.getInstance().unregister(this);
        animationDrawable.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, with unregister in onDestroyView, limits the subscribe methods to the
        // time the view exists.
        BusProvider.getInstance().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fcRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new NewColumnAdapter(getActivity());
        fcRecycleView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.new_home_list_divider));
        fcRecycleView.setAdapter(adapter);
        fcRecycleView.setNestedScrollingEnabled(false);
        initProgressWidget();
    }

    @Override
    public void onRefresh() {
        if (getView() == null) {
            return;
        }
        // The reload is posted with a 500 ms delay to the view, so it runs on the main thread.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(System.currentTimeMillis(), true);
            }
        }, 500L);
    }

    @Override
    public void refresh() {
        // Skips loading before the view exists or after it is destroyed, since the results update
        // views.
        if (getView() == null) {
            return;
        }
        loadData(System.currentTimeMillis(), true);
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        // User type and token feed the request, so a login or logout reloads the list.
        refresh();
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        refresh();
    }

    /**
     * Bus handler that shares its name with onRefresh(); the bus picks it by its event parameter
     * type.
     */
    @Subscribe
    public void onRefresh(HomeEvent.NeedRefreshHomeEvent needRefreshHomeEvent) {
        refresh();
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave without a throws clause; the
        // RuntimeException return type only lets callers write throw, as the method never returns.
        throw (T) thrown;
    }
}
