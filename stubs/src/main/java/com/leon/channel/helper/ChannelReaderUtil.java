// Stand-in for the VasDolly APK channel reader (not served by any registry): the call this app makes. No
// channel is read, so callers fall back to their default channel.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
