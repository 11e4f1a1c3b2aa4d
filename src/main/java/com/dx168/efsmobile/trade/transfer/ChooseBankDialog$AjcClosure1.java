/*
 * Holds the arguments captured in ChooseBankDialog.onCreateView so the analytics aspect can run
 * the real view-building body when it proceeds.
 */
package com.dx168.efsmobile.trade.transfer;

import org.aspectj.runtime.internal.AroundClosure;

public class ChooseBankDialog$AjcClosure1 extends AroundClosure {
    public ChooseBankDialog$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
            Object[] state = this.state;
        // The slot order (dialog, inflater, container, bundle, join point) must match the state
        // array the dialog builds, or these casts fail.
        return ChooseBankDialog.onCreateView_aroundBody0((com.dx168.efsmobile.trade.transfer.ChooseBankDialog) state[0], (android.view.LayoutInflater) state[1], (android.view.ViewGroup) state[2], (android.os.Bundle) state[3], (org.aspectj.lang.JoinPoint) state[4]);
    }
}
