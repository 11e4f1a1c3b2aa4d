/*
 * Carries a fragment, a holding model, an order parameter and a client order id into a
 * FuturesBaseDialog click callback. On a click, all four, plus the dialog and the clicked view, go
 * to QHHoldingFragment._lambda$fullStopAction$13. The listener does no work of its own.
 */
package com.dx168.efsmobile.trade.holding;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final class FullStopConfirmDialogClickListener implements FuturesBaseDialog.OnClickListener {
    private final QHHoldingFragment fragment;
    private final QHHoldingInfoWrapper model;
    private final Parameter.QHCreateOrderParameter param;
    /**
     * All four fields are final references set once through the factory, so each listener stays
     * tied to the model, parameter and order id it was built with.
     */
    private final String clientOrderId;

    private FullStopConfirmDialogClickListener(QHHoldingFragment qHHoldingFragment, QHHoldingInfoWrapper model, Parameter.QHCreateOrderParameter param, String clientOrderId) {
        this.fragment = qHHoldingFragment;
        this.model = model;
        this.param = param;
        this.clientOrderId = clientOrderId;
    }

    public static FuturesBaseDialog.OnClickListener lambdaFactory$(QHHoldingFragment qHHoldingFragment, QHHoldingInfoWrapper model, Parameter.QHCreateOrderParameter param, String clientOrderId) {
        return new FullStopConfirmDialogClickListener(qHHoldingFragment, model, param, clientOrderId);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        QHHoldingFragment._lambda$fullStopAction$13(this.fragment, this.model, this.param, this.clientOrderId, dialog, view);
    }
}
