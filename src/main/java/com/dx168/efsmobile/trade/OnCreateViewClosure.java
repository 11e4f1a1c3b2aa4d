/*
 * Around-closure that replays BlankFragment's view creation. It unpacks the fragment, inflater,
 * container, bundle and join point from the state array built in onCreateView, and calls
 * onCreateViewBody with them. The args passed to run are not read.
 */
package com.dx168.efsmobile.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlankFragment fragment = (BlankFragment)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        ViewGroup container = (ViewGroup)state[2];
        Bundle savedInstanceState = (Bundle)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        return BlankFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
