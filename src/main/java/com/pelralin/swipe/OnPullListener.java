/*
 * Callbacks for the stages of a pull gesture, each given the view involved.
 */
package com.pelralin.swipe;

import android.view.View;

public interface OnPullListener {
    void onPulling(View view);
    void onCanRefreshing(View view);
    void onRefreshing(View view);
}
