// Stand-in for the Tongdun device-fingerprint SDK (not served by any registry): the call this app makes.
// No fingerprint is collected; the black box is empty, which the caller already treats as "".
package cn.tongdun.android.shell;

import android.content.Context;

public class FMAgent {
    private FMAgent() {
    }

    public static String onEvent(Context context) {
        return "";
    }
}
