/*
 * Carries the fragment, its onCreateView arguments and join point so the analytics aspect's around
 * advice can run the real view creation.
 */
package com.dx168.efsmobile.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The stored state is used instead of the run arguments, in the order onCreateView packed
        // it.
        Object[] state = this.state;
        return NewLiveTvFragment.onCreateViewBody((NewLiveTvFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint) state[4]);
    }
}
