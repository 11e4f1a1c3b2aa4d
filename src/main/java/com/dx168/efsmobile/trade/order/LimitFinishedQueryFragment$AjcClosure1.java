/*
 * Wraps the real body of the fragment's onCreateView as an AspectJ around closure, so the around
 * advice can run it when it proceeds.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LimitFinishedQueryFragment$AjcClosure1 extends AroundClosure {
    public LimitFinishedQueryFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is fixed by onCreateView: fragment, inflater, container, bundle, then
        // the join point.
        Object[] state = this.state;
        return LimitFinishedQueryFragment.onCreateView_aroundBody0((LimitFinishedQueryFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
