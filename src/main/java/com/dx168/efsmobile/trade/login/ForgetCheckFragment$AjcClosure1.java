/*
 * AspectJ around-closure for ForgetCheckFragment.onCreateView. It keeps the call's arguments in
 * its state array. When the advice runs it, it unpacks them in the order fragment, inflater,
 * container, saved state, join point, and calls onCreateViewAround.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetCheckFragment$AjcClosure1 extends AroundClosure {
    public ForgetCheckFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ForgetCheckFragment.onCreateViewAround((ForgetCheckFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
