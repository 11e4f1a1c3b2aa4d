/*
 * Shows a list of cash extraction records for the logged-in trade account, queried for the current
 * date. onCreateView builds the adapter and list inside an analytics aspect's around advice.
 * onResume and onHiddenChanged start a query when the fragment is visible, and the adapter's
 * reload callback starts one on request. Each query first puts the adapter in its progress state.
 * On the main thread, a success hands the records to the adapter, while a failure shows a toast
 * and switches the adapter to its error state. The subscription field holds the latest request and
 * is unsubscribed in onDestroyView, after ButterKnife clears the view field.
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

import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.ExtractCashDetail;
import com.dx168.trade.model.Result;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class  CashRecordFragment extends BaseFragment implements CashRecordAdapter.ReloadListener {

    /**
     * Static descriptors, one each for onCreateView, onResume and onHiddenChanged, filled once by
     * ajc$preClinit before any instance builds a join point from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    /**
     * Assigned by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so it is usable only between those calls.
     */
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * A new adapter is made on each onCreateView and given this fragment as its ReloadListener;
     * searchRecord drives its progress, empty and error states.
     */
    CashRecordAdapter cashRecordAdapter;

    /**
     * Replaced by each searchRecord call; onDestroyView unsubscribes whichever subscription it
     * holds at that moment.
     */
    private Subscription subscription;

    static {
        // Runs at class load, so the descriptors exist before the first lifecycle call reads them.
        ajc$preClinit();
    }

    // Join point descriptors used by the analytics aspect
    private static void ajc$preClinit() {
        // The factory records the source file name and class, which each descriptor below reports
        // to the aspect.
        Factory factory = new Factory("CashRecordFragment.java", CashRecordFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.transfer.CashRecordFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 46);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.trade.transfer.CashRecordFragment", "", "",
                        "", "void"), 73);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.dx168.efsmobile.trade.transfer.CashRecordFragment",
                        "boolean", "hidden", "", "void"), 81);
    }

    /**
     * Holds the actual view-building work and is reached through CashRecordFragment$AjcClosure1
     * when the aspect proceeds, which is why the fragment is passed in as a parameter instead of
     * being this.
     */
    static final View onCreateView_aroundBody0(CashRecordFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View rootView = inflater.inflate(R.layout.fragment_cash_record, container, false);
        // Must come before the list setup below, because it assigns recyclerView; the following
        // lines would otherwise dereference a null field.
        ButterKnife.inject(fragment,rootView);

        fragment.cashRecordAdapter = new CashRecordAdapter();
        // Registering the fragment lets the adapter call reload, which reruns searchRecord.
        fragment.cashRecordAdapter.setListener(fragment);
        // A RecyclerView lays out no rows without a layout manager; the default
        // LinearLayoutManager stacks them vertically.
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.recyclerView.setAdapter(fragment.cashRecordAdapter);

        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point carries this fragment as both this and target, plus the three
            // arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // This order is the contract read back by CashRecordFragment$AjcClosure1.run.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The aspect decides when to proceed into the closure, whose result is the inflated
            // root view cast back to View.
            return (View) aspectj.fragmentOnCreateViewMethod(new CashRecordFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ itself throws the original throwable unchanged, so the throw written here
            // never completes normally.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // subscription stays null until the first searchRecord, so a view destroyed before any
        // query skips the unsubscribe.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        try {
            // The body runs directly here, and the aspect's onResumeMethod runs in the finally
            // block whether the body returns or throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
                // Queries only when the parent fragment reports a true user-visible hint and this
                // fragment is not hidden; getParentFragment must be non-null, so the fragment is
                // expected to be nested.
                if (getParentFragment().getUserVisibleHint() && !isHidden()) {
                    searchRecord();
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            // Boxes hidden so the join point can carry it as an Object argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(hidden));
            try {
                super.onHiddenChanged(hidden);
                // Becoming visible again refreshes the list, but only once the view exists and the
                // fragment is attached, since searchRecord uses the adapter and getActivity.
                if (!hidden && getView() != null && isAdded()) {
                    searchRecord();
                }
            } finally {
                FragmentAspectj.aspectOf().onHiddenChangedMethod(point);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Requests the current date's cash extraction records for the logged-in account with its login
     * token, and routes the outcome into the adapter.
     */
    private void searchRecord() {
        // The progress state shows before the request starts and remains until onNext or onError
        // moves the adapter on.
        cashRecordAdapter.notifyShowProgress();
        String custTradeId = TradeHelper.getLoginAccount(getActivity());
        // Formats the current date as four-digit year, two-digit month and two-digit day with no
        // separators, in the default locale.
        String queryDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String reqIp = NetworkUtil.getIp();
        String token = TradeHelper.getLoginToken(getActivity());
        // observeOn delivers onNext and onError on the Android main thread, since both update the
        // adapter and show toasts.
        subscription = TradeApi.getExtractCashDetail(custTradeId, queryDate, reqIp, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<ExtractCashDetail>>(getActivity()) {
                    @Override
                    public void onNext(Result.ListResult<ExtractCashDetail> extractCashDetailListResult) {
                        // A delivered result can still report failure; only a successful one
                        // replaces the adapter's data.
                        if (extractCashDetailListResult.isSuccess()) {
                            cashRecordAdapter.setData(extractCashDetailListResult.datas);
                            // Called after setData on every success, whether or not datas holds
                            // any rows.
                            cashRecordAdapter.notifyShowEmpty();
                        } else {
                            ToastUtil.getInstance().showToast("转账查询失败");
                            cashRecordAdapter.notifyShowError();
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        // The DXTradeSubscriber handling runs first; this override then adds the
                        // toast and the error state.
                        super.onError(e);
                        // Expired-token errors skip this toast; all other errors show the
                        // exception's message.
                        if(e.errorCode != ErrorCode.TOKEN_IS_EXPIRED){
                            ToastUtil.getInstance().showToast(e.msg);
                        }
                        if (CashRecordFragment.this != null) {
                            cashRecordAdapter.notifyShowError();
                        }
                    }
                });
    }

    /**
     * Invoked by CashRecordAdapter through ReloadListener and runs the same query as the lifecycle
     * triggers.
     */
    @Override
    public void reload() {
        searchRecord();
    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at runtime, which lets a checked Throwable
        // leave methods that do not declare it.
        throw (T) thrown;
    }
}
