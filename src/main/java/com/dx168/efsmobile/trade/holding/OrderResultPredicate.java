/*
 * Supplies one shared Guava Predicate that casts its argument to OrderResult and returns the
 * result of QHHoldingFragment$13._lambda$doOnSuccess$0. An argument of any other type fails the
 * cast with ClassCastException.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.trade.model.OrderResult;
import com.google.common.base.Predicate;

final class OrderResultPredicate implements Predicate {
    private static final OrderResultPredicate instance = new OrderResultPredicate();

    private OrderResultPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean apply(Object obj) {
        return QHHoldingFragment$13._lambda$doOnSuccess$0((OrderResult) obj);
    }
}
