/*
 * Gives the positions page boolean show methods that accept an animation flag and call the plain
 * switch of the parent widget.
 */
package com.dx168.efsmobile.trade.holding.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The positions page's content/progress/empty/error switcher. It is the ProgressSwitcher widget with
 * the boolean forms the page calls (the flag asks for an animated switch; the switch itself is the
 * same). Children are picked as in the parent: tagged "progress" (holding iv_progress), "empty"
 * (swipe_container_empty_view with iv_go_trade) and "error" (tv_refresh); the rest is content.
 */
public class ProgressWidget extends ru.vang.progressswitcher.ProgressWidget {

    public ProgressWidget(Context context) {
        super(context);
    }

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The animate flag is never read; all four methods switch at once, exactly like their
     * no-argument forms.
     */
    public void showContent(boolean animate) {
        showContent();
    }

    public void showProgress(boolean animate) {
        showProgress();
    }

    public void showEmpty(boolean animate) {
        showEmpty();
    }

    public void showError(boolean animate) {
        showError();
    }
}
