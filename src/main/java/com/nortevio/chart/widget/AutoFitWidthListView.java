/*
 * ListView that, unless given an exact width, measures every adapter item at its natural size. It
 * turns the widest item plus padding into an exact width before normal measuring.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list as wide as its widest item (when its width is not fixed).
 */
public class AutoFitWidthListView extends ListView {

    public AutoFitWidthListView(Context context) {
        super(context);
    }

    public AutoFitWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getWidestItemWidth() + getPaddingLeft() + getPaddingRight();
            // A widest item of 120 px with 8 px padding on each side gives 136; an AT_MOST limit
            // of 100 cuts it to 100.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getWidestItemWidth() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widest = 0;
        View item = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is offered back as the convert view, so an adapter that reuses
            // convert views builds only one row view.
            item = adapter.getView(i, item, this);
            // UNSPECIFIED lets each row report its full width, and every row is measured on each
            // measure pass.
            item.measure(unspecified, unspecified);
            widest = Math.max(widest, item.getMeasuredWidth());
        }
        return widest;
    }
}
