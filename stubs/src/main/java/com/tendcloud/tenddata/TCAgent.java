// Stand-in for the TalkingData analytics SDK (not served by any registry): the call this app makes, doing nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    private TCAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
