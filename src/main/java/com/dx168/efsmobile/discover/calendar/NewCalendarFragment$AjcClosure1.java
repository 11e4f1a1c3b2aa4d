/*
 * Holds the arguments for the fragment's onCreateView body so an around aspect can run that body
 * later through run.
 */
package com.dx168.efsmobile.discover.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewCalendarFragment$AjcClosure1 extends AroundClosure {
	public NewCalendarFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// The array order must match the one built in onCreateView: fragment, inflater, container,
		// saved state, then join point.
		Object[] state = (Object[])this.state;
		NewCalendarFragment fragment = (NewCalendarFragment)state[0];
		LayoutInflater inflater = (LayoutInflater)state[1];
		ViewGroup container = (ViewGroup)state[2];
		Bundle savedInstanceState = (Bundle)state[3];
		JoinPoint joinPoint = (JoinPoint)state[4];
		return NewCalendarFragment.onCreateViewAroundBody(fragment, inflater, container, savedInstanceState, joinPoint);
 	}
}
