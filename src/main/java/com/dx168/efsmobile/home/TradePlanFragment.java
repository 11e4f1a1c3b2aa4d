/*
 * Shows a list of trade plans in a RecyclerView, driven by a TradePlanPresenter that reports back
 * through the TradePlanView callbacks. onViewCreated creates the presenter and registers on the
 * Otto bus. It then sets up the adapter, the progress animation and both swipe layouts before
 * calling presenter.onCreated; onDestroyView undoes the presenter, bus and animation.
 * Pull-to-refresh, the retry tap, login and logout events, and resuming with an empty list all
 * lead back to presenter loads. onCreateView and onResume pass through the analytics aspect using
 * join points built once in the static initializer.
 */
package com.dx168.efsmobile.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.TradePlan;
import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.home.adapter.TradePlanAdapter;
import com.dx168.efsmobile.home.presenter.TradePlanPresenter;
import com.dx168.efsmobile.home.view.TradePlanView;
import com.dx168.efsmobile.me.Event;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * 交易计划首页
 */
public class TradePlanFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        TradePlanAdapter.OnTradePlanListener,
        TradePlanView {

    private static final String TAG = "TradePlanFragment";
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    @InjectView(R.id.recycler_view)
    RecyclerView fcRecycleView;

    /**
     * Created in onViewCreated. Its item count decides between the empty, error and content
     * states, and whether onResume refreshes.
     */
    TradePlanAdapter adapter;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    /**
     * Started in initProgressWidget and stopped in onDestroyView.
     */
    AnimationDrawable animationDrawable;

    /**
     * Null until onViewCreated, so onResume, onPause and the bus handlers depend on the view
     * having been created.
     */
    private TradePlanPresenter presenter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TradePlanFragment.java", TradePlanFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.TradePlanFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 52);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.home.TradePlanFragment", "", "", "", "void"),
                106);
    }

    static final View onCreateView_aroundBody0(TradePlanFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        final View rootView = inflater.inflate(R.layout.fragment_trade_plan, container, false);
        ButterKnife.inject(ajc$this, rootView);
        return rootView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            // The aspect gets the closure; when it proceeds, the closure calls
            // onCreateView_aroundBody0 with the array packed just above, in that order.
            return (View) aspectj.fragmentOnCreateViewMethod(new TradePlanFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.presenter = new TradePlanPresenter();
        // The view is attached before onCreated, so callbacks fired during creation already reach
        // this fragment.
        this.presenter.setView(this);

        // Matched by unregister in onDestroyView; the @Subscribe methods only receive events
        // between the two calls.
        BusProvider.getInstance().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fcRecycleView.setLayoutManager(linearLayoutManager);

        adapter = new TradePlanAdapter(getActivity());
        adapter.setListener(this);
        fcRecycleView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Must run after injection, since it reads progressWidget and the empty-view swipe layout.
        initProgressWidget();
        initSwipeRefreshLayout(swipeRefreshLayout);
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);

        presenter.onCreated();
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void initProgressWidget() {
        // Expects iv_progress to have an AnimationDrawable background; any other drawable makes
        // the cast fail.
        final ImageView imgView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) imgView.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            // Unlike the fragment's static one, this join point part is built per listener
            // instance in its instance initializer.
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            {
                ajc$preClinit();
            }

            private void ajc$preClinit() {
                Factory factory = new Factory("TradePlanFragment.java", getClass());
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.TradePlanFragment$1",
                        "android.view.View", "v", "", "void"), 90);
            }

            @Override
            public void onClick(View view) {
                try {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        // A tap on tv_refresh reloads through loadData, not dropDownRefresh.
                        presenter.loadData();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        BusProvider.getInstance().unregister(this);
        // animationDrawable is set in onViewCreated, so it exists whenever a view was created.
        animationDrawable.stop();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
                presenter.onResume();
                // Resuming with no items, for example after a failed first load, starts a
                // pull-down style refresh.
                if (adapter.getItemCount() == 0) {
                    presenter.dropDownRefresh();
                }
            } finally {
                // In finally, so the aspect is told about onResume even if the presenter throws.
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


    /**
     * Does nothing once the fragment has no view; the view is checked when the task is posted, not
     * when it runs.
     */
    private void setRefreshing(final boolean b) {
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Decided after the 500 ms delay, so it uses whichever layout is showing by
                    // then. For example, showContent calls this and then switches to the empty
                    // view, so after the delay the empty-view layout is the one that stops.
                    if (progressWidget.isEmptyViewDisplayed()) {
                        swipeRefreshLayoutEmptyView.setRefreshing(b);
                    } else {
                        swipeRefreshLayout.setRefreshing(b);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms before asking the presenter to refresh, on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.dropDownRefresh();
            }
        }, 500);
    }

    @Subscribe
    public void onAppBarExpandEvent(HomeEvent.AppBarExpandEvent event) {
        // Both swipe layouts allow pull-to-refresh only while the app bar is expanded.
        swipeRefreshLayout.setEnabled(event.isExpand);
        swipeRefreshLayoutEmptyView.setEnabled(event.isExpand);
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        // Only a successful login reloads; a logout always reloads.
        if (loginEvent.loginSuccess) {
            presenter.loadData();
        }
    }

    @Subscribe
    public void onLogout(final Event.LogoutEvent logoutEvent) {
        presenter.loadData();
    }

    @Override
    public void onTradePlan(TradePlan tradePlan) {

    }

    @Override
    public void renderTradePlans(List<TradePlan> tradePlans) {
        // Replaces the adapter's data; the empty or content state is chosen later in showContent
        // or showError.
        adapter.setData(tradePlans);
    }

    @Override
    public void showLoading(int type) {
        // Only type 1 switches to the full progress view; any other type leaves the current
        // display unchanged.
        if (type == 1) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(int type) {
        // Stops the spinner. With no items the error page is shown; otherwise the list stays
        // visible and a toast reports the failure.
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
            ToastUtil.getInstance().showToast("\u670d\u52a1\u5668\u5f00\u4e86\u70b9\u5c0f\u5dee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }
    }

    @Override
    public void showContent(int type) {
        setRefreshing(false);
        // Zero items shows the empty view, which also makes the delayed setRefreshing above act on
        // the empty-view swipe layout.
        if (adapter.getItemCount() == 0) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
