/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$refreshHolding$15. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class RefreshHoldingRunnable implements Runnable {
    private final QHHoldingFragment fragment;

    private RefreshHoldingRunnable(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new RefreshHoldingRunnable(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$refreshHolding$15(this.fragment);
    }
}
