/*
 * An AspectJ around closure that lets the analytics aspect run QuotesPriceFragment's onCreateView
 * body. It is built from a state array that run unpacks in a fixed order: fragment, inflater,
 * container, saved state, then join point.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuotesPriceFragment$AjcClosure1 extends AroundClosure {
    public QuotesPriceFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The args parameter is ignored, and only the array captured at construction is used.
        Object[] state = this.state;
        return QuotesPriceFragment.onCreateView_aroundBody0((QuotesPriceFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
