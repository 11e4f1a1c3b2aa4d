/*
 * Shares one stateless listener that forwards each FuturesBaseDialog click, with its dialog and
 * view, to QHHoldingFragment._lambda$takeProfitAction$11.
 */
package com.dx168.efsmobile.trade.holding;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;

final class TakeProfitDialogClickListener implements FuturesBaseDialog.OnClickListener {
    /**
     * Created once when the class loads; every factory call returns this same object, since it
     * holds no per-call state.
     */
    private static final TakeProfitDialogClickListener instance = new TakeProfitDialogClickListener();

    private TakeProfitDialogClickListener() {
    }

    public static FuturesBaseDialog.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        QHHoldingFragment._lambda$takeProfitAction$11(dialog, view);
    }
}
