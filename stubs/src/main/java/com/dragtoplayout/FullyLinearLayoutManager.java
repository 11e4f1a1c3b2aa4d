// Stand-in for com.dragtoplayout.FullyLinearLayoutManager (not served by any registry): only what this app calls,
// a plain vertical LinearLayoutManager.
package com.dragtoplayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
