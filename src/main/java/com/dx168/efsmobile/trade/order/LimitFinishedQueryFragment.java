/*
 * Shows a pull-to-refresh list of orders whose status is "c", built from order packets pushed to a
 * listener registered on TradeProxy. loadData clears the shared datas list and starts
 * TradeApi.queryOrder, whose subscriber does nothing in onNext; the packets instead reach
 * mCancelListener, which appends each successful one until the last arrives, then filters and
 * links them, fills decimal places from the local InstCodeSQ table and posts sorting and display
 * to the view. onViewCreated registers the listener in initViews before loadData starts the query,
 * and onDestroyView removes it, unsubscribes and nulls the injected views.
 */
package com.dx168.efsmobile.trade.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dx168.efsmobile.trade.order.adapter.LimitFinishQueryAdapter;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.CancelOrderListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.QHCompany;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;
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

public class LimitFinishedQueryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "DelegationQueryFragment";
    /**
     * Static join point descriptor for onCreateView, built once by ajc$preClinit during class
     * initialisation and reused on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeLayout;
    SwipeRefreshLayout emptySwipeRefresh;
    @InjectView(R.id.rv_qh_list)
    RecyclerView qhListView;
    /**
     * Kept so onDestroyView can unsubscribe a query still in flight.
     */
    private Subscription orderSubscription;
    private LimitFinishQueryAdapter adapter;
    AnimationDrawable animationDrawable;

    /**
     * Accumulates successful packets of the current query until the last one arrives; loadData and
     * the display step both clear it.
     */
    private ArrayList<OrderResult> datas = new ArrayList<>();
    private MessageDialog dialog;

    static {
        ajc$preClinit();
    }

    /**
     * Describes onCreateView for the aspect runtime: its class, name, parameter types and names,
     * and return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LimitFinishedQueryFragment.java", LimitFinishedQueryFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.order.LimitFinishedQueryFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 70);
    }

    /**
     * Real onCreateView body, reached only through the around advice via
     * LimitFinishedQueryFragment$AjcClosure1; it inflates without attaching to the container and
     * injects the three view fields.
     */
    static final View onCreateView_aroundBody0(LimitFinishedQueryFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_query_qh, container, false);
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Each call packs the arguments into a join point for FragmentAspectj; the closure
            // carries the same values plus that join point for its run method.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            // Whatever the advice returns is cast to View and becomes the fragment's root view.
            return (View) aspectj.fragmentOnCreateViewMethod(new LimitFinishedQueryFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ rethrows any Throwable unchanged, including checked ones this method does
            // not declare.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Progress is shown before the query so the loading animation covers the wait for packets.
        progressWidget.showProgress();
        loadData();
    }

    private void loadData() {
        // Clearing first drops packets left over from an earlier query that never reached its last
        // packet.
        clearData();
        Parameter.QueryOrderParameter parameter = new Parameter.QueryOrderParameter();
        // Subscribed on the io scheduler and observed on the main thread; errors go through
        // DXTradeSubscriber's own handling via super.onError.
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

    private void initViews() {
        // The fragment handles refresh for the list's swipe layout and, when present, the one
        // inside the empty view.
        swipeLayout.setOnRefreshListener(this);
        // Requires the iv_progress image to have an AnimationDrawable background, or the cast
        // fails; the animation is stopped in onDestroyView.
        animationDrawable = (AnimationDrawable) ((ImageView) progressWidget.findViewById(R.id.iv_progress)).getBackground();
        animationDrawable.start();
        // The retry link inside the progress widget shows progress again and reruns loadData.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            // Static join point descriptor for this listener's onClick, built once in its own
            // static initialiser.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                // the lexical class is this anonymous listener itself
                Factory factory = new Factory("LimitFinishedQueryFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick",
                        "com.dx168.efsmobile.trade.order.LimitFinishedQueryFragment$2", "android.view.View", "v", "",
                        "void"), 111);
            }

            @Override
            public void onClick(View v) {
                try {
                    // The tracing enter and exit calls bracket the click, and the finally block
                    // runs the aspect and the exit even when loadData throws, which then
                    // propagates through rethrow$.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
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

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // The empty view may lack a swipe layout, so it is looked up and null-checked instead of
        // injected.
        emptySwipeRefresh = (SwipeRefreshLayout) progressWidget.findViewById(R.id.swipe_container_empty_view);
        if (emptySwipeRefresh != null) {
            emptySwipeRefresh.setOnRefreshListener(this);
        }
        qhListView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // This manager instance is the one the scroll listener below queries.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        qhListView.setLayoutManager(linearLayoutManager);
        qhListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (swipeLayout != null) {
                    // Pull-to-refresh is enabled only while item 0 is fully visible, that is at
                    // the top of the list, so pulling down mid-list scrolls instead of refreshing;
                    // swipeLayout is null after ButterKnife.reset.
                    swipeLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });
        adapter = new LimitFinishQueryAdapter(getActivity());
        qhListView.setAdapter(adapter);
        // Added on each onViewCreated; onDestroyView removes this same listener instance.
        TradeProxy.getInstance().addPacketListener(mCancelListener);
    }

    /**
     * Receives order packets pushed by TradeProxy; it can be called after the view is gone, so it
     * returns early when getView is null.
     */
    CancelOrderListener mCancelListener = new CancelOrderListener() {
        @Override
        public void onProcess(OrderResult result) {
            if(getView() == null || result == null){
                return;
            }
            // Each successful packet holds one order, and the batch is processed only when a
            // packet flagged last arrives, so three packets ending with isLast yield one list of
            // three before filtering.
            if (result.isSuccess()) {
                datas.add(result);
                if (result.isLast()) {
                    // Company RD links orders by OrderLocalID and OrderRef, every other company by
                    // OrderSysID and RelativeOrderSysID.
                    if (TradeProxy.getInstance().getQHCompany() == QHCompany.RD) {
                        datas = getRDDatas(datas);
                    } else {
                        datas = getDatas(datas);
                    }

                    for (OrderResult data : datas) {
                        // Looks up the instrument in the local InstCodeSQ table and copies the
                        // first row's decimalNum; orders with no row keep their existing value.
                        List<InstCodeSQ> sqResult = new Select().from(InstCodeSQ.class).where("stockId = ?", data.InstrumentID).execute();
                        if (sqResult != null && sqResult.size() > 0) {
                            InstCodeSQ instCode = sqResult.get(0);
                            data.decimalNum = instCode.decimalNum;
                        }
                    }
                    if(getView() != null){
                        // UI work is posted to the view's queue so it runs on the main thread;
                        // progressWidget is rechecked inside because ButterKnife.reset may null it
                        // before the runnable runs.
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                if (datas.size() > 0) {
                                    if (progressWidget != null) {
                                        progressWidget.showContent();
                                    }
                                    //按报单时间进行排序，新的在前
                                    try {
                                        Collections.sort(datas, new Comparator<OrderResult>() {
                                            @Override
                                            public int compare(OrderResult t1, OrderResult t2) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                                ParsePosition pos1 = new ParsePosition(0);
                                                ParsePosition pos2 = new ParsePosition(0);

                                                // If either string fails to parse, parse returns
                                                // null, the before call throws, and the catch below
                                                // hands the list to the adapter unsorted.
                                                Date d1 = sdf.parse(t1.InsertDate + " " + t1.InsertTime, pos1);
                                                Date d2 = sdf.parse(t2.InsertDate + " " + t2.InsertTime, pos2);
                                                // When t1 is earlier it returns 1 and moves behind
                                                // t2, so later insert times come first.
                                                if (d1.before(d2)) {
                                                    return 1;
                                                }
                                                return -1;
                                            }
                                        });
                                        adapter.setData(datas);
                                    } catch (Exception e) {
                                        adapter.setData(datas);
                                    }
                                    // Empties datas so the next query's packets start a fresh
                                    // batch.
                                    clearData();
                                } else {
                                    if (progressWidget != null) {
                                        // No order passed the status filter, so the empty state is
                                        // shown and the adapter cleared.
                                        progressWidget.showEmpty();
                                    }
                                    adapter.clearData();
                                }
                            }
                        });
                    }
                }
            } else if (result.isEmpty()) {
                // A packet flagged empty shows the empty state at once, without waiting for a last
                // packet.
                if(getView() != null){
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressWidget != null) {
                                progressWidget.showEmpty();
                            }
                            adapter.clearData();
                        }
                    });
                }
            } else {
                // Any packet that is neither successful nor empty is handled as a failure and
                // shows the error state.
                onFailure();
            }
        }

        @Override
        public void onFailure() {
            // Posts the error state to the main thread, and does nothing once the view is gone.
            if(getView() != null){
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops later packets from reaching this fragment; ButterKnife.reset then
        // nulls the injected views, which the posted runnables check for.
        TradeProxy.getInstance().removePacketListener(mCancelListener);
        ButterKnife.reset(this);
        if(orderSubscription != null){
            // Drops a query still in flight so its callbacks no longer reach this fragment.
            orderSubscription.unsubscribe();
        }
        if(animationDrawable != null){
            animationDrawable.stop();
        }
    }


    private void clearData() {
        datas.clear();
    }

    /**
     * Keeps orders with status "c", then for each kept order with a non-empty OrderSysID scans the
     * whole input for orders whose RelativeOrderSysID equals it, copying that match's InsertDate
     * and InsertTime into TriggerDay and TriggerTime when its InsertTime is non-empty.
     */
    private ArrayList<OrderResult> getDatas(ArrayList<OrderResult> orderResultList) {
        ArrayList<OrderResult> tempList = new ArrayList<>();
        for (int i = 0; i < orderResultList.size(); i++) {
            //只保留状态为 c 的报单
            if (orderResultList.get(i).OrderStatus.equals("c")) {
                tempList.add(orderResultList.get(i));
            }
        }

        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 0; j < orderResultList.size(); j++) {
                // Orders without an OrderSysID cannot be linked and keep their trigger fields
                // unchanged.
                if (TextUtils.isEmpty(tempList.get(i).OrderSysID)) {
                    continue;
                }
                //找到关联的报单，用其报单日期和时间作为触发日期和时间
                if (tempList.get(i).OrderSysID.equals(orderResultList.get(j).RelativeOrderSysID)) {
                    if (!TextUtils.isEmpty(orderResultList.get(j).InsertTime)) {
                        // The kept objects are the same ones held in the input list, so this
                        // writes into them in place; when several orders match, the last one in
                        // input order wins.
                        tempList.get(i).TriggerDay = orderResultList.get(j).InsertDate;
                        tempList.get(i).TriggerTime = orderResultList.get(j).InsertTime;
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Same filter and linking as getDatas, used for company RD, but matches a kept order's
     * OrderLocalID against other orders' OrderRef.
     */
    private ArrayList<OrderResult> getRDDatas(ArrayList<OrderResult> orderResultList) {
        ArrayList<OrderResult> tempList = new ArrayList<>();
        for (int i = 0; i < orderResultList.size(); i++) {
            //只保留状态为 c 的报单
            if (orderResultList.get(i).OrderStatus.equals("c")) {
                tempList.add(orderResultList.get(i));
            }
        }

        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 0; j < orderResultList.size(); j++) {
                if (TextUtils.isEmpty(tempList.get(i).OrderLocalID)) {
                    continue;
                }
                //找到关联的报单，用其报单日期和时间作为触发日期和时间
                if (tempList.get(i).OrderLocalID.equals(orderResultList.get(j).OrderRef)) {
                    if (!TextUtils.isEmpty(orderResultList.get(j).InsertTime)) {
                        tempList.get(i).TriggerDay = orderResultList.get(j).InsertDate;
                        tempList.get(i).TriggerTime = orderResultList.get(j).InsertTime;
                    }
                }
            }
        }
        return tempList;
    }


    @Override
    public void onRefresh() {
        loadData();
        if(getView() != null){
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

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, leaves unchanged,
     * and call sites can write throw rethrow$(...) so the statement compiles.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
