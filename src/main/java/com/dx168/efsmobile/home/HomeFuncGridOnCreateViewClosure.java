/*
 * Around-advice closure for HomeFuncGridFragment.onCreateView. run ignores its argument and
 * unpacks the state array captured at construction, in the order fragment, inflater, container,
 * bundle, join point, into HomeFuncGridFragment.onCreateView_aroundBody0.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeFuncGridOnCreateViewClosure extends AroundClosure {
    public HomeFuncGridOnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomeFuncGridFragment.onCreateView_aroundBody0((HomeFuncGridFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
