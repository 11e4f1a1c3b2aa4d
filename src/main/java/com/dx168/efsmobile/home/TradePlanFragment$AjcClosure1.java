/*
 * The AspectJ around closure for TradePlanFragment's onCreateView. run unpacks the captured state
 * array as fragment, inflater, container, saved state and join point, and calls the original body.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TradePlanFragment$AjcClosure1 extends AroundClosure {
    public TradePlanFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return TradePlanFragment.onCreateView_aroundBody0((TradePlanFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
