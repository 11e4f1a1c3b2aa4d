/*
 * Carries the arguments of one QueryBillFragment.onCreateView call as an AspectJ around-closure.
 * run unpacks them and calls onCreateView_aroundBody0 when the analytics advice proceeds.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QueryBillFragment$AjcClosure1 extends AroundClosure {
    public QueryBillFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots must stay in the same order as the array built in
        // QueryBillFragment.onCreateView: fragment, inflater, container, bundle, join point.
        Object[] state = (Object[]) this.state;
        QueryBillFragment ajc$this = (QueryBillFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint ajc$p = (JoinPoint) state[4];
        return QueryBillFragment.onCreateView_aroundBody0(ajc$this, inflater, container, savedInstanceState, ajc$p);
    }
}
