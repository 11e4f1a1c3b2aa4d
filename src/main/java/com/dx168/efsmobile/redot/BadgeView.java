/*
 * Puts a small round dot over another view by wrapping that view. The constructor does the
 * wrapping once and leaves the badge hidden. show and hide only switch visibility.
 * setBadgePosition rebuilds the FrameLayout params, whose gravity places the dot in a corner or
 * the centre and whose size is scaled from dp by the display density.
 */
package com.dx168.efsmobile.redot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red dot laid over a target view. The target is moved into a new FrameLayout that takes its
 * place in the parent, with the target as child 0 and this badge as child 1, which is where
 * RedDotHelper looks for the badge again. The badge starts hidden.
 */
public class BadgeView extends TextView {

    /**
     * Position codes read by buildLayoutParams; any value other than 1 to 5 falls through to the
     * top-right default.
     */
    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    private static final int DOT_COLOR = 0xFFF43530;
    /**
     * Dot diameter in dp, converted to pixels each time the params are built.
     */
    private static final int DOT_SIZE_DP = 8;

    /**
     * Top-right until setBadgePosition changes it; applyTo reads it when the badge is first added.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(DOT_COLOR);
        setBackground(dot);
        setVisibility(View.GONE);
        // With a null target the badge gets no parent, so it never appears and setBadgePosition
        // only stores the position.
        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // When the target has no ViewGroup parent, the container is still built but is not
        // attached anywhere, so neither the target nor the badge is added to a visible layout by
        // this code.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and params are read before removeView, so the container takes the target's
            // exact slot and size in the parent.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, targetParams);
        }
        // The target fills the container, so the container's size, taken from the target's old
        // params, decides the size of both. The target is added first so the badge is drawn above
        // it.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, buildLayoutParams());
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        // Only an attached badge gets new params; a detached one just keeps the position.
        if (getParent() != null) {
            setLayoutParams(buildLayoutParams());
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private FrameLayout.LayoutParams buildLayoutParams() {
        // The cast truncates rather than rounds: 8 dp at density 1.75 gives 14 px, and at density
        // 2.6 gives 20.8, which becomes 20 px.
        int size = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        return params;
    }
}
