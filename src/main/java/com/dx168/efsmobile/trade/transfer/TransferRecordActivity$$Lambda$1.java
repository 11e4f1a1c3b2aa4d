/*
 * Adapts TransferRecordActivity to CapitalFlowAdapter.LoadMoreListener: lambdaFactory$ wraps one
 * activity, and each loadmore call passes that activity to
 * TransferRecordActivity._lambda$initView$0.
 */
package com.dx168.efsmobile.trade.transfer;

final class TransferRecordActivity$$Lambda$1 implements CapitalFlowAdapter.LoadMoreListener {
    private final TransferRecordActivity arg$1;

    private TransferRecordActivity$$Lambda$1(TransferRecordActivity transferRecordActivity) {
        this.arg$1 = transferRecordActivity;
    }

    public static CapitalFlowAdapter.LoadMoreListener lambdaFactory$(TransferRecordActivity transferRecordActivity) {
        return new TransferRecordActivity$$Lambda$1(transferRecordActivity);
    }

    @Override
    public void loadmore() {
        TransferRecordActivity._lambda$initView$0(this.arg$1);
    }
}
