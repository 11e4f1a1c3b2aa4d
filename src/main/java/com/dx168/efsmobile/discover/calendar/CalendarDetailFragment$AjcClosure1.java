/*
 * Unpacks the five-slot state array and calls createViewBody with those values. The slots are the
 * fragment, inflater, container, saved state and join point, in that order. This lets the aspect's
 * around advice perform the real view creation, so the array order must match the one built in
 * onCreateView.
 */
package com.dx168.efsmobile.discover.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CalendarDetailFragment$AjcClosure1 extends AroundClosure {
  public CalendarDetailFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    Object fragment = state[0];
    LayoutInflater inflater = (LayoutInflater) state[1];
    ViewGroup container = (ViewGroup) state[2];
    Bundle savedInstanceState = (Bundle) state[3];
    JoinPoint point = (JoinPoint) state[4];
    return CalendarDetailFragment.createViewBody((CalendarDetailFragment) fragment, inflater, container, savedInstanceState, point);
  }
}
