/*
 * Implements a RecyclerView that never intercepts touch events, which leaves every touch to its
 * child views, and that logs its scroll and intercept callbacks at debug level. It also keeps its
 * own mTouchSlop in step with the constant passed to setScrollingTouchSlop.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HomeRecyclerView extends RecyclerView {
    private static final String TAG = "HomeRecyclerView";

    private static final int INVALID_POINTER = -1;

    private int mScrollPointerId = INVALID_POINTER;

    private int mTouchSlop;
    private int mInitialTouchX;
    private int mInitialTouchY;

    public HomeRecyclerView(Context context) {
        this(context, null);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Starts from the default scaled touch slop, the same value RecyclerView uses by default.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Follows RecyclerView's choice: TOUCH_SLOP_DEFAULT gives the scaled touch slop and
     * TOUCH_SLOP_PAGING the scaled paging slop. Any other constant leaves mTouchSlop unchanged
     * after the superclass call.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Logs every scroll callback after the superclass has handled it.
        Log.d(TAG, "onScrolled");
    }

    // 从不拦截,触摸事件全部交给子视图
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.d(TAG, "onInterceptTouchEvent");
        return false;
    }
}
