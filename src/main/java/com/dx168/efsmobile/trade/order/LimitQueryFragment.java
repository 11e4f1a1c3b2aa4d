/*
 * Lists orders and lets the user cancel them. loadData empties the buffer and sends a queryOrder
 * request, but the rows arrive as packets at mCancelListener. That listener buffers successful
 * packets until the last one, keeps those with OrderStatus "b", fills decimalNum from the local
 * InstCodeSQ table, sorts them newest first and hands them to the adapter on the UI thread. A
 * cancel tap sends handleOrder and shows progressBar. Outcomes come back as DelegateCallbackEvent
 * on the Otto bus, from mQHListener or the cancel subscriber, and onDelegateCallback hides the bar
 * and reloads when needed.
 */
package com.dx168.efsmobile.trade.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.dx168.efsmobile.trade.order.adapter.LimitQueryAdapter;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.efsmobile.utils.Util;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.CancelOrderListener;
import com.dx168.trade.listener.QHCreateOrderListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHDelegateCallbackInfo;
import com.dx168.trade.model.Result;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;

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

/**
 * 限价查询
 */

public class LimitQueryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LimitQueryAdapter.OnCancelClickListener {
    private static final String TAG = "LimitQueryFragment";
    /**
     * Built once by initJoinPoints and reused for every onCreateView join point.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.rv_qh_list)
    RecyclerView qhListView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.tip)
    TextView tvBottom;
    @InjectView(R.id.pb_center)
    ProgressBar progressBar;
    private LimitQueryAdapter adapter;
    private Subscription orderSubscription;
    private Subscription cancelSubscription;
    /**
     * Row count that fits on screen, from canGetItemCount; stays 2 if that measurement throws.
     */
    private int canShowItemCount = 2;
    AnimationDrawable animationDrawable;
    /**
     * Pull-to-refresh inside the progress widget's empty state; may be absent, so it is
     * null-checked.
     */
    SwipeRefreshLayout emptySwipeRefresh;

    static {
        initJoinPoints();
    }

    /**
     * Runs from the static initializer, so onCreateViewStaticPart exists before any onCreateView
     * call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LimitQueryFragment.java", LimitQueryFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.order.LimitQueryFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 83);
    }

    /**
     * Receives order-callback packets from TradeProxy between initViews and onDestroyView. It
     * always reports through a DelegateCallbackEvent posted on the main thread, whatever thread
     * the packet came on.
     */
    QHCreateOrderListener mQHListener = new QHCreateOrderListener() {

        @Override
        public void onProcess(final QHDelegateCallbackInfo result) {
            // Packets can still arrive after the view is gone; there is then nothing to post to.
            if (getView() == null) return;
            Log.d("PacketManager", ": 撤单失败Event发送3");
            if (result != null && result.isSuccess()) {
                Log.d("PacketManager", ": 撤单失败Event发送2");
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (result.needDealWith()) {

                                }
                                // Reports success even when OrderStatus matches no toast case
                                // below.
                                BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(true, result));
                                if (!TextUtils.isEmpty(result.OrderStatus)) {
                                    // Only "0" and "5" produce a toast; any other status posts the
                                    // event silently.
                                    switch (result.OrderStatus) {
                                        case "0":
                                            ToastUtil.getInstance().showToast("已成交");
                                            break;
                                        case "5":
                                            ToastUtil.getInstance().showToast("已删除");
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("PacketManager", ": 撤单失败Event发送");

                            BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, result));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure() {
            if (getView() != null) {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, null));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // Body of onCreateView, run through FragmentAspectj by LimitQueryFragment$AjcClosure1
    static final View onCreateViewAdvised(LimitQueryFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Injection must follow inflation because it looks the fields up in this view. Registering
        // on the bus here pairs with the unregister in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_query_qh, container, false);
        ButterKnife.inject(fragment, view);
        BusProvider.getInstance().register(fragment);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new LimitQueryFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before loadData: it registers mCancelListener, which receives the
        // rows that the query produces.
        initViews();

        progressWidget.showProgress();
        loadData();
    }

    private void loadData() {
        // Drops rows left from any earlier query so packets from two queries do not mix.
        clearData();
        Parameter.QueryOrderParameter parameter = new Parameter.QueryOrderParameter();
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
        swipeLayout.setOnRefreshListener(this);
        // Assumes iv_progress has an AnimationDrawable background; it is stopped in onDestroyView.
        animationDrawable = (AnimationDrawable) ((ImageView) (progressWidget.findViewById(R.id.iv_progress))).getBackground();
        animationDrawable.start();
        // Retry from the widget's error or empty state reshows the spinner and queries again.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressWidget.showProgress();
                loadData();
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
                    // Allows pull-to-refresh only when the first row is fully visible, so a
                    // downward swipe mid-list scrolls the list rather than starting a refresh.
                    swipeLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });

        adapter = new LimitQueryAdapter(getActivity());
        qhListView.setAdapter(adapter);
        adapter.setOnCancelClickListener(this);
        try {
            // Any failure, such as a missing activity, leaves the default of 2.
            canShowItemCount = canGetItemCount();
        } catch (Exception e) {

        }
        TradeProxy.getInstance().addPacketListener(mCancelListener);
        TradeProxy.getInstance().addPacketListener(mQHListener);
    }

