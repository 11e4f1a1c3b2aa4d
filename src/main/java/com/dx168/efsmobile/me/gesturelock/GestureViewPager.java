/*
 * A ViewPager whose swipe paging is off until setScrollable(true) is called.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滚动ViewPager
 */
public class GestureViewPager extends ViewPager {

	private boolean scrollable = false;

	public GestureViewPager(Context context) {
		super(context);
	}

	public GestureViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When paging is off, both touch methods return false, so swipes are neither intercepted
		// from child views nor consumed here, and they reach the children and parents instead.
		if (scrollable) {
			return super.onTouchEvent(ev);
		}
		
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onInterceptTouchEvent(ev);
		}
		
		return false;
	}

}
