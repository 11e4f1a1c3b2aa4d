/*
 * Lets the analytics aspect run the fragment's onCreateView body: run casts the five state slots
 * in the order onCreateView packed them (fragment, inflater, container, bundle, join point) and
 * calls onCreateView_aroundBody0.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QHCancelOrderFragment$AjcClosure1 extends AroundClosure {
    public QHCancelOrderFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return QHCancelOrderFragment.onCreateView_aroundBody0((QHCancelOrderFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
