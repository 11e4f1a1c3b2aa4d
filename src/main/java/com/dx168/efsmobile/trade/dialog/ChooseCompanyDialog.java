/*
 * Dialog for picking the futures company from QHCompany.getCompanyList. The instance holds the
 * checked company and an optional listener. onViewCreated wires a ChooseCompanyAdapter whose row
 * clicks reach _lambda$onViewCreated$0, which updates the check, notifies the listener and
 * dismisses. onCreateView sends its inflation through FragmentAspectj's around advice, and
 * onCreateView_aroundBody0 inflates the layout and binds the views with ButterKnife.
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.login.adapter.ChooseCompanyAdapter;
import com.dx168.trade.model.e.QHCompany;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择期货公司: lists the five companies, marks the current one, and reports the tapped one to
 * the listener before closing.
 */
public class ChooseCompanyDialog extends DialogFragment {
    /**
     * This static description of the onCreateView execution is shared by every call and is filled
     * by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.rc_company_list)
    RecyclerView rcCompanyList;

    private QHCompany company;
    private OnCompanyChooseListener onCompanyChooseListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChooseCompanyDialog.java", ChooseCompanyDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.dx168.efsmobile.trade.dialog.ChooseCompanyDialog",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 60);
    }

    public interface OnCompanyChooseListener {
        void onCompanyChoose(QHCompany company);
    }

    /**
     * company is the one shown as checked; null checks none.
     */
    public ChooseCompanyDialog(QHCompany company) {
        this.company = company;
    }

    public ChooseCompanyDialog() {
    }

    public void setOnCompanyChooseListener(OnCompanyChooseListener onCompanyChooseListener) {
        this.onCompanyChooseListener = onCompanyChooseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog and its window are created, so the
        // no-title flag and the theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.trade_dialog);
    }

    /**
     * Real body of onCreateView, called back through AjcClosure1 once the aspect proceeds.
     */
    static final View onCreateView_aroundBody0(ChooseCompanyDialog ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.dialog_choose_company, container, false);
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The arguments go into the join point for the advice, and again into os in the same
            // order as onCreateView_aroundBody0's parameters, with this instance first.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ChooseCompanyDialog$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is set before the adapter is attached, so the first layout already marks the
        // current company.
        ChooseCompanyAdapter adapter = new ChooseCompanyAdapter(QHCompany.getCompanyList());
        adapter.setCheckCompany(company);
        adapter.setOnItemClickListener(ChooseCompanyDialog$$Lambda$1.lambdaFactory$(this, adapter));
        rcCompanyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcCompanyList.setAdapter(adapter);
    }

    /**
     * The tapped row becomes the checked company for the next opening.
     */
    static void _lambda$onViewCreated$0(ChooseCompanyDialog dialog, ChooseCompanyAdapter adapter, View view) {
        int position = dialog.rcCompanyList.getChildAdapterPosition(view);
        // NO_POSITION comes back when the view is no longer bound to an adapter row. The tap is
        // then ignored instead of reading item -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        QHCompany chosen = adapter.getItem(position);
        // The choice is kept in the dialog as well as in the adapter, so a view rebuilt by this
        // same instance marks the new choice.
        dialog.company = chosen;
        adapter.setCheckCompany(chosen);
        if (dialog.onCompanyChooseListener != null) {
            dialog.onCompanyChooseListener.onCompanyChoose(chosen);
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
        // Clears the ButterKnife bindings so the destroyed view hierarchy is no longer referenced.
        ButterKnife.reset(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
