/*
 * A ViewPager for use inside another scrolling parent that decides, gesture by gesture, whether
 * that parent may take over touch events. On ACTION_DOWN it records the start point and forbids
 * the parent from intercepting. The first moves then classify the gesture as horizontal or
 * vertical against the platform touch slop. While the gesture is horizontal and the pager is not
 * on its last page, the parent stays blocked; otherwise the parent is allowed to intercept. Up or
 * cancel always releases the parent, and every event still goes through normal ViewPager dispatch.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ChildViewPager extends ViewPager {
    PointF downP = new PointF();
    PointF curP = new PointF();
    OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;
    /**
     * The mode is reset to MODE_UNDECIDED on every ACTION_DOWN and is fixed by the first move that
     * passes the slop in one axis only.
     */
    private final int MODE_UNDECIDED = 0;
    private final int MODE_HORIZONTAL = 1;
    private final int MODE_VERTICAL = 2;
    private int mode = MODE_UNDECIDED;
    /**
     * Set to the platform touch slop when the view is created.
     */
    private int touchSpacing;

    public ChildViewPager(Context context) {
        super(context);
        touchSpacing = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSpacing = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                mode = MODE_UNDECIDED;
                // Blocking from the very first event keeps the parent from taking the gesture
                // before it has been classified.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_UNDECIDED) {
                    // Mostly horizontal movement is classed MODE_HORIZONTAL and mostly vertical movement
                    // MODE_VERTICAL; a gesture that fits neither stays MODE_UNDECIDED.
                    if (Math.abs((ev.getX() - downX)) >= touchSpacing && Math.abs((ev.getY() - downY)) <= touchSpacing) {
                        // With a slop of 8 px, a move of dx 10 and dy 3 is horizontal, dx 3 and dy
                        // 10 is vertical, and dx 10 and dy 10 matches neither test, so the mode
                        // stays undecided.
                        mode = MODE_HORIZONTAL;

                    } else if (Math.abs((ev.getY() - downY)) > touchSpacing && Math.abs((ev.getX() - downX)) < touchSpacing) {
                        mode = MODE_VERTICAL;
                    }

                } else if (mode == MODE_HORIZONTAL && getCurrentItem() < (getAdapter().getCount() - 1)) {
                    //请viewpager的父亲viewGroup切断事件分发,false代表父亲viewGroup能够继续获取事件分发的权利
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // This branch is reached for vertical gestures and for horizontal ones on the
                    // last page. For example, with 3 pages and current item 2, a horizontal swipe
                    // is left for the parent to intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing on up or cancel hands interception back to the parent before the next
                // gesture starts.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The ViewPager's own dispatch result is always returned, so paging works no matter what
        // the parent was told.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Forwards to the listener when one is set; this class does not detect taps itself, so callers
     * invoke this method.
     */
    public void onSingleTouch() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
