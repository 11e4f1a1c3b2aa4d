/*
 * Restores the feedback screen's background to full opacity whenever the popup window it listens
 * to is dismissed.
 */
package com.dx168.efsmobile.me.feedback;

import android.widget.PopupWindow;

class BackgroundResetListener implements PopupWindow.OnDismissListener {

    final FeedbackActivity activity;

    BackgroundResetListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.backgroundAlpha(1f);
    }
}
