/*
 * Runs the fragment's real view-creation body when an around advice calls it. The caller must fill
 * the state array in this order: fragment, inflater, container, saved state, join point.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewsExpressFragment$AjcClosure1 extends AroundClosure {
  public NewsExpressFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Each slot is cast back to its type, so a different array order would fail here with a
    // ClassCastException.
    return NewsExpressFragment.onCreateView_aroundBody0((NewsExpressFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
