/*
 * Carries the fragment, its view-creation arguments and the join point, so the analytics aspect
 * can run HomeIconFragment.onCreateViewBody when it proceeds.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeIconFragmentOnCreateViewClosure extends AroundClosure {
    public HomeIconFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    /**
     * Casts the state slots back in the order onCreateView packed them; args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        return
                HomeIconFragment.onCreateViewBody((HomeIconFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2],
                        (Bundle) state[3], (JoinPoint) state[4]);
    }
}
