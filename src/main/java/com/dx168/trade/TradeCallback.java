/*
 * Turns the one-shot result of a trade request into RxJava events for a single Subscriber. A
 * success sends one item and then completes. An error is wrapped in a TradeException and sent to
 * onError. setPacketId adds a Subscription to the subscriber, so unsubscribing drops the pending
 * callback for that packet id.
 */
package com.dx168.trade;

import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Result;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.Subscription;

public class TradeCallback<T extends Result> extends CallBack<T> {
    private Subscriber<? super T> subscriber;

    public TradeCallback(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(T t) {
        // onNext is always followed by onCompleted, so each request sends at most one value.
        subscriber.onNext(t);
        subscriber.onCompleted();
    }

    @Override
    public void onError(ErrorCode errorCode, String msg) {
        //发生错误时 防空并try掉
        if (subscriber != null) {
            // Throws from the subscriber's onError are caught and printed, so they never reach the
            // code that reported the error.
            try {
                subscriber.onError(new TradeException(errorCode, msg));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setPacketId(final String packetId) {
        final AtomicBoolean unsubscribed = new AtomicBoolean(false);
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                // The flag limits removal to the first unsubscribe; it is set after removeCallBack
                // and makes isUnsubscribed report true from then on.
                if (!unsubscribed.get()) {
                    //取消订阅 删除callback
                    TradeProxy.getInstance().removeCallBack(packetId);
                    unsubscribed.compareAndSet(false, true);
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }
}
