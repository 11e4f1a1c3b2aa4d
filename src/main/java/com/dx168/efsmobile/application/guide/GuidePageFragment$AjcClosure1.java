/*
 * The fragment aspect calls this closure to run the real body of GuidePageFragment.onCreateView.
 * It unpacks the fragment, inflater, container, saved state and join point from its state array
 * and calls onCreateView_aroundBody0.
 */
package com.dx168.efsmobile.application.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuidePageFragment$AjcClosure1 extends AroundClosure {

    public GuidePageFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The index order must match the array built when the closure was created; any other order
        // fails a cast.
        Object[] state = this.state;
        GuidePageFragment officeFragment = (GuidePageFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint jp = (JoinPoint) state[4];
        return GuidePageFragment.onCreateView_aroundBody0(officeFragment, inflater, container, savedInstanceState, jp);
    }
}
