package com.nortevio.tools;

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
}
