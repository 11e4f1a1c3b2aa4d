/*
 * Turns the price and volume typed into two number-setting views into a stream of margin values.
 * On subscribe it attaches a listener to each view, parses both views' current text and emits a
 * first margin. After that, each listener updates the cached price or volume only when the parsed
 * value differs, then recalculates with TradeUtil.calcPreMargin. The Context and the listeners'
 * back references are weak, so emissions stop without error once the Context or this object is
 * collected. Unsubscribing detaches both listeners, drops the views and clears the subscriber.
 */
package com.dx168.efsmobile.trade.service;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.NumberSettingView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RxMargin implements Observable.OnSubscribe<Double> {

    /**
     * Held weakly so this object does not keep the Context alive; getContext then returns null and
     * calcMargin stops emitting.
     */
    private WeakReference<Context> contextReference;
    private NumberSettingView priceSetting;
    private NumberSettingView volumeSetting;
    private Category category;
    /**
     * Both listener instances are created once, so unsubscribe can pass the same objects to
     * removeOnValueChangedListener.
     */
    private PriceChangedListener priceChangedListener;
    private VolumeChangedListener volumeChangedListener;
    /**
     * Cached inputs that the listeners compare against, so a parse that gives the same number does
     * nothing; for example "10" followed by "10.0" both parse to 10.0, and the second edit emits
     * nothing.
     */
    private double latestPrice;
    private int latestVolume;
    /**
     * Set in call and cleared on unsubscribe; fireOnNext checks it for null before emitting.
     */
    private Subscriber<? super Double> subscriber;

    public static Observable<Double> create(Context context, Category category
            , NumberSettingView priceSetting, NumberSettingView volumeSetting) {
        return Observable.create(new RxMargin(context, category, priceSetting, volumeSetting));
    }

    /**
     * Returns without emitting when the Context has been collected or the subscriber has
     * unsubscribed.
     */
    private void calcMargin() {
        Context context = getContext();
        if (context == null || subscriber.isUnsubscribed()) {
            return;
        }
        // Holds the margin computed from the category and the cached price and volume, not a
        // price.
        double price = TradeUtil.calcPreMargin(context, category, latestPrice, latestVolume);
        fireOnNext(price);
    }

    private void fireOnNext(double price) {
        if (subscriber != null) {
            subscriber.onNext(price);
        }
    }

    private Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }

    private RxMargin(Context context, Category category, NumberSettingView priceSetting, NumberSettingView volumeSetting) {
        this.contextReference = new WeakReference<>(context);
        this.category = category;
        this.priceSetting = priceSetting;
        this.volumeSetting = volumeSetting;
        // The listeners hold only weak references back to this object, so the views do not keep it
        // alive through them.
        this.priceChangedListener = new PriceChangedListener(this);
        this.volumeChangedListener = new VolumeChangedListener(this);
    }

    @Override
    public void call(final Subscriber<? super Double> subscriber) {
        // Stored before fireOnCall, because calcMargin reads it while emitting the initial value.
        this.subscriber = subscriber;
        this.priceSetting.addOnValueChangedListener(this.priceChangedListener);
        this.volumeSetting.addOnValueChangedListener(this.volumeChangedListener);

        // Gives the subscriber a margin for the views' current contents without waiting for an
        // edit.
        fireOnCall();

        subscriber.add(new Subscription() {

            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public void unsubscribe() {
                // Makes a second unsubscribe a no-op, so listener removal and the nulling of
                // fields happen once.
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSetting.removeOnValueChangedListener(priceChangedListener);
                    priceSetting = null;
                    volumeSetting.removeOnValueChangedListener(volumeChangedListener);
                    volumeSetting = null;
                    RxMargin.this.subscriber = null;
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }

    private void fireOnCall() {
        try {
            // If the price text fails to parse, the volume is not read and nothing is emitted. If
            // only the volume fails, latestPrice is updated but nothing is emitted.
            latestPrice = Double.parseDouble(this.priceSetting.getValue());
            latestVolume = Integer.parseInt(this.volumeSetting.getValue());
            calcMargin();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the new text as an int; text such as "1.5" or an empty string is logged and ignored,
     * and the previous volume is kept.
     */
    public static final class VolumeChangedListener implements NumberSettingView.OnValueChangedListener {
        private WeakReference<RxMargin> marginReference;

        public VolumeChangedListener(RxMargin rxMargin) {
            this.marginReference = new WeakReference<>(rxMargin);
        }

        @Override
        public void onValueChanged(String value) {
            RxMargin rxMargin = marginReference.get();
            if (rxMargin != null) {
                try {
                    int latest = Integer.parseInt(value);
                    if (latest != rxMargin.latestVolume) {
                        rxMargin.latestVolume = latest;
                        rxMargin.calcMargin();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as the volume listener, but with doubles; any parsed value that differs from the
     * cached price triggers a recalculation.
     */
    public static final class PriceChangedListener implements NumberSettingView.OnValueChangedListener {
        private WeakReference<RxMargin> marginReference;

        public PriceChangedListener(RxMargin rxMargin) {
            this.marginReference = new WeakReference<>(rxMargin);
        }

        @Override
        public void onValueChanged(String value) {
            RxMargin rxMargin = marginReference.get();
            if (rxMargin != null) {
                try {
                    double latest = Double.parseDouble(value);
                    if (latest != rxMargin.latestPrice) {
                        rxMargin.latestPrice = latest;
                        rxMargin.calcMargin();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
