/*
 * Runs the quote-change fragment's view-creation body when the around advice calls it. The state
 * array must hold the fragment, inflater, container, saved state and join point, in that order.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuoteChangeFrament$AjcClosure1 extends AroundClosure {
  public QuoteChangeFrament$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return QuoteChangeFrament.onCreateView_aroundBody0((QuoteChangeFrament)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
