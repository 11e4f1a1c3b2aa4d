/*
 * Hosts the identity check form with name and verification code inputs and a loading bar.
 * onCreateView passes inflation to FragmentAspectj through a closure, which runs onCreateViewBody
 * to inflate the layout and inject the views. Confirming posts a ShowResetViewEvent on the bus
 * without reading the inputs, then reports the click to ViewOnClickListenerAspectj in a finally
 * block. onDestroyView resets the injected fields.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 身份认证
 */
public class VerifyIDFragment extends BaseFragment {
    /**
     * Built once by the static initializer, before any instance reaches onCreateView or
     * onConfirmClick.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart onConfirmClickPart = null;

    @InjectView(R.id.et_name)
    EditText name;
    @InjectView(R.id.et_verification_code)
    EditText code;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;

    static {
        initJoinPoints();
    }

    // Static join point descriptions used by the analytics aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyIDFragment.java", VerifyIDFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.login.VerifyIDFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 33);
        onConfirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfirmClick", "com.dx168.efsmobile.trade.login.VerifyIDFragment", "", "",
                "", "void"), 46);
    }

    // Body of onCreateView, run by FragmentAspectj through the closure
    static final View onCreateViewBody(VerifyIDFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // Inflated with attach set to false because the fragment manager adds the returned view
        // itself; injection then fills name, code and loading.
        View mView = inflater.inflate(R.layout.fragment_verify_id, container, false);
        ButterKnife.inject(fragment, mView);
        return mView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point records this call with its three arguments for the aspect, and the
            // closure carries the same values to onCreateViewBody.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new VerifyIDFragment$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is passed on unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, name, code and loading are null until the next onCreateView, so the fragment
        // keeps no views from the destroyed layout.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        try {
            // Built with no arguments because onConfirmClick takes none.
            JoinPoint joinPoint = Factory.makeJP(onConfirmClickPart, this, this);
            try {
                // The event is constructed with no arguments, so none of the name or code input
                // goes with it.
                BusProvider.getInstance().post(new Event.ShowResetViewEvent());
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is rethrown without being
        // declared; the return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }

}
