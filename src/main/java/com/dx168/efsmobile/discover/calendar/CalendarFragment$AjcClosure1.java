/*
 * Carries the inflate-and-bind step of CalendarFragment.onCreateView as an AspectJ around closure.
 */
package com.dx168.efsmobile.discover.calendar;

import com.dx168.efsmobile.R;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * run reads fragment, inflater, container and saved state from the state array in that order,
 * inflates the calendar layout unattached, binds the views and returns the root.
 */
public class CalendarFragment$AjcClosure1 extends AroundClosure { public CalendarFragment$AjcClosure1(Object[] args) { super(args); } public Object run(Object[] args) { Object[] state = ((Object[])this.state); CalendarFragment fragment = (CalendarFragment)state[0]; android.view.LayoutInflater inflater = (android.view.LayoutInflater)state[1]; android.view.ViewGroup container = (android.view.ViewGroup)state[2]; android.os.Bundle savedInstanceState = (android.os.Bundle)state[3];  android.view.View rootView = inflater.inflate(R.layout.fragment_discover_calender, container, false); butterknife.ButterKnife.inject(fragment, rootView); return rootView;}}
