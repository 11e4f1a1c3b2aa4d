/*
 * Holds the arguments captured in CashRecordFragment.onCreateView so the analytics aspect can run
 * the real view-building body when it proceeds.
 */
package com.dx168.efsmobile.trade.transfer;

import org.aspectj.runtime.internal.AroundClosure;

public class CashRecordFragment$AjcClosure1 extends AroundClosure {
    public CashRecordFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
            Object[] state = this.state;
        // The slot order (fragment, inflater, container, bundle, join point) must match the state
        // array built in onCreateView, or these casts fail.
        return CashRecordFragment.onCreateView_aroundBody0((com.dx168.efsmobile.trade.transfer.CashRecordFragment) state[0], (android.view.LayoutInflater) state[1], (android.view.ViewGroup) state[2], (android.os.Bundle) state[3], (org.aspectj.lang.JoinPoint) state[4]);
    }
}
