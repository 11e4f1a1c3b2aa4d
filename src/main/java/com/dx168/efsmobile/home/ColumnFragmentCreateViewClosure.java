/*
 * Closure the analytics aspect calls to proceed with ColumnFragment.onCreateView: run ignores its
 * argument and unpacks the stored state array (fragment, inflater, container, bundle, join point)
 * into ColumnFragment.createView, returning the inflated view.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColumnFragmentCreateViewClosure extends AroundClosure {
    public ColumnFragmentCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ColumnFragment.createView(
                (ColumnFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
