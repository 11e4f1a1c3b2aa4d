/*
 * Holds the arguments of one onCreateView call so FragmentAspectj can run the real body later
 * through run.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LimitQueryFragment$AjcClosure1 extends AroundClosure {
    public LimitQueryFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in onCreateView: fragment, inflater,
        // container, bundle, join point.
        return LimitQueryFragment.onCreateViewAdvised((LimitQueryFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
