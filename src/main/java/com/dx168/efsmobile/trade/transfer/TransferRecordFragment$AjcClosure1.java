/*
 * Closure that lets FragmentAspectj's around advice run TransferRecordFragment's real onCreateView
 * body. run ignores its args and unpacks the stored state array, whose five entries must stay in
 * the order onCreateView packs them.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferRecordFragment$AjcClosure1 extends AroundClosure {
    public TransferRecordFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TransferRecordFragment.onCreateView_aroundBody0((TransferRecordFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
