/*
 * Runs the markets fragment's onCreateView body inside the analytics around advice; run casts the
 * state array's fragment, inflater, container, saved state and join point back and calls the
 * static body.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarketsFragment$AjcClosure1 extends AroundClosure {
    public MarketsFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MarketsFragment.onCreateView_aroundBody0((MarketsFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
