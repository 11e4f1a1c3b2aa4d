/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$fullStopRequest$14. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class FullStopRequestRunnable implements Runnable {
    private final QHHoldingFragment fragment;

    private FullStopRequestRunnable(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new FullStopRequestRunnable(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$fullStopRequest$14(this.fragment);
    }
}
