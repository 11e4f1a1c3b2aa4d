/*
 * Around-advice closure for QHBuyFragment.onCreateView: it holds the state array and, when the
 * analytics aspect proceeds, unpacks it and runs the view-creation body.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QHBuyFragment$AjcClosure1 extends AroundClosure {
    public QHBuyFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indexes follow the array order built in QHBuyFragment.onCreateView: fragment, inflater,
        // container, saved state, join point.
        Object[] state = this.state;
        QHBuyFragment fragment = (QHBuyFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint thisJoinPoint = (JoinPoint) state[4];
        return QHBuyFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, thisJoinPoint);
    }
}
