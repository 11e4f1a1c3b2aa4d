/*
 * Subclass of the support library's SwipeRefreshLayout that adds nothing. Both constructors pass
 * straight to the parent, so code and XML can refer to the layout through this package.
 */
package com.pelralin.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container: the support library's layout (its OnRefreshListener,
 * setRefreshing, setColorSchemeResources and setEnabled), under the name the layouts and screens
 * use.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
