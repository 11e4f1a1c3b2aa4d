/*
 * A RadioGroup used as a segmented switch: checking one button unchecks the others, and the
 * buttons' own backgrounds draw the segments.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Horizontal row of radio buttons used as a segmented switch; only one segment is checked. The
 * look of the segments comes from the buttons' own backgrounds in the layout.
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
        // Set only in this constructor; a group inflated from a layout takes its orientation from
        // the layout's attributes.
        setOrientation(HORIZONTAL);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
