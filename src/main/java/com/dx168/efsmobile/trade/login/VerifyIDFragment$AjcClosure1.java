/*
 * Carries the arguments that VerifyIDFragment.onCreateView packs, and when FragmentAspectj
 * proceeds, casts them back to call onCreateViewBody and return its view.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyIDFragment$AjcClosure1 extends AroundClosure {
    public VerifyIDFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        // Slots 0 to 4 must match the order of the array built in onCreateView.
        return VerifyIDFragment.onCreateViewBody((VerifyIDFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
