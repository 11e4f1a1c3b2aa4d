/*
 * The fragment aspect calls this closure to run the real body of GuideFragment.onCreateView; it
 * unpacks the packed call values and forwards them to onCreateView_aroundBody0.
 */
package com.dx168.efsmobile.application.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuideFragment$AjcClosure1 extends AroundClosure {

    public GuideFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The order here (fragment, inflater, container, bundle, join point) must match the array
        // built in GuideFragment.onCreateView, or a cast fails.
        Object[] state = this.state;
        GuideFragment officeFragment = (GuideFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint jp = (JoinPoint) state[4];
        return GuideFragment.onCreateView_aroundBody0(officeFragment, inflater, container, savedInstanceState, jp);
    }
}
