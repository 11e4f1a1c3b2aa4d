/*
 * A ScrollView whose dragging can be switched off at runtime. While setEnabledScroll(false) is in
 * effect, move events are swallowed before they reach the view, so taps still arrive but the
 * content cannot be scrolled.
 */
package com.dx168.efsmobile.trade.holding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HoldingScrollView extends ScrollView{

    private boolean isEnabledScroll = true;

    public HoldingScrollView(Context context) {
        super(context);
    }

    public HoldingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnabledScroll(boolean bool){
        isEnabledScroll = bool;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_MOVE is filtered. DOWN and UP still pass through, so children keep receiving
        // clicks.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isEnabledScroll) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
