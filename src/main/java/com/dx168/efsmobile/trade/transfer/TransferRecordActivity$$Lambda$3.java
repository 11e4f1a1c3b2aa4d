/*
 * Comparator over CapitalFlowHistory that delegates to TransferRecordActivity._lambda$sort$2. It
 * captures nothing, so lambdaFactory$ returns one shared instance, and comparing any other type
 * throws ClassCastException.
 */
package com.dx168.efsmobile.trade.transfer;

import com.dx168.trade.model.gg.CapitalFlowHistory;

import java.util.Comparator;

final class TransferRecordActivity$$Lambda$3 implements Comparator {
    private static final TransferRecordActivity$$Lambda$3 instance = new TransferRecordActivity$$Lambda$3();

    private TransferRecordActivity$$Lambda$3() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return TransferRecordActivity._lambda$sort$2((CapitalFlowHistory) obj, (CapitalFlowHistory) obj2);
    }
}
