/*
 * Binds the transfer screen's layout views to the fragment's fields and wires the three tab
 * buttons to its single tab-click handler. inject must run on the inflated root before any bound
 * field is read, and reset clears the same six fields when the view is torn down.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;

public class TransferFrament$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.transfer.TransferFrament target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.stub_cover, "field 'stubView'");
    target.stubView = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (TradeProgressWidget) view;
    view = finder.findRequiredView(source, R.id.btn_transfer_in, "field 'transferInView' and method 'onTransferTabClick'");
    target.transferInView = (TextView) view;
    // The debouncing listener collapses rapid repeat clicks, so one tap reaches onTransferTabClick
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTransferTabClick(p0);
        }
      });
    // All three tab buttons share the same handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_transfer_out, "field 'transferOutView' and method 'onTransferTabClick'");
    target.transferOutView = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTransferTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_record, "field 'transferRecordView' and method 'onTransferTabClick'");
    target.transferRecordView = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTransferTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_transfer_content, "field 'flTransferContent'");
    target.flTransferContent = (FrameLayout) view;
  }

  /**
   * Nulls exactly the fields inject set, so the fragment keeps no references into the destroyed
   * view tree; called from onDestroyView.
   */
  public static void reset(com.dx168.efsmobile.trade.transfer.TransferFrament target) {
    target.stubView = null;
    target.progressWidget = null;
    target.transferInView = null;
    target.transferOutView = null;
    target.transferRecordView = null;
    target.flTransferContent = null;
  }
}
