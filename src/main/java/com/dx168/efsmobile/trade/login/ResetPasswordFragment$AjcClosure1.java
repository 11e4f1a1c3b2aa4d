/*
 * Packages the fragment's onCreateView body as an AspectJ around-closure, so the analytics aspect
 * can decide when to run it and then return its View.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordFragment$AjcClosure1 extends AroundClosure { 

  public ResetPasswordFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The slot order (fragment, inflater, container, saved state, join point) must match the array
    // built in ResetPasswordFragment.onCreateView.
    Object[] state = this.state;
    ResetPasswordFragment fragment = (ResetPasswordFragment) state[0];
    LayoutInflater inflater = (LayoutInflater) state[1];
    ViewGroup container = (ViewGroup) state[2];
    Bundle savedInstanceState = (Bundle) state[3];
    JoinPoint joinPoint = (JoinPoint) state[4];
    return ResetPasswordFragment.onCreateViewAround(fragment, inflater, container, savedInstanceState, joinPoint);
  }
}
