/*
 * Shows the trading bill the user must accept and lets them confirm it or quit. Once the view
 * exists, the controls are disabled; one second later TradeApi.queryBill is sent on an io thread,
 * wrapped in RetryWithDelay(3, 1000). The bill text itself arrives through billListener,
 * registered with TradeProxy for QH_QUERY_BILL packets, which fills billText and re-enables the
 * buttons. Confirming calls TradeApi.confirmTrade; on success it sets UserHelper.SUCCESS and
 * finishes the activity. A failed query shows the retry button, while an empty or failed bill
 * packet calls TradeHelper.tradeSignOut. onDestroyView unregisters the listener and the event bus.
 */
package com.dx168.efsmobile.trade.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.QHBill;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryBillFragment extends BaseFragment {
    @InjectView(R.id.ll_bill)
    LinearLayout billContainer;
    @InjectView(R.id.btn_bill_confirm)
    TextView billConfirmBtn;
    @InjectView(R.id.btn_bill_quit)
    TextView billQuitBtn;
    @InjectView(R.id.tv_bill)
    TextView billText;
    @InjectView(R.id.btn_retry)
    Button retryBtn;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    private Context context;
    /**
     * Kept in a field so onDestroyView can pass the same instance to removePacketListener.
     */
    private TradeListListener<QHBill> billListener;
    private static final String TAG = "QueryBillFragment";
    /**
     * Accumulates the bill lines. It is cleared at the start of every onSuccess, so a repeated
     * packet replaces the text instead of appending to it.
     */
    private StringBuffer billString = new StringBuffer();
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Static join-point descriptions for the three click methods and onCreateView. They are built
     * once when the class loads and passed to Factory.makeJP on each call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("QueryBillFragment.java", QueryBillFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quitBill", "com.dx168.efsmobile.trade.login.QueryBillFragment", "", "", "",
                "void"), 66);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "retry", "com.dx168.efsmobile.trade.login.QueryBillFragment", "", "", "",
                "void"), 82);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "confirmBill", "com.dx168.efsmobile.trade.login.QueryBillFragment", "", "",
                "", "void"), 115);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.login.QueryBillFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 258);
    }

    @OnClick(value = R.id.btn_bill_quit)
    public void quitBill() {
        try {
            // The click body runs inside try so that the analytics click hook in finally fires
            // even if finish throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                getActivity().finish();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * enableWidget and disableWidget are the two states of the controls: buttons on with the
     * spinner hidden, or buttons off with the spinner shown while a request is pending.
     */
    public void enableWidget() {
        billQuitBtn.setEnabled(true);
        billConfirmBtn.setEnabled(true);
        loading.setVisibility(View.GONE);
    }

    public void disableWidget() {
        billQuitBtn.setEnabled(false);
        billConfirmBtn.setEnabled(false);
        loading.setVisibility(View.VISIBLE);
    }

    @OnClick(value = R.id.btn_retry)
    public void retry() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                // Hides the retry button while the repeated query runs; onError shows it again.
                disableWidget();
                retryBtn.setVisibility(View.GONE);
                // Same request as the delayed one in onViewCreated. onNext does nothing, because
                // billText is filled only by billListener.
                TradeApi.queryBill()
                        .retryWhen(new RetryWithDelay(3, 1000))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<QHBill>() {
                    @Override
                    public void onError(final TradeException e) {
                        try {
                            // getView() is null once the view is gone; the resulting
                            // NullPointerException is caught below and only printed.
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    retryBtn.setVisibility(View.VISIBLE);
                                    enableWidget();
                                    ToastUtil.getInstance().showToast(e.toString());
                                }
                            });
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(QHBill qhBill) {

                    }
                });
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @OnClick(value = R.id.btn_bill_confirm)
    public void confirmBill() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            try {
                // Disabling first keeps confirm and quit from being pressed again until onError
                // re-enables them; on success the activity finishes instead.
                disableWidget();
                TradeApi.confirmTrade()
                        .retryWhen(new RetryWithDelay(3, 1000))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TradeSubscriber<Result>() {
                            @Override
                            public void onNext(Result result) {
                                Log.d(TAG, "确认成功");
                                // The response can arrive after the view is destroyed; returning
                                // early avoids posting to a null view.
                                if (getView() == null) {
                                    return;
                                }
                                getView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The SUCCESS flag is written only on this
                                        // confirmed-response path, before the activity finishes.
                                        UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, true);
                                        ToastUtil.getInstance().showToast("确认账单成功");
                                        getActivity().finish();
                                    }
                                });
                            }

                            @Override
                            public void onError(TradeException e) {
                                Log.d(TAG, "确认失败" + e.toString());
                                if (getView() == null) {
                                    return;
                                }
                                getView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.getInstance().showToast("确认账单失败，请再次确认");
                                        enableWidget();
                                    }
                                });
                            }
                        });
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons stay off and the spinner stays visible until a bill packet or a query error
        // arrives.
        disableWidget();
        // The first query goes out 1000 ms after the view exists. billListener is registered
        // synchronously below, so it is in place before that request is sent.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                TradeApi.queryBill()
                        .retryWhen(new RetryWithDelay(3, 1000))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<QHBill>() {
                    @Override
                    public void onError(final TradeException e) {
                        try {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    retryBtn.setVisibility(View.VISIBLE);
                                    enableWidget();
                                    ToastUtil.getInstance().showToast(e.toString());
                                }
                            });
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(QHBill qhBill) {

                    }
                });
            }

        }, 1000);
        // Handles QH_QUERY_BILL packets from TradeProxy and is the only place billText is filled.
        // Its callbacks post UI work to the view; if the view is gone, the null getView() throws
        // and the catch only prints it.
        billListener = new TradeListListener<QHBill>(Command.QH_QUERY_BILL, QHBill.class) {
            @Override
            protected void onSuccess(ArrayList<QHBill> listResult) {
                if (billString.length() > 0) {
                    billString.delete(0, billString.length());
                }
                // A null or empty list leaves the screen as it was. For two entries with Content
                // "A" and "B", the text becomes "AB", with no separator added.
                if (listResult != null && listResult.size() > 0) {
                    for (int i = 0; i < listResult.size(); i++) {
                        billString.append(listResult.get(i).Content);
                    }
                    try {
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                enableWidget();
                                loading.setVisibility(View.GONE);
                                billContainer.setVisibility(View.VISIBLE);
                                billText.setText(billString.toString());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            protected void onEmpty() {
                try {
                    // An empty bill response calls tradeSignOut, re-enables the buttons and asks
                    // the user to log in again.
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            TradeHelper.tradeSignOut(getActivity());
                            enableWidget();
                            ToastUtil.getInstance().showToast("账单页面调取失败，请重新登录");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(final String msg) {
                try {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment can be detached by the time the post runs, and
                            // Toast.makeText would then receive a null context.
                            if (getActivity() == null) {
                                return;
                            }
                            // The server message, if any, is shown first, followed by the fixed
                            // re-login prompt.
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                            TradeHelper.tradeSignOut(getActivity());
                            enableWidget();
                            ToastUtil.getInstance().showToast("账单页面调取失败，请重新登录");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        TradeProxy.getInstance().addPacketListener(billListener);

    }

    static final View onCreateView_aroundBody0(QueryBillFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // Inflates against container with attachToRoot false, so the root's layout params come
        // from the parent type but the view is not added here.
        View view = inflater.inflate(R.layout.fragment_querybill, container, false);
        ButterKnife.inject(ajc$this, view);
        ajc$this.context = ajc$this.getActivity();
        // Paired with the unregister call in onDestroyView.
        BusProvider.getInstance().register(ajc$this);
        return view;
    }

    // The view creation body runs through the analytics aspect
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The call's arguments are packed into QueryBillFragment$AjcClosure1 for the analytics
        // around advice, and the real body runs through onCreateView_aroundBody0.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new QueryBillFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        // Removes the exact instance registered in onViewCreated, so later bill packets no longer
        // reach this fragment's released views.
        TradeProxy.getInstance().removePacketListener(billListener);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
