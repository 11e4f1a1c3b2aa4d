/*
 * AspectJ around-closure that lets an aspect run the fragment's real onCreateView body: state
 * holds fragment, inflater, container, bundle and join point in that order, and run casts them
 * back.
 */
package com.dx168.efsmobile.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuoteCustomFragment$AjcClosure1
  extends AroundClosure {
  public QuoteCustomFragment$AjcClosure1(Object[] args) {
    super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    android.view.View ret = QuoteCustomFragment.onCreateView_aroundBody0((QuoteCustomFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    return ret;
  }
}
