/*
 * Binds the countdown label of the password-reset success screen. inject looks up tv_timer in the
 * given source and stores it in timerShow, and reset clears that reference so the fragment no
 * longer holds the view.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetResetSucessedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.ForgetResetSucessedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'timerShow'");
    target.timerShow = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.ForgetResetSucessedFragment target) {
    target.timerShow = null;
  }
}
