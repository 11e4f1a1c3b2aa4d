/*
 * Retry policy for RxJava's retryWhen: each error on the error stream becomes either a delayed
 * timer emission, which makes retryWhen resubscribe, or, once the per-instance counter passes
 * maxRetries, that same error, which ends the chain.
 */
package com.dx168.efsmobile.trade;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes up to maxRetries times, each after delayMillis; after that the last
 * error is passed on. The count belongs to the instance, so every request takes a new one.
 * For example, new RetryWithDelay(3, 1000) tries at most 4 times in about 3 s.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int delayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // Pre-increment counts this failure first. With maxRetries 3, the first three
                // errors reach counts 1 to 3 and are retried; the fourth reaches 4 and is passed
                // on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
