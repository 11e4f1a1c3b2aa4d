/*
 * Binds ChooseBankDialog's bank-list RecyclerView and connects its cancel view to onCancelClicked.
 * reset clears only the list field and leaves the click listener on the view.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dx168.efsmobile.R;

public class ChooseBankDialog$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.dx168.efsmobile.trade.transfer.ChooseBankDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_bank_list, "field 'rcBankList'");
    target.rcBankList = (RecyclerView) view;
    // The quoted text names the method, so a missing iv_cancel reports which binding failed.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onCancelClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelClicked();
        }
      });
  }

  public static void reset(com.dx168.efsmobile.trade.transfer.ChooseBankDialog target) {
    target.rcBankList = null;
  }
}
