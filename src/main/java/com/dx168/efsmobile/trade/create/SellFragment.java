/*
 * Sell variant of the order-creation form: it reports Operation.SELL and labels its action button
 * with a fixed prefix plus the operation's desc, on the sell-button background.
 */
package com.dx168.efsmobile.trade.create;

import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.menu.Operation;

public class SellFragment extends CreateOrderFragment {

    @Override
    protected Operation getOperation() {
        return Operation.SELL;
    }

    @Override
    protected void initOperationButton(TextView operationButton) {
        operationButton.setText("建仓" + operation.desc);
        operationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sellbtn_selector));
    }

}
