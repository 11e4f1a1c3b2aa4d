/*
 * Handles the order-list result for the holding screen. On success it keeps only orders whose
 * isLiqudationOrder returns true, stores them on the fragment and merges them into the holding
 * data before the list is passed on. A success or an empty result refreshes the holdings, and a
 * failure shows the error.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.network.Command;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;

class QHHoldingFragment$13 extends TradeListListener<OrderResult> {

    final QHHoldingFragment holdingFragment;

    QHHoldingFragment$13(QHHoldingFragment holdingFragment, Command command, Class resultClass) {
        super(command, resultClass);
        this.holdingFragment = holdingFragment;
    }

    @Override
    protected ArrayList<OrderResult> doOnSuccess(ArrayList<OrderResult> listResult) {
        //过滤强平单
        ArrayList<OrderResult> newData = Lists.newArrayList(Iterables.filter(listResult, new Predicate<OrderResult>() {
            @Override
            public boolean apply(OrderResult input) {
                return input.isLiqudationOrder();
            }
        }));
        // orderLists is replaced on every success, so an empty filtered list clears any earlier
        // orders.
        holdingFragment.orderLists = newData;
        if (holdingFragment.orderLists != null && holdingFragment.orderLists.size() > 0) {
            holdingFragment.combineOrderHoldingDatas();
        }

        // The base class receives the unfiltered listResult, not newData.
        return super.doOnSuccess(listResult);
    }

    @Override
    protected void onSuccess(ArrayList<OrderResult> listResult) {
        holdingFragment.refreshHolding();
    }

    @Override
    protected void onEmpty() {
        holdingFragment.refreshHolding();
    }

    @Override
    protected void onFailure(String msg) {
        holdingFragment.showError();
    }
}
