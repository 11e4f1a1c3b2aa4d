/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$null$4. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class NullCheckRunnable4 implements Runnable {
    private final QHHoldingFragment fragment;

    private NullCheckRunnable4(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new NullCheckRunnable4(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$null$4(this.fragment);
    }
}
