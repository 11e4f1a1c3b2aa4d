/*
 * Dialog with nothing to set up in initView. isShowing is true only when getDialog() returns a
 * dialog that is currently showing.
 */
package com.dx168.efsmobile.widgets.dialog;

import android.view.View;

public class MessageDialog extends FuturesBaseDialog {
    public boolean isShowing(){
        return getDialog()!=null && getDialog().isShowing();
    }

    @Override
    protected void initView(View contentView) {

    }
}
