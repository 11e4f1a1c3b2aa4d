/*
 * Subclasses LineTypeTabContainer with forwarding constructors and declares itself a
 * TypeIndexWindow.TypeIndexPopuplistener. An instance can therefore be registered with
 * setTypeIndexlistener to receive the tab and the item picked in the popup.
 */
package com.nortevio.chart.widget.lineTypeNew;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.widget.TypeIndexWindow;

import java.util.List;

/**
 * 竖屏用于设置线的容器
 */
public class LineTypeTabPortraitContainer extends LineTypeTabContainer implements TypeIndexWindow.TypeIndexPopuplistener {
    private static final String TAG = "PortraitContainer";
    protected List<KeyLineValueCombine> tempTabs;

    public LineTypeTabPortraitContainer(Context context) {
        super(context);
    }

    public LineTypeTabPortraitContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTypeTabPortraitContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
