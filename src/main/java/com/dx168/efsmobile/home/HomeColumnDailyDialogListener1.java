/*
 * Stateless dialog click listener that forwards each click to the static
 * HomeColumnFragment._lambda$onDailyClick$1. lambdaFactory$ returns one shared instance instead of
 * allocating a new one on each call.
 */
package com.dx168.efsmobile.home;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;

final class HomeColumnDailyDialogListener1 implements FuturesBaseDialog.OnClickListener {

    private static final HomeColumnDailyDialogListener1 instance = new HomeColumnDailyDialogListener1();

    private HomeColumnDailyDialogListener1() {
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        HomeColumnFragment._lambda$onDailyClick$1(dialog, view);
    }

    public static FuturesBaseDialog.OnClickListener lambdaFactory$() {
        return instance;
    }
}