    /**
     * Estimates how many rows fit on screen: the screen height minus the footer row, 10dp, status
     * bar, title bar, virtual bar and 60 px, divided by a row's height plus 10dp, floored, plus
     * one. For example, 1920 - 100 - 30 - 60 - 120 - 0 - 60 = 1550, and 1550 / (200 + 30) = 6.7,
     * which floors to 6, giving 7 rows. Both rows are measured unconstrained, so they report their
     * natural size.
     */
    public int canGetItemCount() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        View normalView = LayoutInflater.from(getActivity()).inflate(R.layout.item_limit_query_qh, null);
        normalView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View bottomeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_limit_query_qh_bottom, null);
        bottomeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // If either Util height is still 0, a fixed 280 px replaces the status, title, virtual-bar
        // and 60 px terms.
        if (Util.statusHeight != 0 && Util.titleHeight != 0) {
            return (int) Math.floor((height
                    - bottomeView.getMeasuredHeight()
                    - DensityUtil.convertDpToPx(getActivity(), 10)
                    - Util.statusHeight
                    - Util.titleHeight
                    - DensityUtil.getVirtualBarHeigh(getActivity())
                    - 60
            ) / ((normalView.getMeasuredHeight() + DensityUtil.convertDpToPx(getActivity(), 10)))) + 1;
        } else {
            return (int) Math.floor((height
                    - bottomeView.getMeasuredHeight()
                    - DensityUtil.convertDpToPx(getActivity(), 10)
                    - 280
            ) / ((normalView.getMeasuredHeight() + DensityUtil.convertDpToPx(getActivity(), 10)))) + 1;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the views are reset, but callbacks already queued may still
        // run, which is why they null-check the view fields.
        TradeProxy.getInstance().removePacketListener(mCancelListener);
        TradeProxy.getInstance().removePacketListener(mQHListener);
        ButterKnife.reset(this);
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        if (cancelSubscription != null) {
            cancelSubscription.unsubscribe();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // Pairs with the register in onCreateViewAdvised; a later onCreateView registers again.
        BusProvider.getInstance().unregister(this);
    }

    private void clearData() {
        // Shared with mCancelListener, which appends packets here until the last one arrives.
        datas.clear();
    }

    private ArrayList<OrderResult> datas = new ArrayList<>();

    /**
     * Returns a new list holding only entries whose OrderStatus equals "b", keeping their order.
     * An empty input gives an empty list.
     */
    private ArrayList<OrderResult> getDatas(ArrayList<OrderResult> origin) {
        ArrayList<OrderResult> results = new ArrayList<>();
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).OrderStatus.equals("b")) {
                results.add(origin.get(i));
            }
        }
        return results;
    }

    /**
     * Receives query packets one by one; successful ones build up in datas until isLast marks the
     * end of the batch. An isEmpty result shows the empty state, and any other unsuccessful result
     * goes to onFailure and the error state.
     */
    CancelOrderListener mCancelListener = new CancelOrderListener() {


        @Override
        public void onProcess(final OrderResult result) {
            if (getView() == null) return;
            if (result == null) return;
            if (result.isSuccess()) {
                datas.add(result);
                if (result.isLast()) {
                    // Replaces datas with the filtered copy, so the later post and clearData act
                    // on the filtered list.
                    datas = getDatas(datas);
                    for (OrderResult data : datas) {
                        // Queries the local InstCodeSQ table on the packet's thread, once per row.
                        // When no row matches, decimalNum keeps whatever value it had.
                        List<InstCodeSQ> sqResult = new Select()
                                .from(InstCodeSQ.class)
                                .where("stockId = ?", data.InstrumentID)
                                .execute();
                        if (sqResult != null && sqResult.size() > 0) {
                            data.decimalNum = sqResult.get(0).decimalNum;
                        }
                    }
                    // Checked again because the lookups above take time and the view can be
                    // destroyed meanwhile.
                    if (getView() == null) return;
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (datas.size() > 0) {
                                // With at least canShowItemCount rows, the adapter shows its own
                                // footer and tvBottom is hidden. With fewer rows, tvBottom shows
                                // instead.
                                if (datas.size() >= canShowItemCount) {
                                    adapter.showBottom = true;
                                    if (tvBottom != null) {
                                        tvBottom.setVisibility(View.GONE);
                                    }
                                } else {
                                    adapter.showBottom = false;
                                    if (tvBottom != null) {
                                        tvBottom.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (progressWidget != null) {
                                    progressWidget.showContent();
                                }
                                try {

                                    // Orders newest first: compare returns 1 when t1 is earlier,
                                    // so later times sort ahead. Equal times return -1 both ways.
                                    Collections.sort(datas, new Comparator<OrderResult>() {
                                        @Override
                                        public int compare(OrderResult t1, OrderResult t2) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                            ParsePosition pos1 = new ParsePosition(0);
                                            ParsePosition pos2 = new ParsePosition(0);

                                            // Date and time are joined with a space to match the
                                            // pattern, for example "20240102" and "09:30:00".
                                            Date d1 = sdf.parse(t1.InsertDate + " " + t1.InsertTime, pos1);
                                            Date d2 = sdf.parse(t2.InsertDate + " " + t2.InsertTime, pos2);
                                            return d1.before(d2) ? 1 : -1;
                                        }
                                    });
                                    adapter.setData(datas);
                                } catch (Exception e) {
                                    // If parsing returns null or the sort throws, the list still
                                    // reaches the adapter, in whatever order it was left.
                                    adapter.setData(datas);
                                }
                                // Empties datas so the next query's packets start from an empty
                                // buffer.
                                clearData();
                            } else {
                                if (progressWidget != null) {
                                    progressWidget.showEmpty();
                                }
                                adapter.clearData();
                            }
                        }
                    });
                }
            } else if (result.isEmpty()) {
                // Reached when the query reports no orders at all.
                if (getView() == null) return;
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressWidget != null) {
                            progressWidget.showEmpty();
                        }
                        adapter.clearData();
                    }
                });
            } else {
                onFailure();
            }
        }

        @Override
        public void onFailure() {
            if (getView() == null) return;
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (progressWidget != null) {
                        progressWidget.showError();
                    }
                }
            });
        }
    };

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


    @Override
    public void onCancelClick(OrderResult order, final int position) {
        doCancelOrder(order, position);
    }

    /**
     * Shows progressBar, looks up the exchange for the order's instrument and sends handleOrder
     * with OrderType 1. If no InstCodeSQ row matches or the lookup throws, ExchangeID is left
     * unset and the request is still sent.
     */
    private void doCancelOrder(OrderResult order, int position) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Parameter.HandleOrderParameter parameter = new Parameter.HandleOrderParameter();
        try {
            List<InstCodeSQ> sqlStockInstResult = new Select()
                    .from(InstCodeSQ.class)
                    .where("stockId = ?", order.InstrumentID)
                    .execute();
            if (sqlStockInstResult.size() > 0) {
                parameter.ExchangeID = sqlStockInstResult.get(0).Exch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        parameter.OrderSysID = order.OrderSysID;
        parameter.OrderType = 1;

        cancelSubscription = TradeApi.handleOrder(parameter, getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getActivity()) {
                    @Override
                    public void onNext(Result result) {
                        // A successful reply posts nothing here; progressBar then stays until some
                        // DelegateCallbackEvent arrives, for example from mQHListener.
                        if (!result.isSuccess()) {
                            BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, null));
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // Failure also posts a null-info event so onDelegateCallback hides
                        // progressBar.
                        BusProvider.getInstance().post(new TradeEvent.DelegateCallbackEvent(false, null));
                    }
                });
    }

    @Subscribe
    public void onDelegateCallback(final TradeEvent.DelegateCallbackEvent event) {
        // Hides progressBar after 700 ms for every event, successful or not.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, 700L);
        try {
            // A status "5" event reloads only if it succeeded. Any other event with info reloads
            // when needDealWith is true. Events with null info only hide the bar.
            if (event.getInfo() != null && "5".equals(event.getInfo().OrderStatus)) {
                if (event.isSuccess()) {
                    loadData();
                }
            } else {
                if (event.getInfo() != null && event.getInfo().needDealWith()) {
                    loadData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave onCreateView without being declared.
        // The return type lets callers write "throw rethrow(...)", but the method itself never
        // returns.
        throw (T) thrown;
    }
}
