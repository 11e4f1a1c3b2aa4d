/*
 * Lists the orders whose isCancelOrder() is true and lets the user cancel one after confirming.
 * loadData fires TradeApi.queryOrder. The rows arrive through a TradeListListener registered with
 * TradeProxy, which filters them and moves the ProgressWidget between progress, content, empty and
 * error states. A cancel sends TradeApi.handleOrder and shows a central progress bar, which is
 * hidden on failure or when a DelegateCallbackEvent arrives on the Otto bus, and that event can
 * also trigger a reload. View binding, bus registration and the packet listener are set up during
 * view creation and torn down in onDestroyView, and analytics aspects wrap view creation,
 * visibility changes and clicks.
 */
package com.dx168.efsmobile.trade.order;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.activeandroid.util.Log;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.dx168.efsmobile.trade.order.adapter.QHCancelOrderRecycleAdapter;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the pull-to-refresh listener for both refresh layouts and as the adapter's
 * cancel-button listener.
 */
public class QHCancelOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, QHCancelOrderRecycleAdapter.OnCancelClickListener {
    private static final String TAG = "QHCancelOrderFragment";
    /**
     * Built once in the static initializer and passed to the aspects on every call to onCreateView
     * and setUserVisibleHint.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart userVisibleHintStaticPart = null;

    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeLayout;
    /**
     * Not injected: initViews looks it up inside the ProgressWidget's empty state, and it stays
     * null if that layout lacks the id, so every use null-checks it.
     */
    SwipeRefreshLayout emptySwipeRefresh;

    @InjectView(R.id.rv_qh_list)
    RecyclerView qhListView;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    @InjectView(R.id.pb_center)
    ProgressBar progressBar;

    QHCancelOrderRecycleAdapter adapter;
    /**
     * Registered with TradeProxy in initListener and removed in onDestroyView, so the same
     * instance must reach both calls.
     */
    private TradeListListener mListListener;
    /**
     * Held so onDestroyView can unsubscribe pending query and cancel requests; each new request
     * overwrites the previous reference.
     */
    private Subscription orderSubscription;
    private Subscription cancelSubscription;

    private AnimationDrawable animationDrawable;

    private MessageDialog dialog;

    static {
        initStaticParts();
    }

