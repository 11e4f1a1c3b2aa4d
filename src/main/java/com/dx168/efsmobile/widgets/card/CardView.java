/*
 * Gives a LinearLayout a rounded white card look, a small elevation and outline clipping, and
 * stacks children vertically unless told otherwise; the two shorter constructors pass through to
 * the three-argument one, so all setup happens there once.
 */
package com.dx168.efsmobile.widgets.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A white card with rounded corners and a light shadow; its children are stacked vertically, the
 * card title first and the content below it.
 */
public class CardView extends LinearLayout {

    /**
     * Android's attribute namespace, used to see whether the layout set android:orientation
     * itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int CARD_COLOR = 0xFFFFFFFF;
    private static final float CORNER_RADIUS_DP = 6f;
    private static final float ELEVATION_DP = 2f;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical unless the layout names an orientation itself.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
        // Turns the dp constants into pixels, e.g. at density 3 the corner radius becomes 18 px
        // and the elevation 6 px.
        float density = getResources().getDisplayMetrics().density;
        // A background given in the layout wins, and the rounded drawable is only built when there
        // is none.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(CARD_COLOR);
            background.setCornerRadius(CORNER_RADIUS_DP * density);
            setBackground(background);
        }
        setElevation(ELEVATION_DP * density);
        // Clips children to the background's outline, which is what cuts them at the rounded
        // corners.
        setClipToOutline(true);
    }
}
