package com.dx168.trade;

import android.util.Log;

import com.dx168.trade.model.ErrorCode;

import rx.Subscriber;

public abstract class TradeSubscriber<T> extends Subscriber<T> {
    @Override public void onCompleted() {

    }

    public abstract void onError(TradeException tradeException);

    /**
     * Final so subclasses only handle TradeException; any other error is logged and reaches them
     * as a TradeException with ErrorCode.OTHER.
     */
    @Override public final void onError(Throwable e) {
        if (e instanceof TradeException) {
            // An exception thrown by the subclass handler is caught here so it does not go back
            // into the Rx chain.
            try {
                onError((TradeException) e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            Log.e("TradeSubscriber", "onError: " + e.toString());
            // handed on through the branch above
            onError((Throwable) new TradeException(ErrorCode.OTHER, e.toString()));
        }
    }
}
