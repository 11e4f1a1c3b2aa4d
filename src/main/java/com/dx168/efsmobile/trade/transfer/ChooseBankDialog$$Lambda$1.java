/*
 * Adapts a ChooseBankDialog and its ChooseBankAdapter into an OnItemClickListener. Each item click
 * is passed, with both captured objects, to the dialog's static handler.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;

final class ChooseBankDialog$$Lambda$1 implements ChooseBankAdapter.OnItemClickListener {
    private final ChooseBankDialog arg$1;
    private final ChooseBankAdapter arg$2;

    private ChooseBankDialog$$Lambda$1(ChooseBankDialog chooseBankDialog, ChooseBankAdapter chooseBankAdapter) {
        this.arg$1 = chooseBankDialog;
        this.arg$2 = chooseBankAdapter;
    }

    public static ChooseBankAdapter.OnItemClickListener lambdaFactory$(ChooseBankDialog chooseBankDialog, ChooseBankAdapter chooseBankAdapter) {
        return new ChooseBankDialog$$Lambda$1(chooseBankDialog, chooseBankAdapter);
    }

    @Override
    public void onItemClick(View view) {
        // Both objects were fixed when lambdaFactory$ created this listener.
        ChooseBankDialog._lambda$onViewCreated$0(this.arg$1, this.arg$2, view);
    }
}
