/*
 * Closure handed to the analytics aspect around OrderQueryFragment.onCreateView. run unpacks the
 * five-element state array in the order onCreateView packs it and calls onCreateView_aroundBody0
 * with those values.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderQueryFragment$AjcClosure1 extends AroundClosure {
	public OrderQueryFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// The index order fragment, inflater, container, bundle, join point must match the array
		// built in onCreateView.
		Object[] state = this.state;
		OrderQueryFragment thiz = (OrderQueryFragment) state[0];
		LayoutInflater inflater = (LayoutInflater) state[1];
		ViewGroup container = (ViewGroup) state[2];
		Bundle savedInstanceState = (Bundle) state[3];
		JoinPoint thisJoinPoint = (JoinPoint) state[4];
		return OrderQueryFragment.onCreateView_aroundBody0(thiz, inflater, container, savedInstanceState, thisJoinPoint);
	}
}
