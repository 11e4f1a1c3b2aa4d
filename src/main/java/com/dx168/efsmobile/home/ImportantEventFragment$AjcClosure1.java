/*
 * Lets the fragment's real onCreateView body run inside the analytics around advice. The state
 * array holds the fragment, inflater, container, saved state and join point, and run casts each
 * slot back to call the static body.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImportantEventFragment$AjcClosure1 extends AroundClosure {
    public ImportantEventFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ImportantEventFragment.onCreateView_aroundBody0((ImportantEventFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
