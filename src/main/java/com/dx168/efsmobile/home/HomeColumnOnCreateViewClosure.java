/*
 * Around-advice closure for the column fragment's onCreateView. run ignores its argument and
 * unpacks the state array captured at construction, in the order fragment, inflater, container,
 * bundle, join point, into HomeColumnFragment.onCreateView_aroundBody0.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeColumnOnCreateViewClosure extends AroundClosure {
    public HomeColumnOnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomeColumnFragment.onCreateView_aroundBody0((HomeColumnFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
