/*
 * Holds a state array and, when the aspect proceeds, runs ImageFragment.onCreateViewBody with the
 * values from slots 0 to 4.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageFragmentOnCreateViewClosure extends AroundClosure {
    public ImageFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    /**
     * A state array in another order or with other types fails here with a ClassCastException;
     * args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        return
        ImageFragment.onCreateViewBody((ImageFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2],
        (Bundle) state[3], (JoinPoint) state[4]);
    }
}
