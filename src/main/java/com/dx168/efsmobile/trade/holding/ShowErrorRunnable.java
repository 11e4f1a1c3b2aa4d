/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$showError$16. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class ShowErrorRunnable implements Runnable {
    private final QHHoldingFragment fragment;

    private ShowErrorRunnable(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new ShowErrorRunnable(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$showError$16(this.fragment);
    }
}
