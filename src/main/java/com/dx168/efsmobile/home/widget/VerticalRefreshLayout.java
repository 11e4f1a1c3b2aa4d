/*
 * SwipeRefreshLayout subclass that classifies each gesture in onInterceptTouchEvent from its start
 * point. Once a move counts as sideways, the gesture is never intercepted, so the child keeps it
 * to the end. Otherwise the event goes to the normal refresh handling.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout that starts a refresh only on a vertical pull: once a gesture moves
 * further sideways than down, it is left to the child (banners and pagers on the home page).
 */
public class VerticalRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean isHorizontalDrag;

    public VerticalRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's minimum distance before a move counts as a drag, scaled to the screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unclassified from the touch-down point.
                startX = ev.getX();
                startY = ev.getY();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Later moves of a sideways gesture skip super, so the refresh logic never sees
                // them.
                if (isHorizontalDrag) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // Distances are measured from the touch-down point, not the previous move. For
                // example, with a slop of 8 px, a move of 20 px sideways and 5 px down marks the
                // gesture sideways.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
