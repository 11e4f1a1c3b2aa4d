/*
 * Wraps the fragment's view-creation body as an AspectJ around closure. run reads the five-element
 * state array in a fixed order (fragment, inflater, container, saved state, join point) and calls
 * onCreateView_aroundBody0 with those values.
 */
package com.dx168.efsmobile.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuoteCustomListFragment$AjcClosure1
  extends AroundClosure
{
  public QuoteCustomListFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return QuoteCustomListFragment.onCreateView_aroundBody0((QuoteCustomListFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
