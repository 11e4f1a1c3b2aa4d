/*
 * Carries the arguments of an intercepted onCreateView so that AspectJ around advice can later run
 * the wrapped body with them.
 */
package com.dx168.efsmobile.trade.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseCompanyDialog$AjcClosure1
  extends AroundClosure
{
  public ChooseCompanyDialog$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state slots must be ordered as dialog, inflater, container, bundle and join point,
    // because any other order fails with ClassCastException.
    return ChooseCompanyDialog.onCreateView_aroundBody0((ChooseCompanyDialog)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
