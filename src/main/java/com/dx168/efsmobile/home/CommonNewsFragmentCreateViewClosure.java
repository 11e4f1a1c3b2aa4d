/*
 * Closure the analytics aspect calls to proceed with CommonNewsFragment's onCreateView: run
 * ignores its argument and casts the stored state array (fragment, inflater, container, bundle,
 * join point) into CommonNewsFragment.createView, returning its view.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonNewsFragmentCreateViewClosure extends AroundClosure {
    public CommonNewsFragmentCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return CommonNewsFragment.createView(
                (CommonNewsFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
