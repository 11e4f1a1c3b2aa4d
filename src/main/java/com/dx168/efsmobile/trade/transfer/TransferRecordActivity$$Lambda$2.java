/*
 * Runnable that holds the TransferRecordActivity given to lambdaFactory$ and, on each run, hands
 * it to TransferRecordActivity._lambda$onRefresh$1; each factory call makes a new instance.
 */
package com.dx168.efsmobile.trade.transfer;

final class TransferRecordActivity$$Lambda$2 implements Runnable {
    private final TransferRecordActivity arg$1;

    private TransferRecordActivity$$Lambda$2(TransferRecordActivity transferRecordActivity) {
        this.arg$1 = transferRecordActivity;
    }

    public static Runnable lambdaFactory$(TransferRecordActivity transferRecordActivity) {
        return new TransferRecordActivity$$Lambda$2(transferRecordActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TransferRecordActivity._lambda$onRefresh$1(this.arg$1);
    }
}
