/*
 * Specializes CreateOrderFragment for buying: getOperation always yields Operation.BUY, and the
 * action button shows a fixed prefix before operation.desc on the buy-style background drawable.
 */
package com.dx168.efsmobile.trade.create;

import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.menu.Operation;

public class BuyFragment extends CreateOrderFragment {

    @Override
    protected Operation getOperation() {
        return Operation.BUY;
    }

    @Override
    protected void initOperationButton(TextView operationButton) {
        operationButton.setText("建仓" + operation.desc);
        operationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buybtn_selector));
    }
}
