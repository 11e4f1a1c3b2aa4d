/*
 * Dialog click listener bound to one HomeColumnFragment. Each click passes that fragment, the
 * dialog and the clicked view to HomeColumnFragment._lambda$onDailyClick$4. lambdaFactory$ creates
 * a new instance on every call because each instance holds its own fragment.
 */
package com.dx168.efsmobile.home;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;

final class HomeColumnDailyDialogListener4 implements FuturesBaseDialog.OnClickListener {
    private final HomeColumnFragment fragment;

    private HomeColumnDailyDialogListener4(HomeColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        HomeColumnFragment._lambda$onDailyClick$4(fragment, dialog, view);
    }

    public static FuturesBaseDialog.OnClickListener lambdaFactory$(HomeColumnFragment fragment) {
        return new HomeColumnDailyDialogListener4(fragment);
    }
}
