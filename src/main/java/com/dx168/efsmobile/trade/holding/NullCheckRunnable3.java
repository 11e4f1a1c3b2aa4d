/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$null$3. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class NullCheckRunnable3 implements Runnable {
    private final QHHoldingFragment fragment;

    private NullCheckRunnable3(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new NullCheckRunnable3(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$null$3(this.fragment);
    }
}
