/*
 * Carries the argument array of an intercepted onCreateView and, when AspectJ proceeds, calls the
 * dialog's wrapped body with those arguments.
 */
package com.dx168.efsmobile.trade.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseQHServerDialog$AjcClosure1
  extends AroundClosure
{
  public ChooseQHServerDialog$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    // state holds the array the constructor passed to AroundClosure, and its five slots must keep
    // this order for the casts to succeed.
    Object[] state = this.state;
    return ChooseQHServerDialog.onCreateView_aroundBody0((ChooseQHServerDialog)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
