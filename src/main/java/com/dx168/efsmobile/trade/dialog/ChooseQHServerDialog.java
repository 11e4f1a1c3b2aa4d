/*
 * Dialog for picking a trade server line for the company held by TradeProxy. The title shows that
 * company's name, and the rows come from TradeDomainConfig.getDomains for it. A tap reports the
 * row index to the optional listener, remembers it in index and dismisses. onCreateView inflates
 * through FragmentAspectj's around advice, using the join point built in the static initializer,
 * and onCreateView_aroundBody0 does the inflation and the ButterKnife binding.
 */
package com.dx168.efsmobile.trade.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.login.adapter.ChooseServerAdapter;
import com.dx168.trade.TradeDomainConfig;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.e.QHCompany;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 切换线路: lists the trade servers of the current company and reports the index of the tapped
 * one. The highlighted row is the index given at construction, then the last one chosen.
 */
public class ChooseQHServerDialog extends DialogFragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rc_company_list)
    RecyclerView rcCompanyList;

    /**
     * This is the row to highlight; it stays 0, the first row, when the no-argument constructor is
     * used.
     */
    private int index;
    private OnServerChooseListener onServerChooseListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChooseQHServerDialog.java", ChooseQHServerDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.dx168.efsmobile.trade.dialog.ChooseQHServerDialog",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 62);
    }

    public interface OnServerChooseListener {
        void onServerChoose(int index);
    }

    public ChooseQHServerDialog() {
    }

    public ChooseQHServerDialog(int index) {
        this.index = index;
    }

    public void setOnServerChooseListener(OnServerChooseListener onServerChooseListener) {
        this.onServerChooseListener = onServerChooseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog exists so the no-title flag and the theme apply to its window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.trade_dialog);
    }

    /**
     * Real body of onCreateView, called back through AjcClosure1 once the aspect proceeds.
     */
    static final View onCreateView_aroundBody0(ChooseQHServerDialog ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.dialog_choose_qh_server, container, false);
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // As in the company dialog, the arguments are packed for the join point and again in
            // os, in onCreateView_aroundBody0's parameter order.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ChooseQHServerDialog$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any Throwable from the advice on unchanged, checked ones included.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QHCompany company = TradeProxy.getInstance().getQHCompany();
        // The title falls back to the bare 切换线路 when no company is set or the company has no name.
        tvTitle.setText(company != null && company.getCompanyName() != null
                ? company.getCompanyName() + " 切换线路" : "切换线路");
        // The adapter receives index once, at creation. A later choice only updates the field,
        // which takes effect the next time the view is built.
        ChooseServerAdapter adapter = new ChooseServerAdapter(TradeDomainConfig.getDomains(company), index);
        adapter.setOnItemClickListener(ChooseQHServerDialog$$Lambda$1.lambdaFactory$(this));
        rcCompanyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcCompanyList.setAdapter(adapter);
    }

    static void _lambda$onViewCreated$0(ChooseQHServerDialog dialog, View view) {
        // NO_POSITION means the clicked view is not bound to a row, so the tap is dropped.
        int position = dialog.rcCompanyList.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The reported index is the row's position in getDomains' list, so listeners must read it
        // against that same list.
        dialog.index = position;
        if (dialog.onServerChooseListener != null) {
            dialog.onServerChooseListener.onServerChoose(position);
        }
        dialog.dismiss();
    }

    @OnClick(R.id.iv_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings so the destroyed view hierarchy is no longer referenced.
        ButterKnife.reset(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
