/*
 * Wires TransferInFragment: four required views are cast into its fields, and the bank row and
 * transfer button get click listeners that call onBankClick and onTransferClick. reset clears only
 * the fields; the listeners stay on the views themselves.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TransferInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransferInFragment target, Object source) {
    View view;
    // Each lookup fails when its id is missing, and the quoted text names the field or method in
    // that failure.
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankNameView'");
    target.bankNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_amount, "field 'amountEdit'");
    target.amountEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_bank_password, "field 'bankPasswordEdit'");
    target.bankPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_fund_password, "field 'fundPasswordEdit'");
    target.fundPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_bank, "method 'onBankClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBankClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'onTransferClick'");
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
   * The two click targets have no fields, so nothing about them is cleared here.
   */
  public static void reset(TransferInFragment target) {
    target.bankNameView = null;
    target.amountEdit = null;
    target.bankPasswordEdit = null;
    target.fundPasswordEdit = null;
  }
}
