/*
 * Binds the fragment's RecyclerView field to its layout view on inject and sets it back to null on
 * reset, so the field does not outlive the view once reset runs.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dx168.efsmobile.R;

public class CashRecordFragment$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.dx168.efsmobile.trade.transfer.CashRecordFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout has no recycler_view, and
    // the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.transfer.CashRecordFragment target) {
    target.recyclerView = null;
  }
}
