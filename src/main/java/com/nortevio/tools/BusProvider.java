/*
 * Holds one shared Otto Bus in a static field, and every caller of getInstance receives that same
 * instance. registerWhileAttached ties a subscriber's registration to a view's window attachment.
 * The subscriber therefore gets no events while the view is detached and gets them again once the
 * view is reattached.
 */
package com.nortevio.tools;

import android.view.View;

import com.squareup.otto.Bus;

/**
 * The one event bus of the app. Posting and registering are checked to happen on the main thread;
 * callers that receive data on other threads hand the post to a main-thread Handler first.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    /**
     * Registers the subscriber now, takes it off the bus while the view is detached from its window
     * and registers it again when the view is attached.
     */
    public static void registerWhileAttached(View view, final Object subscriber) {
        BUS.register(subscriber);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // The flag starts true because register was just called above. It keeps the calls
            // paired, so the subscriber is never unregistered while not registered and never
            // registered a second time.
            private boolean registered = true;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    BUS.register(subscriber);
                    registered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    BUS.unregister(subscriber);
                    registered = false;
                }
            }
        });
    }
}
