/*
 * Dialog that lists the cached bank cards in a RecyclerView and reports the tapped card to a
 * listener. onCreateView is routed through the FragmentAspectj aspect: it builds a join point for
 * the call, wraps the real body in a closure and lets the aspect run it, so the aspect sees each
 * view creation. onViewCreated fills the list from TransferHelper.getBankList. Its click handler
 * maps the tapped row to a card, notifies the listener and dismisses.
 */
package com.dx168.efsmobile.trade.transfer;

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
import com.dx168.trade.model.QHBankInfo;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择银行卡: lists the bound cards cached in TransferHelper and reports the tapped one to the
 * listener before closing.
 */
public class ChooseBankDialog extends DialogFragment {
    /**
     * Static description of the onCreateView execution, filled once by ajc$preClinit and reused
     * for every join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.rc_bank_list)
    RecyclerView rcBankList;

    /**
     * Optional; when null, a tap only closes the dialog.
     */
    private OnBankChooseListener onBankChooseListener;

    static {
        // Runs when the class loads, so the description exists before any onCreateView call.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChooseBankDialog.java", ChooseBankDialog.class);
        // The strings give onCreateView's modifiers, declaring class, parameter types and names,
        // and return type.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.dx168.efsmobile.trade.transfer.ChooseBankDialog",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 50);
    }

    /**
     * Implemented by the transfer-in and transfer-out pages, which show and use the chosen card.
     */
    public interface OnBankChooseListener {
        void onBankChoose(QHBankInfo bankInfo);
    }

    /**
     * Held in a plain field, not saved in any bundle, so an instance recreated by the fragment
     * manager starts with no listener.
     */
    public void setOnBankChooseListener(OnBankChooseListener onBankChooseListener) {
        this.onBankChooseListener = onBankChooseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is in onCreate; it
        // applies trade_dialog with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.trade_dialog);
    }

    /**
     * Real body of onCreateView, called back through AjcClosure1 once the aspect proceeds.
     */
    static final View onCreateView_aroundBody0(ChooseBankDialog ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_choose_bank, container, false);
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Packs this and the three arguments so the aspect can inspect the call.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The array holds the target, the three arguments and the join point, in the same
            // order as onCreateView_aroundBody0's parameters.
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ChooseBankDialog$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is also handed to the click handler, so a tapped position can be mapped back
        // to its card.
        ChooseBankAdapter adapter = new ChooseBankAdapter(TransferHelper.getBankList());
        adapter.setOnItemClickListener(ChooseBankDialog$$Lambda$1.lambdaFactory$(this, adapter));
        rcBankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcBankList.setAdapter(adapter);
    }

    static void _lambda$onViewCreated$0(ChooseBankDialog dialog, ChooseBankAdapter adapter, View view) {
        // NO_POSITION means the row view is no longer bound to an item; the tap is then ignored
        // and the dialog stays open.
        int position = dialog.rcBankList.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (dialog.onBankChooseListener != null) {
            dialog.onBankChooseListener.onBankChoose(adapter.getItem(position));
        }
        // Dismisses whether or not a listener was set.
        dialog.dismiss();
    }

    @OnClick(R.id.iv_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the rcBankList reference once the view is gone.
        ButterKnife.reset(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
