/*
 * LinearLayout that decides in onInterceptTouchEvent whether a drag is a vertical pull, then
 * handles the rest of it in onTouchEvent. It moves itself during the pull and reports a long pull
 * once, on release.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout the user can pull down or up; a pull longer than a quarter of its height (at
 * least 80dp) reports -1 (down: previous) or 1 (up: next) to the listener. Horizontal drags stay with
 * the children.
 */
public class SlideRefreshLayout extends LinearLayout {

    public interface OnSlideListener {
        void onSlideRefresh(float ratio);
    }

    private OnSlideListener onSlideListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideRefreshLayout(Context context) {
        this(context, null);
    }

    public SlideRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts unclaimed.
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A drag is claimed only with a listener set, one finger, movement beyond touch
                // slop, and more than twice as much vertical as horizontal travel. Returning true
                // sends the children a cancel and routes the rest of the gesture to onTouchEvent.
                if (onSlideListener != null && ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2) {
                    sliding = true;
                }
                break;
            default:
                break;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!sliding) {
            // Unclaimed gestures get the layout's normal handling.
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The layout moves a third of the finger distance, so a 300 px drag shifts it by
                // 100 px.
                setTranslationY(dy / 3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                sliding = false;
                // A height of 800 at density 2 gives max(200, 160) = 200, so a 250 px pull down
                // reports -1.
                float threshold = Math.max(getHeight() / 4f, 80 * getResources().getDisplayMetrics().density);
                // A cancel only resets the layout and never reports.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > threshold && onSlideListener != null) {
                    onSlideListener.onSlideRefresh(dy > 0 ? -1 : 1);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
