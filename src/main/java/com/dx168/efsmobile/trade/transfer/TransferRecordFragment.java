/*
 * Shows the user's transfer records in a RecyclerView backed by a RecordAdapter. onViewCreated
 * builds a packet listener for the transfer-record command, registers it with TradeProxy and
 * starts the query through TradeApi. The query's subscriber ignores its result; the listener's
 * callbacks instead sort the returned records by time and push them, or an empty or error state,
 * into the adapter. The same query runs again when the fragment is unhidden, when a
 * transfer-success event arrives, or when the adapter asks to reload. onDestroyView undoes the
 * setup, and onCreateView and onHiddenChanged both pass through FragmentAspectj.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.order.Event;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.TransferRecordResult;
import com.dx168.trade.network.Command;
import com.google.common.eventbus.Subscribe;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferRecordFragment extends BaseFragment implements RecordAdapter.ReloadListener {
    /**
     * Join-point descriptors for onCreateView and onHiddenChanged. ajc$preClinit fills them once
     * in the static initializer, so they exist before either method builds a JoinPoint from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    RecordAdapter recordAdapter;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Subscription subscription;
    /**
     * Stays null until initListener runs in onViewCreated; onDestroyView passes whatever it holds
     * to removePacketListener.
     */
    private TradeListListener mTransferDetailListener = null;

    static {
        ajc$preClinit();
    }

    /**
     * Real body of onCreateView, reached through TransferRecordFragment$AjcClosure1.
     * ButterKnife.inject must run before recyclerView is touched, and the new adapter gets this
     * fragment as its reload listener.
     */
    static final View onCreateView_aroundBody0(TransferRecordFragment transferRecordFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View inflate = inflater.inflate(R.layout.fragment_transfer_record, container, false);
        ButterKnife.inject(transferRecordFragment, inflate);
        transferRecordFragment.recordAdapter = new RecordAdapter();
        transferRecordFragment.recordAdapter.setListener(transferRecordFragment);
        transferRecordFragment.recyclerView.setLayoutManager(new LinearLayoutManager(transferRecordFragment.getActivity()));
        transferRecordFragment.recyclerView.setAdapter(transferRecordFragment.recordAdapter);
        return inflate;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TransferRecordFragment.java", TransferRecordFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.transfer.TransferRecordFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 50);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onHiddenChanged", "com.dx168.efsmobile.trade.transfer.TransferRecordFragment", "boolean", "hidden", "", "void"), 124);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            // The aspect receives a closure whose state array holds this fragment, the three
            // arguments and the JoinPoint, in the order onCreateView_aroundBody0 expects; any
            // Throwable is rethrown unchecked.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new TransferRecordFragment$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views and cancels a query still in flight so its subscriber stops
        // receiving. It also unregisters the listener added in onViewCreated, so a later
        // onViewCreated does not leave two listeners registered.
        ButterKnife.reset(this);
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        TradeProxy.getInstance().removePacketListener(this.mTransferDetailListener);
    }

    private void initListener() {
        this.mTransferDetailListener = new TradeListListener<TransferRecordResult>(Command.QUERY_TRANSFER_RECORD, TransferRecordResult.class) {
            @Override
            protected void onSuccess(ArrayList<TransferRecordResult> arrayList) {
                TransferRecordFragment.this.recordAdapter.setData(arrayList);
                TransferRecordFragment.this.recordAdapter.notifyDataSetChanged();
            }

            @Override
            protected ArrayList<TransferRecordResult> doOnSuccess(ArrayList<TransferRecordResult> listResult) {
                // oldest records first
                Collections.sort(listResult, (lhs, rhs) -> compareByTime(lhs, rhs));
                return listResult;
            }

            // Returns the sign of the millisecond difference instead of casting the long to int,
            // which could overflow for large gaps; e.g. times 1000 and 3000 give -2000, so -1.
            private int compareByTime(TransferRecordResult transferRecordResult, TransferRecordResult transferRecordResult2) {
                long timeDiff = parseTime(transferRecordResult) - parseTime(transferRecordResult2);
                if (timeDiff <= 0) {
                    return timeDiff < 0 ? -1 : 0;
                }
                return 1;
            }

            private long parseTime(TransferRecordResult transferRecordResult) {
                long time;
                try {
                    // The pattern expects an eight-digit date with HH:mm:ss appended directly. A
                    // record that fails to parse, including one whose null field concatenates as
                    // "null", sorts as time 0, ahead of every record after the epoch.
                    time = new SimpleDateFormat("yyyyMMddHH:mm:ss").parse(transferRecordResult.TradeDate + transferRecordResult.TradeTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = 0L;
                }
                return time;
            }

            @Override
            protected void onEmpty() {
                // The adapter switches to its empty view; onFailure below likewise ignores the
                // message and shows the error view.
                TransferRecordFragment.this.recordAdapter.notifyShowEmpty();
            }

            @Override
            protected void onFailure(String str) {
                TransferRecordFragment.this.recordAdapter.notifyShowError();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must exist before it is registered, and it is registered before loadData
        // starts the query whose reply it handles.
        initListener();
        TradeProxy.getInstance().addPacketListener(this.mTransferDetailListener);
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(hidden));
            try {
                super.onHiddenChanged(hidden);
                // Reloads only when becoming visible with a live, attached view. The aspect
                // callback sits in finally, so it runs even if loadData throws.
                if (!hidden && getView() != null && isAdded()) {
                    loadData();
                }
            } finally {
                FragmentAspectj.aspectOf().onHiddenChangedMethod(makeJP);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void loadData() {
        // Runs the query on an io thread and observes on the main thread, and each call replaces
        // the stored subscription. onNext discards the Result; the records reach the adapter
        // through mTransferDetailListener.
        this.subscription = TradeApi.queryTransferRecord().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DXTradeSubscriber<Result>(getActivity()) {
            @Override
            public void onNext(Result result) {
            }

            @Override
            public void onError(TradeException throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Guava EventBus handler: a successful transfer triggers a fresh query.
     */
    @Subscribe
    public void onOrderStateChanged(Event.TransefeSuccessEvent event) {
        loadData();
    }

    @Override
    public void reload() {
        // Called when RecordAdapter requests a reload; the progress state is set before the query
        // starts so it shows while loading.
        this.recordAdapter.notifyShowProgress();
        loadData();
    }

    // rethrows any throwable unchecked, so aspect-woven bodies need no throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast never fails at run time, so the original Throwable, checked or not,
        // propagates unchanged. Callers write throw rethrow(...) only to satisfy flow analysis.
        throw (T) thrown;
    }
}
