/*
 * Shows a pull-to-refresh list of trade query results inside a fragment. View creation goes
 * through the analytics aspect, which calls onCreateView_aroundBody0 to inflate the layout and
 * inject the views. onViewCreated wires the views, registers mCancelListener with TradeProxy,
 * shows progress and starts a query through TradeApi. Query packets reach the listener, which
 * collects successful ones in datas under its monitor; once the last packet arrives it fills each
 * row's decimalNum from the local database, then posts to the UI thread to sort and display them.
 * onDestroyView unregisters the listener and clears the injected views.
 */
package com.dx168.efsmobile.trade.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nortevio.data.customequote.InstCodeSQ;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.order.adapter.OrderQueryAdapter;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.QueryTradeListener;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.gg.QueryTradeBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderQueryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "OrderQueryFragment";
    /**
     * Join point describing onCreateView, built once at class load and passed to the analytics
     * aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    // Join point of the refresh button's click listener
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * These three fields are set by ButterKnife.inject in onCreateView_aroundBody0 and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.swipe_container_view) SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.rv_qh_list) RecyclerView qhListView;
    @InjectView(R.id.progress_widget) ProgressWidget progressWidget;
    private OrderQueryAdapter adapter;
    /**
     * Holds the successful packets of the current query until the last one arrives; every access
     * locks on the list itself.
     */
    private ArrayList<QueryTradeBean> datas = new ArrayList<>();

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderQueryFragment.java", OrderQueryFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.order.OrderQueryFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 65);
        Factory clickFactory = new Factory("OrderQueryFragment.java", OrderQueryFragment.class);
        ajc$tjp_1 = clickFactory.makeSJP("method-execution",
                clickFactory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.order.OrderQueryFragment$2",
                "android.view.View", "v", "", "void"), 106);
    }

    /**
     * Real body of onCreateView, reached through OrderQueryFragment$AjcClosure1. attachToRoot is
     * false because the fragment manager adds the returned view to the container itself.
     */
    static final View onCreateView_aroundBody0(OrderQueryFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_query_qh, container, false);

        ButterKnife.inject(fragment, view);
        return view;
    }

    // The view is created through the analytics aspect.
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The state array order must match the indices OrderQueryFragment$AjcClosure1 reads.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The aspect decides when to run the closure; the View it returns is the one
            // onCreateView_aroundBody0 inflated.
            return (View) aspectj.fragmentOnCreateViewMethod(new OrderQueryFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Started in initViews and stopped in onDestroyView.
     */
    AnimationDrawable animationDrawable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Progress is shown before the request so the loading animation covers the wait for
        // packets.
        progressWidget.showProgress();
        loadData();
    }

    private Subscription subscription;

    private void loadData() {
        // Empties datas first, so packets left from an earlier query are not mixed into this one.
        clearData();
        Parameter.OrderQueryParameter parameter = new Parameter.OrderQueryParameter();
        // The query spans the whole day, from the start time "00:00:00" to the end time
        // "24:00:00".
        parameter.startDate = "00:00:00";
        parameter.endDate = "24:00:00";
        // The request runs on the io scheduler and its result is observed on the main thread;
        // onNext does nothing, and list rows arrive through mCancelListener instead.
        subscription = TradeApi.getOrderQuery(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getActivity()) {
                    @Override
                    public void onNext(Result result) {

                    }

                    @Override
                    public void onError(TradeException ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * The empty view's own swipe layout; the lookup can return null, so every use is null-checked.
     */
    SwipeRefreshLayout emptySwipeRefresh;
    private void initViews() {
        swipeLayout.setOnRefreshListener(this);
        ImageView progressView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) progressView.getBackground();
        animationDrawable.start();
        // Retry button in the progress widget: shows progress again and repeats the query.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
                    try {
                        progressWidget.showProgress();
                        loadData();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }
        });
        emptySwipeRefresh = (SwipeRefreshLayout) progressWidget.findViewById(R.id.swipe_container_empty_view);
        if (emptySwipeRefresh != null) {
            emptySwipeRefresh.setOnRefreshListener(this);
        }

        qhListView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        final FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        qhListView.setLayoutManager(linearLayoutManager);
        qhListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (swipeLayout != null) {
                    // Pull-to-refresh is enabled only while the first item is fully visible, so
                    // swiping down in the middle of the list scrolls instead of refreshing.
                    swipeLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });
        adapter = new OrderQueryAdapter(getActivity());
        qhListView.setAdapter(adapter);
        // Each add here pairs with the remove in onDestroyView, so a new view does not leave a
        // second listener behind.
        TradeProxy.getInstance().addPacketListener(mCancelListener);
    }

    /**
     * Receives the trade query packets, each one a single result row or status, and turns them
     * into list, empty or error states.
     */
    QueryTradeListener mCancelListener = new QueryTradeListener() {
        @Override
        public void onProcess(final QueryTradeBean result) {
            // With no view the fragment is not showing, so packets are ignored.
            if (getView() == null || result == null) {
                return;
            }
            if (result.isSuccess()) {
                // The list is locked because it is also read and cleared by the runnable posted to
                // the UI thread.
                synchronized (datas) {
                    datas.add(result);
                }
                if (result.isLast()) {
                    List<QueryTradeBean> pending;
                    synchronized (datas) {
                        // A snapshot is taken so the database lookups below run without holding
                        // the lock.
                        pending = new ArrayList<>(datas);
                    }
                    for (final QueryTradeBean data : pending) {
                        // The first InstCodeSQ row whose stockId matches the instrument supplies
                        // decimalNum; with no match, the bean keeps its own decimalNum.
                        List<InstCodeSQ> sqResult = new Select().from(InstCodeSQ.class).where("stockId = ?", data.InstrumentID).execute();
                        if (sqResult != null && sqResult.size() > 0) {
                            data.decimalNum = sqResult.get(0).decimalNum;
                        }
                    }
                    if (getView() != null) {
                        // Posting moves the view updates onto the UI thread.
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (datas) {
                                if (datas.size() > 0) {
                                    if (progressWidget != null) {
                                        progressWidget.showContent();
                                    }
                                    try {
                                        // Orders by the parsed "TradeDate TradeTime" value, newest
                                        // first: for the same date, t1 at 09:00:00 and t2 at
                                        // 10:00:00 give dt1 before dt2, so compare returns 1 and
                                        // t2 is placed ahead of t1.
                                        Collections.sort(datas, new Comparator<QueryTradeBean>() {
                                            @Override
                                            public int compare(QueryTradeBean t1, QueryTradeBean t2) {
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                                ParsePosition pos1 = new ParsePosition(0);
                                                ParsePosition pos2 = new ParsePosition(0);
                                                Date dt1 = simpleDateFormat.parse(t1.TradeDate + " " + t1.TradeTime, pos1);
                                                Date dt2 = simpleDateFormat.parse(t2.TradeDate + " " + t2.TradeTime, pos2);
                                                return dt1.before(dt2) ? 1 : -1;
                                            }
                                        });
                                        adapter.setData(datas);
                                    } catch (Exception e) {
                                        adapter.setData(datas);
                                    }
                                    clearData();
                                } else {
                                    // 显示空视图
                                    if (progressWidget != null) {
                                        progressWidget.showEmpty();
                                    }
                                    adapter.clearData();
                                }
                                }
                            }
                        });
                    }
                }
            } else if (result.isEmpty()) {
                if (getView() != null) {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            // 显示空视图
                            if (progressWidget != null) {
                                progressWidget.showEmpty();
                            }
                            adapter.clearData();
                        }
                    });
                }
            } else {
                // Any packet that is neither a success nor empty is treated as a failure.
                onFailure();
            }
        }

        @Override
        public void onFailure() {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressWidget != null) {
                            progressWidget.showError();
                        }
                    }
                });
            }
        }
    };

    /**
     * Unregisters the packet listener so packets stop arriving after the views are cleared, and
     * stops the loading animation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TradeProxy.getInstance().removePacketListener(mCancelListener);
        ButterKnife.reset(this);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    private void clearData() {
        synchronized (datas) {
            datas.clear();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if (emptySwipeRefresh != null) {
                        emptySwipeRefresh.setRefreshing(false);
                    }
                }
            }, 1000);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Works like the matching helper in OrderQueryActivity$1: the erased cast lets the
        // throwable pass through as it is.
        throw (T) thrown;
    }

}
