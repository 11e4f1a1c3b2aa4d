/*
 * Implements an FcRecycleView that sits inside a paging parent and decides, gesture by gesture,
 * whether that parent may intercept. Each ACTION_DOWN records the start point and blocks the
 * parent. Once a move passes the touch slop in only one axis, horizontal gestures release the
 * parent and vertical ones keep it blocked. Up or cancel always releases the parent. The list's
 * own intercept result is returned unchanged.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import fc.com.recycleview.library.FcRecycleView;

public class NewsFRecyclerView extends FcRecycleView {
    private final int MODE_UNDECIDED = 0;
    private final int MODE_HORIZONTAL = 1;
    private final int MODE_VERTICAL = 2;
    /**
     * Reset on each ACTION_DOWN; once set to horizontal or vertical, the mode holds for the rest
     * of the gesture.
     */
    private int mode = MODE_UNDECIDED;
    private int touchSpacing;
    private float downX;
    private float downY;

    public NewsFRecyclerView(Context context) {
        this(context, null);
    }

    public NewsFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSpacing = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录当前横纵坐标
                downX = ev.getX();
                downY = ev.getY();
                //事件模式:初始
                mode = MODE_UNDECIDED;
                //请父类ViewGruop不要切断事件分发
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_UNDECIDED) {
                    // With a slop of 8 px, dx 12 and dy 4 is horizontal, dx 4 and dy 12 is
                    // vertical, and dx 8 and dy 9 matches neither test, so the mode stays
                    // undecided.
                    if (Math.abs((ev.getX() - downX)) >= touchSpacing && Math.abs((ev.getY() - downY)) <= touchSpacing) {
                        mode = MODE_HORIZONTAL;
                    } else if (Math.abs((ev.getY() - downY)) > touchSpacing && Math.abs((ev.getX() - downX)) < touchSpacing) {
                        mode = MODE_VERTICAL;
                    }
                } else if (mode == MODE_HORIZONTAL) {
                    //水平滑动时交给其父类(ViewPager)处理事件
                    //false代表,让父类可以拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (mode == MODE_VERTICAL) {
                    //true代表请父类ViewGruop不要切断事件分
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // The intercept decision itself is left to FcRecycleView; this method only changes what
        // the parent is permitted to do.
        return super.onInterceptTouchEvent(ev);
    }
}
