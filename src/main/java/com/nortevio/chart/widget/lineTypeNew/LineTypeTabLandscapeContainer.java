/*
 * Subclasses LineTypeTabContainer with the three standard view constructors, each forwarding to
 * the parent's matching one, and adds no behavior of its own.
 */
package com.nortevio.chart.widget.lineTypeNew;

import android.content.Context;
import android.util.AttributeSet;

public class LineTypeTabLandscapeContainer extends LineTypeTabContainer {
    public LineTypeTabLandscapeContainer(Context context) {
        super(context);
    }

    public LineTypeTabLandscapeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTypeTabLandscapeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
