/*
 * Holds the dialog and adapter captured when the listener is made, so that each click reaches the
 * static handler with both of them plus the clicked view.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;

import com.dx168.efsmobile.trade.login.adapter.ChooseCompanyAdapter;

// 将列表项点击转发给对话框中的 lambda 实现
final class ChooseCompanyDialog$$Lambda$1 implements ChooseCompanyAdapter.OnItemClickListener {
  private final ChooseCompanyDialog arg$1;
  private final ChooseCompanyAdapter arg$2;

  private ChooseCompanyDialog$$Lambda$1(ChooseCompanyDialog dialog, ChooseCompanyAdapter adapter) {
    this.arg$1 = dialog;
    this.arg$2 = adapter;
  }
  
  /**
   * The constructor is private, so this factory is the only way to get the listener, and each call
   * returns a new instance.
   */
  public static ChooseCompanyAdapter.OnItemClickListener lambdaFactory$(ChooseCompanyDialog dialog, ChooseCompanyAdapter adapter) {
    return new ChooseCompanyDialog$$Lambda$1(dialog, adapter);
  }
  
  public void onItemClick(View view) {
    ChooseCompanyDialog._lambda$onViewCreated$0(this.arg$1, this.arg$2, view);
  }
}
