/*
 * Forwards each server-list item click to the dialog's static handler, together with the dialog
 * captured when the listener was made.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;

import com.dx168.efsmobile.trade.login.adapter.ChooseServerAdapter;

//server点击事件
final class ChooseQHServerDialog$$Lambda$1 implements ChooseServerAdapter.OnItemClickListener {
  private final ChooseQHServerDialog arg$1;
  
  private ChooseQHServerDialog$$Lambda$1(ChooseQHServerDialog dialog) {
    this.arg$1 = dialog;
  }
  
  /**
   * This is the only way to build the listener, since the constructor is private, and each call
   * returns a new instance.
   */
  public static ChooseServerAdapter.OnItemClickListener lambdaFactory$(ChooseQHServerDialog dialog) {
    return new ChooseQHServerDialog$$Lambda$1(dialog);
  }
  
  public void onItemClick(View view) {
    ChooseQHServerDialog._lambda$onViewCreated$0(this.arg$1, view);
  }
}
