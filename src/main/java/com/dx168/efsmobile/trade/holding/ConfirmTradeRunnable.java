/*
 * Binds a QHHoldingFragment into a Runnable whose run passes it to the static
 * QHHoldingFragment._lambda$confirmTrade$7. Every factory call returns a fresh instance.
 */
package com.dx168.efsmobile.trade.holding;

final class ConfirmTradeRunnable implements Runnable {
    private final QHHoldingFragment fragment;

    private ConfirmTradeRunnable(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static Runnable lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new ConfirmTradeRunnable(qHHoldingFragment);
    }

    @Override
    public void run() {
        QHHoldingFragment._lambda$confirmTrade$7(this.fragment);
    }
}
