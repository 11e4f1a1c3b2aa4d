/*
 * Carries a fragment, a holding model and an order parameter into a FuturesBaseDialog click
 * callback. On a click, all three, plus the dialog and the clicked view, go to
 * QHHoldingFragment._lambda$liquidationAction$9.
 */
package com.dx168.efsmobile.trade.holding;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final class LiquidationConfirmDialogClickListener implements FuturesBaseDialog.OnClickListener {
    private final QHHoldingFragment fragment;
    private final QHHoldingInfoWrapper model;
    /**
     * The fields are final references fixed by the factory, so a click always acts on the model
     * and parameter the listener was built for, not on later ones.
     */
    private final Parameter.QHCreateOrderParameter param;

    private LiquidationConfirmDialogClickListener(QHHoldingFragment qHHoldingFragment, QHHoldingInfoWrapper model, Parameter.QHCreateOrderParameter param) {
        this.fragment = qHHoldingFragment;
        this.model = model;
        this.param = param;
    }

    public static FuturesBaseDialog.OnClickListener lambdaFactory$(QHHoldingFragment qHHoldingFragment, QHHoldingInfoWrapper model, Parameter.QHCreateOrderParameter param) {
        return new LiquidationConfirmDialogClickListener(qHHoldingFragment, model, param);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        QHHoldingFragment._lambda$liquidationAction$9(this.fragment, this.model, this.param, dialog, view);
    }
}
