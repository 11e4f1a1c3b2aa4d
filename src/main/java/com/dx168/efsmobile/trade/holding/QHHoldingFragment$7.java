/*
 * Subscriber for a trade confirmation request that only logs the outcome: a debug line when a
 * result arrives, and an error line with the exception text on failure.
 */
package com.dx168.efsmobile.trade.holding;

import android.util.Log;

import com.dx168.trade.TradeException;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Result;

class QHHoldingFragment$7 extends TradeSubscriber<Result> {

    final QHHoldingFragment holdingFragment;

    QHHoldingFragment$7(QHHoldingFragment holdingFragment) {
        this.holdingFragment = holdingFragment;
    }

    @Override
    public void onNext(Result result) {
        Log.d("QHHoldingFragment", "确认成功");
    }

    @Override
    public void onError(TradeException e) {
        Log.e("QHHoldingFragment", "确认失败"+e.toString());
    }
}
