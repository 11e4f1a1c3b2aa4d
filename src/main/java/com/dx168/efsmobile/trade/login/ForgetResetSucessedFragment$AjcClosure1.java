/*
 * Carries the arguments of one onCreateView call as an AspectJ around-closure, so the analytics
 * advice can run the real view-building body when it proceeds. run unpacks the saved array and
 * calls ForgetResetSucessedFragment.onCreateView_aroundBody0 with those arguments.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetResetSucessedFragment$AjcClosure1 extends AroundClosure {
    public ForgetResetSucessedFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order (fragment, inflater, container, bundle, join point) must match the array
        // built in onCreateView, or the casts below throw ClassCastException.
        Object[] state = (Object[]) this.state;
        ForgetResetSucessedFragment ajc$this = (ForgetResetSucessedFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint ajc$p = (JoinPoint) state[4];
        return ForgetResetSucessedFragment.onCreateView_aroundBody0(ajc$this, inflater, container, savedInstanceState, ajc$p);
    }
}
