// Stand-in for the Umeng online-config SDK (not served by any registry): the call this app makes. No remote
// values are held, so every key reads as "" and callers fall back to their own defaults.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
