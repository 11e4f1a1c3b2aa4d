/*
 * Shows a scrolling list of important events that a presenter fills by calling back into the
 * render and show methods of the view interface. onViewCreated wires up the presenter, the event
 * bus, the row adapter wrapped in a load-more footer adapter, and the loading animation;
 * onDestroyView releases the presenter, the bus registration and the animation. Requests go to the
 * presenter on the first resume while the list is empty, on onRefresh, on load-more, on the retry
 * button, and on login or logout bus events. A drop-down refresh replaces the rows and caches
 * them, other results are appended, and a failed request on an empty list falls back to that
 * cache. onCreateView, onResume and the retry click run through analytics join points, and any
 * checked throwable is rethrown unchanged.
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

import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.InterNewsAdapter;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.home.presenter.ImportantEventPresenter;
import com.dx168.efsmobile.home.view.ImportantEventView;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.utils.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;

import fc.com.recycleview.library.FcRecycleView;
import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

public class ImportantEventFragment extends BaseFragment implements LoadMoreCombinationFcAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ImportantEventView {
    private static final String TAG = "ImportantEventFragment";
    /**
     * Shared by every instance; onCreateView builds its join point from ajc$tjp_0 and onResume
     * from ajc$tjp_1.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Created in onViewCreated and released through onDestroy in onDestroyView; the lifecycle, bus
     * and click callbacks below all expect it to be set.
     */
    private ImportantEventPresenter presenter;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    @InjectView(R.id.recycler_view)
    FcRecycleView fcRecycleView;

    /**
     * Holds the event rows; its item count decides whether onResume requests data and whether
     * showError falls back to the cache or keeps the current rows.
     */
    InterNewsAdapter adapter;

    /**
     * Wraps adapter and adds the load-more footer, whose state is set after each render and each
     * error.
     */
    LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;

    /**
     * Taken from the progress image's background in initProgressWidget, started there and stopped
     * in onDestroyView.
     */
    AnimationDrawable animationDrawable;

    static {
        // Runs when the class loads, before any instance can reach onCreateView or onResume, which
        // read these static parts.
        ajc$preClinit();
    }

    // Join point descriptions for the analytics aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImportantEventFragment.java", ImportantEventFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.ImportantEventFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 50);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.home.ImportantEventFragment", "", "", "",
                "void"), 108);
    }

    // Actual onCreateView body, run through the fragment aspect's around advice
    static final View onCreateView_aroundBody0(ImportantEventFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event_import, container, false);
        // Fills progressWidget and fcRecycleView through the view injector; onViewCreated uses
        // both right away.
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Describes this call, the fragment and its three arguments, for the fragment aspect.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the casts in the closure's run: fragment, inflater, container,
            // saved state, join point.
            Object[] os = {this, inflater, container, savedInstanceState, point};
            // The aspect receives the closure and the real body runs when it proceeds through it;
            // whatever the advice returns is cast to the View the framework needs.
            return (View) aspectj.fragmentOnCreateViewMethod(new ImportantEventFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught throwable unchanged, so checked ones also pass out of a
            // method that declares none.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each created view gets a fresh presenter, given this fragment as its view before
        // onCreated is called at the end.
        presenter = new ImportantEventPresenter();
        presenter.setView(this);
        // Enables the @Subscribe handlers below; the matching unregister in onDestroyView keeps
        // each create and destroy pair balanced.
        BusProvider.getInstance().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fcRecycleView.setLayoutManager(linearLayoutManager);
        fcRecycleView.addItemDecoration(new RecyclerViewDivider(getActivity(),0,R.drawable.new_home_list_divider));

        adapter = new InterNewsAdapter(getActivity());

        // The RecyclerView holds the footer wrapper, while rows are given to adapter directly.
        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter(getActivity(), adapter);
        fcRecycleView.setAdapter(loadMoreCombinationFcAdapter);
        ((LoadMoreCombinationFcAdapter) fcRecycleView.getAdapter()).setOnLoadMoreListener(this);
        // Starts the loading animation before presenter.onCreated can trigger the first callbacks.
        initProgressWidget();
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
    private void initProgressWidget(){
        ImageView imageView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        // The cast assumes the iv_progress background is an AnimationDrawable and throws
        // ClassCastException otherwise.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        // Retry button inside the progress widget: reloads through the presenter, wrapped in the
        // same trace and analytics hooks as the other clicks.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            // Static part for this listener's onClick, set once when the anonymous class loads.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                // lookupClass returns the anonymous listener class itself, which has no name that
                // could be written here.
                Factory factory = new Factory("ImportantEventFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.ImportantEventFragment$1",
                        "android.view.View", "v", "", "void"), 92);
            }

            @Override
            public void onClick(View v) {
                try {
                    // The trace engine's enter call is paired with the exit in the finally block,
                    // so the exit runs even if loadData throws.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        presenter.loadData();
                    } finally {
                        // Analytics for the click is reported after the body, whether it returned
                        // or threw.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onViewCreated's setup: the presenter, the bus registration, and the animation
        // started in initProgressWidget.
        presenter.onDestroy();
        BusProvider.getInstance().unregister(this);
        animationDrawable.stop();
    }

    @Override
    public void onResume() {
        try {
            // Join point for this onResume call, handed to the aspect in the finally block.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
                presenter.onResume();
                // Requests data only when there are no rows, for example on the first show; coming
                // back with rows already loaded keeps them and sends no request.
                if (adapter.getItemCount() == 0) {
                    presenter.dropDownRefresh();
                }
            } finally {
                // Reported after the body, even when the body throws.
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

    private void setRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onLoadMore() {
        // Footer callback; passes the adapter's current timestamp to the presenter's loadMore.
        presenter.loadMore(adapter.getTimestamp());
    }

    @Override
    public void onRefresh() {
        // getView is null once the view is destroyed, so nothing is scheduled then; the runnable
        // is posted to the view's UI thread queue and runs 500 ms later.
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.dropDownRefresh();
                }
            }, 500);
        }
    }

    @Subscribe
    public void onAppBarExpandEvent(HomeEvent.AppBarExpandEvent appBarExpandEvent) {

    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent event) {
        // A login event that did not succeed triggers nothing, while a logout always reloads.
        if (event.loginSuccess) {
            presenter.loadData();
        }
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent event) {
        presenter.loadData();
    }

    @Override
    public void renderImportantEvents(List<ImportantEvent> importantEventList, boolean isDropDownRefresh) {
        // A drop-down refresh replaces every row and saves the list as the copy showError reads
        // back later; other results are appended.
        if (isDropDownRefresh) {
            adapter.refresh(importantEventList);
            Util.saveHomeInterNews(getActivity(),importantEventList);
        } else {
            adapter.add(importantEventList);
        }
        // A non-empty batch keeps the footer in NO_LOADING, while a null or empty one sets
        // LOADED_ALL; for example, a load-more that returns 0 items marks the list as fully
        // loaded.
        if (importantEventList!=null&&importantEventList.size() >=1) {
            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
        } else {
            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
        }
    }



    @Override
    public void showLoading(int pageState) {
        // Only pageState 2 shows the full-page progress; any other value leaves the widget as it
        // is.
        if (pageState == 2) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(int pageState) {
        setRefreshing(false);
        // When rows are already shown, only the footer reports the error; with no rows, the cached
        // list from the last drop-down refresh is tried first.
        if (adapter.getItemCount() == 0) {
            try {
                List<ImportantEvent> localData = Util.getHomeInterNews(getActivity());
                if (localData!=null&&localData.size()>0){
                    adapter.refresh(localData);
                    if (localData!=null &&localData.size() >=1) {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                    } else {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                    }
                    progressWidget.showContent();
                    // Returning here leaves the footer in NO_LOADING instead of ERROR, because
                    // cached rows are now shown.
                    return;
                }else {
                    progressWidget.showError();
                }
            } catch (Exception e) {
                // Any exception while reading the cache falls back to the error page.
                e.printStackTrace();
                progressWidget.showError();
            }
        } else {
            progressWidget.showContent();
        }
        // Reached when nothing was cached, the cache read failed, or rows already existed; for
        // example, a failed load-more with 20 rows on screen keeps them and sets the footer to
        // ERROR.
        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }

    @Override
    public void showContent(int pageState) {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            // A finished load that left no rows shows the empty page rather than a blank list.
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * The unchecked cast to T lets any throwable, checked or not, leave without a throws clause;
     * the RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