    // Join point descriptions reported to the analytics aspects
    private static void initStaticParts() {
        Factory factory = new Factory("QHCancelOrderFragment.java", QHCancelOrderFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.order.QHCancelOrderFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 81);
        userVisibleHintStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint",
                        "com.dx168.efsmobile.trade.order.QHCancelOrderFragment", "boolean", "isVisibleToUser", "", "void"), 132);
    }

    private static JoinPoint.StaticPart makeClickStaticPart(Class<?> listenerType, int line) {
        Factory factory = new Factory("QHCancelOrderFragment.java", listenerType);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", listenerType.getName(),
                        "android.view.View", "v", "", "void"), line);
    }

    /**
     * The actual onCreateView body, reached through QHCancelOrderFragment$AjcClosure1. Bus
     * registration here is paired with the unregister in onDestroyView, so bus events reach this
     * fragment only while its view exists.
     */
    static final View onCreateView_aroundBody0(QHCancelOrderFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_cancel_qh, container, false);
        ButterKnife.inject(fragment, view);
        BusProvider.getInstance().register(fragment);
        return view;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // Slot order must match the casts in QHCancelOrderFragment$AjcClosure1.run: this,
            // inflater, container, bundle, join point.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The inflation itself runs inside the analytics aspect
            return (View) aspectj.fragmentOnCreateViewMethod(new QHCancelOrderFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow passes any Throwable through unchanged, checked ones included, even though
            // this override cannot declare them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first so the adapter and the packet listener exist before the first
        // query is sent.
        initViews();
        progressWidget.showProgress();
        loadData();
    }

    /**
     * Sends an empty order query. The Result given to onNext is not used here, because the order
     * list is handled by mListListener, registered for Command.QUERY_ORDER, and errors get
     * DXTradeSubscriber's default handling.
     */
    private void loadData() {
        Parameter.QueryOrderParameter parameter = new Parameter.QueryOrderParameter();
        // The request runs on the IO scheduler and callbacks arrive on the main thread, where
        // views may be touched.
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

    private void start(){
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(),"page_trade_cancel");
    }

    private void stop(){
        Log.i("wzTest", "撤单: stop ");
        SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(),"page_trade_cancel");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            JoinPoint point = Factory.makeJP(userVisibleHintStaticPart, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                if (isVisibleToUser) {
                    start();
                } else {
                    stop();
                }
            } finally {
                // In finally, so the visibility aspect is notified even if super or the analytics
                // calls throw.
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(point);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void initViews() {
        swipeLayout.setOnRefreshListener(this);
        // Requires iv_progress to have an AnimationDrawable background; a null background skips
        // the start, and onDestroyView stops the animation.
        animationDrawable = (AnimationDrawable) ((ImageView) progressWidget.findViewById(R.id.iv_progress)).getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        progressWidget.findViewById(R.id.tv_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    // Built once per listener instance from its own anonymous class, so the click
                    // aspect sees this listener's onClick.
                    private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(), 149);

                    @Override
                    public void onClick(View v) {
                        try {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                            try {
                                // Retry from the error state: switch back to progress and query
                                // again.
                                progressWidget.showProgress();
                                loadData();
                            } finally {
                                // Both exits sit in finally so they run even when the click body
                                // throws, which keeps the NBS enter and exit calls paired.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }
                });
        progressWidget.findViewById(R.id.iv_go_trade)
                .setOnClickListener(new View.OnClickListener() {
                    private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(), 156);

                    @Override
                    public void onClick(View v) {
                        try {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                            try {
                                BusProvider.getInstance().post(new OrderActivity.HistoryToBuyEvent());
                            } finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }
                });
        // The empty state has its own refresh layout, so a pull there reloads as well.
        emptySwipeRefresh = (SwipeRefreshLayout)progressWidget.findViewById(R.id.swipe_container_empty_view);
        if(emptySwipeRefresh != null){
            emptySwipeRefresh.setOnRefreshListener(this);
        }
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        qhListView.setLayoutManager(linearLayoutManager);
        qhListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(swipeLayout != null) {
                    // Pull-to-refresh is enabled only while item 0 is fully visible. For example,
                    // if scrolling leaves item 3 as the first fully visible row, the swipe layout
                    // is disabled, and scrolling back to the top enables it again.
                    swipeLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });
        adapter = new QHCancelOrderRecycleAdapter(getActivity());
        adapter.setOnCancelClickListener(this);
        qhListView.setAdapter(adapter);

        // Registers the packet listener last, after the adapter it writes to exists.
        initListener();
    }

    private void initListener(){
        mListListener = new TradeListListener<OrderResult>(Command.QUERY_ORDER, OrderResult.class) {
            @Override
            public ArrayList<OrderResult> doOnSuccess(ArrayList<OrderResult> listResult) {
                List<OrderResult> cancelList = Lists.newArrayList(
                        Iterables.filter(listResult, new Predicate<OrderResult>() {
                            @Override
                            public boolean apply(OrderResult input) {
                                return input.isCancelOrder();
                            }
                        }));
                return (ArrayList<OrderResult>) cancelList;
            }

            @Override
            public void onSuccess(ArrayList<OrderResult> listResult) {
                // ButterKnife.reset nulls the view fields in onDestroyView, so callbacks arriving
                // later must check them before use.
                if(progressWidget != null) {
                    progressWidget.showContent();
                }
                adapter.setData(listResult);
            }

            @Override
            public void onEmpty() {
                if(progressWidget != null) {
                    progressWidget.showEmpty();
                }
                adapter.clearData();
            }

            @Override
            public void onFailure(String msg) {
                // Without an activity nothing is shown at all. An empty or null message only skips
                // the toast, not the error state.
                if(getActivity() != null) {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    if (progressWidget != null) {
                        progressWidget.showError();
                    }
                }
            }
        };
        TradeProxy.getInstance().addPacketListener(mListListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: stop packet callbacks, null the injected views, leave the bus, then
        // unsubscribe the in-flight query and cancel requests.
        TradeProxy.getInstance().removePacketListener(mListListener);
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        if (cancelSubscription != null) {
            cancelSubscription.unsubscribe();
        }

        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onCancelClick(final OrderResult order, final int position) {
        // Nothing is sent until the user confirms: the right button cancels the order, and the
        // left only closes the dialog.
        dialog = new FuturesBaseDialog.Builder(getActivity())
                .setTitle("提示")
                .setContent("确认要撤销此委托单吗？")
                .setLeftButton("取消", new FuturesBaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("确定", new FuturesBaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        doCancelOrder(order, position);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show(getChildFragmentManager(), "CancelOrderDialog");
    }
    /**
     * On success the progress bar stays visible here until onDelegateCallback hides it. A failed
     * Result or an error hides it after hideProgressbar's delay.
     */
    private void doCancelOrder(final OrderResult order, final int position) {
        progressBar.setVisibility(View.VISIBLE);
        Parameter.HandleOrderParameter parameter = new Parameter.HandleOrderParameter();
        try {
            // Matches the order's InstrumentID against stockId in the local InstCodeSQ table and
            // takes the first row's exchange. With no row, or if the query throws, ExchangeID
            // keeps whatever the new parameter held, and the cancel is still sent.
            List<InstCodeSQ> sqlStockInstResult = new Select().from(InstCodeSQ.class).where("stockId = ?", order.InstrumentID).execute();
            if (sqlStockInstResult.size() > 0) {
                parameter.ExchangeID = sqlStockInstResult.get(0).Exch; // 获取交易所ID
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        parameter.OrderSysID = order.OrderSysID;
        parameter.OrderType = 0;
        cancelSubscription = TradeApi.handleOrder(parameter, getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getActivity()) {
                    @Override
                    public void onNext(Result result) {
                        if (getActivity() != null) {
                            if (!result.isSuccess()) {
                                // Falls back to a fixed failure text when the server message is
                                // empty or null.
                                Toast.makeText(getActivity(), TextUtils.isEmpty(result.msg) ? "撤单失败" : result.msg, Toast.LENGTH_SHORT).show();
                                hideProgressbar();
                            }
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        hideProgressbar();
                    }
                });
        // Logged right after subscribing and before any reply, so it records the attempt whatever
        // the outcome; ExchangeID may be unset if the lookup found nothing.
        SensorsAnalyticsData.sensorsCancelOrder(getActivity(), parameter.ExchangeID, parameter.OrderSysID);
    }

    @Subscribe
    public void onDelegateCallback(TradeEvent.DelegateCallbackEvent event) {
        // Every delegate callback ends the cancel spinner, including ones unrelated to the last
        // cancel.
        hideProgressbar();
        try {
            // Status "5" with success posts a fund refresh and reloads, while status "5" without
            // success does nothing more. Any other status reloads only when needDealWith() is
            // true, and a null info does nothing beyond hiding the bar.
            if (event.getInfo() != null && "5".equals(event.getInfo().OrderStatus)) {
                if (event.isSuccess()) {
                    BusProvider.getInstance().post(new com.dx168.efsmobile.trade.Event.TradeRefreshFundEvent());
                    loadData();
                }
            } else if (event.getInfo() != null && event.getInfo().needDealWith()) {
                loadData();
            }
        } catch (Exception e) {
            // Exceptions from handling the event are printed and not rethrown to the bus.
            e.printStackTrace();
        }
    }

    protected void hideProgressbar() {
        // A null view means there is nothing left to hide. The bar stays up another 700 ms, and
        // the inner null check covers the view being destroyed before the runnable fires.
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, 700);
        }
    }

    @Override
    public void onRefresh() {
        // Both indicators are cleared after a fixed 1000 ms whether or not the query has answered
        // by then, since either layout may have started the refresh.
        loadData();
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                if(emptySwipeRefresh != null){
                    emptySwipeRefresh.setRefreshing(false);
                }
            }
        }, 1000);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so thrown leaves as-is while Java's
        // checked-exception rules see only T. The RuntimeException return type lets callers write
        // throw rethrow(e), though the method never returns.
        throw (T) thrown;
    }

}
