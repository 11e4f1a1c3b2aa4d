/*
 * A NestedScrollView that shares vertical scrolling and fling speed with a NestedRecyclerView
 * child, which it finds by a resource id from its attributes. On inflate it finds that child and
 * links it back through setUpView. During a nested scroll, upward content movement is taken by
 * this view first until it reaches its bottom, and a fling that starts before the bottom is taken
 * here. When this view reaches its bottom outside a nested scroll, it flings the list with the
 * speed of its last scroll step. The flag field, set by the nested scroll start and stop
 * callbacks, decides whether that hand-off may run.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dx168.efsmobile.R;

public class NestedRecyclerScrollView extends NestedScrollView {
    private static final String TAG = "NestedRecyclerScrollView";
    /**
     * When false, ACTION_MOVE events are swallowed in dispatchTouchEvent, while down and up events
     * still pass through.
     */
    private boolean isEnabledScroll = true;

    public NestedRecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedRecyclerScrollView);
        // Attribute index 0 of the styleable holds the list's id; it is 0 when the attribute is
        // not set.
        resViewId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    public NestedRecyclerScrollView(Context context) {
        this(context, null);
    }

    public NestedRecyclerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, this);
    }

    public void setEnabledScroll(boolean isEnabledScroll) {
        this.isEnabledScroll = isEnabledScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled, so no child and no scroll logic sees it.
            if (!isEnabledScroll) return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Measured height of the single child, refreshed on every onMeasure and used by
     * isScrolledToBottom.
     */
    private int contentHeight;

    private NestedRecyclerView recyclerView;
    private long previousScrolledTime;
    private float velocityY;
    private int resViewId;
    /**
     * True outside a nested scroll and false from onStartNestedScroll until onStopNestedScroll, so
     * onScrollChanged hands speed to the list only when this view itself scrolls.
     */
    private boolean flag = true;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = findViewById(resViewId);
        if (!(view instanceof NestedRecyclerView)) {
            throw new IllegalStateException(view.getClass().getName()
                    + " is not NestedRecyclerView class");
        }
        recyclerView = (NestedRecyclerView) view;
        if (getRecyclerView() != null) {
            getRecyclerView().setUpView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // NestedScrollView holds exactly one child, so its height is the full scrollable content
        // height.
        contentHeight = getChildAt(0).getMeasuredHeight();
    }

    private NestedRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getRecyclerView() != null) {
            if (flag) {
                if (isScrolledToBottom()) {
                    // The speed comes from the last scroll step; 30 px in 10 ms gives 3000 px/s,
                    // which is passed to the list's fling.
                    getRecyclerView().fling(0, (int) calculateVelocityY(t - oldt, System.currentTimeMillis() - previousScrolledTime));
                    // Clears the speed saved in onNestedPreFling once the hand-off has happened.
                    velocityY = 0;
                }
            }
        }
        // Updated on every scroll change, so the next step's time is measured from this one.
        previousScrolledTime = System.currentTimeMillis();
    }

    private float calculateVelocityY(int dy, long during) {
        Log.i(TAG, "-----calculateVelocityY; dy: " + dy + ", during: " + during
                + ", velocityY: " + velocityY
                + ", calculateVelocityY: " + (float) dy / during * 1000);
        // Pixels per millisecond times 1000 gives pixels per second.
        return (float) dy / during * 1000;
    }

    private boolean isScrolledToBottom() {
        // Exact equality; with 2000 px of content in an 800 px view, the bottom is scrollY 1200.
        return getScrollY() == contentHeight - getHeight();
    }

    private boolean isScrolledToTop() {
        return getScrollY() == 0;
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        flag = false;
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        flag = true;
        super.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Log.i(TAG, "onNestedPreScroll; dy: " + dy);
        // Only positive dy, where the content moves up, is taken here; consumed[1] tells the list
        // how much of dy this view used, so the list scrolls only the rest. At scrollY 1180 of
        // 1200 with dy 50, this view scrolls 20 and the list gets 30.
        if (dy > 0) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            int myConsumed = getScrollY() - oldScrollY;
            consumed[1] = myConsumed;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.i(TAG, "onNestedPreFling; velocityY: " + velocityY);
        // An upward fling before the bottom is run by this view and reported as consumed, so the
        // list does not fling; its speed is kept in the velocityY field.
        if (velocityY > 0 && !isScrolledToBottom()) {
            fling((int) velocityY);
            this.velocityY = velocityY;
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }
}
