/*
 * Inflates a shared common layout and nothing else, but routes view creation through an AspectJ
 * around-advice so the analytics aspect can observe it. onCreateView builds a join point from the
 * static part prepared at class load. It packs the fragment and its arguments into an
 * OnCreateViewClosure and hands that to the aspect. The aspect later runs the closure, which calls
 * onCreateViewBody to do the real inflation. initJoinPoints must have run before any onCreateView
 * call, and the static block makes sure of that.
 */
package com.dx168.efsmobile.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BlankFragment extends BaseFragment {
    /**
     * Describes the execution join point of onCreateView. It stays null until the static
     * initializer has run initJoinPoints.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    static {
        initJoinPoints();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the view is created through the analytics aspect, which tracks the fragment
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // OnCreateViewClosure.run reads this array by position 0 to 4, so the order fragment,
            // inflater, container, bundle, join point must not change.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the advice, including checked ones, leave this method
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    static final View onCreateViewBody(BlankFragment fragment, LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_common, container, false);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BlankFragment.java", BlankFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.BlankFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 19);
    }

    /**
     * T is erased, so the cast does nothing at runtime and the original Throwable is thrown
     * unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
