/*
 * Shows a list of orders from a trade query and keeps it refreshable. loadData empties the buffer
 * and sends the query, and mCancelListener, registered with TradeProxy, collects each successful
 * OrderResult into datas until one flagged last arrives. That batch is filtered by getDatas, given
 * decimal places from the InstCodeSQ table, then posted to the UI thread, sorted newest first and
 * handed to the adapter. The ProgressWidget switches among progress, content, empty and error
 * states. datas is shared between whichever thread calls onProcess and the UI thread, and is only
 * touched under the fragment's monitor.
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
import com.dx168.efsmobile.trade.order.adapter.DelegationQueryAdapter;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.CancelOrderListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实际执行的委托
 */
public class DelegationQueryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "DelegationQueryFragment";

    @InjectView(R.id.swipe_container_view)
    com.pelralin.swipe.SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.rv_qh_list)
    RecyclerView qhListView;
    private DelegationQueryAdapter adapter;
    private MessageDialog dialog;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    /**
     * Kept so onDestroyView can unsubscribe the latest query.
     */
    private Subscription orderSubscription;
    /**
     * Started in initViews and stopped in onDestroyView.
     */
    AnimationDrawable animationDrawable;
    /**
     * Optional pull-to-refresh inside the widget's empty view; it stays null when that layout has
     * no such id.
     */
    com.pelralin.swipe.SwipeRefreshLayout emptySwipeRefresh;

    /**
     * Buffer for one query's rows. It is guarded by the fragment's monitor and is replaced, not
     * just refilled, when a batch is filtered.
     */
    private ArrayList<OrderResult> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_query_qh, container, false);
        // Fills the @InjectView fields; this must run before initViews, which dereferences them.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The spinner covers the wait for the first batch; onProcess later swaps it for content,
        // empty or error.
        progressWidget.showProgress();
        loadData();
    }

    private void loadData() {
        clearData();
        Parameter.QueryOrderParameter parameter = new Parameter.QueryOrderParameter();
        // The subscriber ignores the Result it receives; rows shown come only through
        // mCancelListener.onProcess.
        orderSubscription = TradeApi.queryOrder(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getActivity()) {
                    @Override
                    public void onNext(Result result) {

                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is reloaded and the listener re-added;
        // hiding it stops updates.
        if (isVisibleToUser) {
            loadData();
            TradeProxy.getInstance().addPacketListener(mCancelListener);
        } else {
            TradeProxy.getInstance().removePacketListener(mCancelListener);
        }
    }

    private void initViews() {
        swipeLayout.setOnRefreshListener(this);
        // The iv_progress background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ((ImageView)progressWidget.findViewById(R.id.iv_progress)).getBackground();
        animationDrawable.start();
        // The retry view restarts the same cycle as the first load: spinner first, then query.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                loadData();
            }
        });
        emptySwipeRefresh = (com.pelralin.swipe.SwipeRefreshLayout) progressWidget.findViewById(R.id.swipe_container_empty_view);
        if (emptySwipeRefresh != null)
            emptySwipeRefresh.setOnRefreshListener(this);
        qhListView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // This second manager replaces the first one; the scroll listener must query the one
        // actually attached.
        final FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        qhListView.setLayoutManager(linearLayoutManager);
        qhListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (swipeLayout != null)
                    swipeLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        adapter = new DelegationQueryAdapter(getActivity());
        qhListView.setAdapter(adapter);
        TradeProxy.getInstance().addPacketListener(mCancelListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listener removal comes before the views are nulled, though posted runnables still
        // null-check the widgets.
        TradeProxy.getInstance().removePacketListener(mCancelListener);
        ButterKnife.reset(this);
        if (orderSubscription != null)
            orderSubscription.unsubscribe();
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    CancelOrderListener mCancelListener = new CancelOrderListener() {
        @Override
        public void onProcess(OrderResult result) {
            // A null result is ignored without changing the display.
            if (result != null) {
                if (result.isSuccess()) {
                    // Locks on the fragment, the same monitor clearData and the UI runnable use.
                    synchronized (DelegationQueryFragment.this) {
                        datas.add(result);
                    }
                    if (result.isLast()) {
                        List<OrderResult> pending;
                        synchronized (DelegationQueryFragment.this) {
                            // Filtering happens only once the whole batch is in, and the snapshot
                            // lets the database lookups below run without holding the lock.
                            datas = getDatas(datas);
                            pending = new ArrayList<>(datas);
                        }
                        // The snapshot is a new list holding the same OrderResult objects, so
                        // decimalNum set here is visible through datas.
                        for (OrderResult data : pending) {
                            List<InstCodeSQ> sqResult = new Select().from(InstCodeSQ.class).where("stockId = ?", data.InstrumentID).execute();
                            if (sqResult != null && sqResult.size() > 0) {
                                // Only the first matching row supplies decimalNum; with no match
                                // the field keeps its prior value.
                                data.decimalNum = sqResult.get(0).decimalNum;
                            }
                        }
                        // With no view the batch is not shown and datas stays filled until the
                        // next clearData.
                        if (getView() != null) {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (DelegationQueryFragment.this) {
                                    if (datas.size() > 0) {
                                        if (progressWidget != null)
                                            progressWidget.showContent();
                                        try {
                                            // InsertDate and InsertTime are joined with a space
                                            // and parsed with the pattern "yyyyMMdd HH:mm:ss".
                                            Collections.sort(datas, new Comparator<OrderResult>() {
                                                @Override
                                                public int compare(OrderResult t1, OrderResult t2) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                                    ParsePosition pos1 = new ParsePosition(0);
                                                    ParsePosition pos2 = new ParsePosition(0);
                                                    java.util.Date d1 = sdf.parse(t1.InsertDate + " " + t1.InsertTime, pos1);
                                                    java.util.Date d2 = sdf.parse(t2.InsertDate + " " + t2.InsertTime, pos2);
                                                    // Returning 1 when t1 is earlier puts t1 after t2,
                                                    // so the newest order comes first; equal times
                                                    // return -1.
                                                    return d1.before(d2) ? 1 : -1;
                                                }
                                            });
                                            adapter.setData(datas);
                                        } catch (Exception e) {
                                            adapter.setData(datas);
                                        }
                                        // Empties datas so the next query's batch starts from
                                        // nothing.
                                        clearData();
                                    } else {
                                        if (progressWidget != null)
                                            progressWidget.showEmpty();
                                        adapter.clearData();
                                    }
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A failed result means empty when isEmpty is true, which shows the empty
                    // view; anything else shows the error view.
                    if (result.isEmpty()) {
                        if (getView() != null) {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressWidget != null)
                                        progressWidget.showEmpty();
                                    adapter.clearData();
                                }
                            });
                        }
                    } else
                        onFailure();
                }
            }
        }

        @Override
        public void onFailure() {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressWidget != null)
                            progressWidget.showError();
                    }
                });

            }
        }
    };

    /**
     * Clearing takes the same lock as onProcess, so a batch being added is not cleared half-way.
     */
    private void clearData() {
        synchronized (this) {
            datas.clear();
        }
    }

    // keeps orders whose status is 0, 1, 2, 3 or 5, except contingent conditions 6 and 8
    private ArrayList<OrderResult> getDatas(ArrayList<OrderResult> _datas) {
        // OrderStatus must be non-null or equals throws; a null ContingentCondition passes both of
        // its checks.
        ArrayList<OrderResult> datas = new ArrayList<>();

        for (int i = 0; i < _datas.size(); i++) {
            if ((_datas.get(i).OrderStatus.equals("0")
                    || _datas.get(i).OrderStatus.equals("1")
                    || _datas.get(i).OrderStatus.equals("2")
                    || _datas.get(i).OrderStatus.equals("3")
                    || _datas.get(i).OrderStatus.equals("5"))
                    && !"6".equals(_datas.get(i).ContingentCondition)
                    && !"8".equals(_datas.get(i).ContingentCondition)) {
                datas.add(_datas.get(i));
            }
        }
        return datas;
    }

    @Override
    public void onRefresh() {
        loadData();
        if (getView() != null) {
            // The spinners stop after 1000 ms whether or not the reload has finished.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeLayout != null)
                        swipeLayout.setRefreshing(false);
                    if (emptySwipeRefresh != null)
                        emptySwipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    }
}
