/*
 * Binds the six views of the bill screen into QueryBillFragment and wires three of them to its
 * click methods: btn_bill_confirm to confirmBill, btn_bill_quit to quitBill and btn_retry to
 * retry. Each lookup uses findRequiredView, which throws with the field name in its message if the
 * id is absent from the layout. reset nulls every bound field so the fragment drops its view
 * references after the view is destroyed.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class QueryBillFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.QueryBillFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'billContainer'");
    target.billContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_bill_confirm, "field 'billConfirmBtn' and method 'confirmBill'");
    target.billConfirmBtn = (TextView) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers the bound
    // method once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirmBill();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bill_quit, "field 'billQuitBtn' and method 'quitBill'");
    target.billQuitBtn = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.quitBill();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'billText'");
    target.billText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'retryBtn' and method 'retry'");
    target.retryBtn = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.retry();
        }
      });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.loading = (ProgressBar) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.QueryBillFragment target) {
    target.billContainer = null;
    target.billConfirmBtn = null;
    target.billQuitBtn = null;
    target.billText = null;
    target.retryBtn = null;
    target.loading = null;
  }
}
