/*
 * Binds TransferRecordFragment's only injected field, recyclerView, to R.id.recycler_view on
 * inject, failing if the view is absent, and nulls it on reset, which the fragment calls from
 * onDestroyView.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TransferRecordFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final TransferRecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(TransferRecordFragment target) {
    target.recyclerView = null;
  }
}
