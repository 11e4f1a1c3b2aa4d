/*
 * Holds the arguments that SecureProtocolFragment.onCreateView packs, and when FragmentAspectj
 * proceeds, unpacks them to call onCreateViewBody and return its view.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SecureProtocolFragment$AjcClosure1 extends AroundClosure {
    public SecureProtocolFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        // Slots 0 to 4 are fragment, inflater, container, saved state and join point, and must
        // keep the order in which onCreateView builds the array.
        return SecureProtocolFragment.onCreateViewBody((SecureProtocolFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
