/*
 * Wires TransferOutFragment: four required views are cast into its fields. Click listeners send
 * the bank row to onBankClick, the tip icon to onTipClick and the transfer button to
 * onTransferClick. reset nulls only the four fields.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TransferOutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransferOutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankNameView'");
    target.bankNameView = (TextView) view;
    // Holds the amount that may go out, which refreshEnableBal writes when it is non-null.
    view = finder.findRequiredView(source, R.id.tv_enable_bal, "field 'enableBalView'");
    target.enableBalView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_amount, "field 'amountEdit'");
    target.amountEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_fund_password, "field 'fundPasswordEdit'");
    target.fundPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_bank, "method 'onBankClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBankClick();
        }
      });
    // The tip icon gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_tip, "method 'onTipClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'onTransferClick'");
    // Debounced, so rapid taps on the button reach onTransferClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTransferClick();
        }
      });
  }

  /**
   * Listeners stay on the views; only the field references are dropped.
   */
  public static void reset(TransferOutFragment target) {
    target.bankNameView = null;
    target.enableBalView = null;
    target.amountEdit = null;
    target.fundPasswordEdit = null;
  }
}
