/*
 * Converts AppBarLayout offset callbacks into coarse collapse states and reports only changes
 * through the abstract onStateChanged. Offset zero means expanded, and an offset at or past the
 * total scroll range means collapsed. Between those, a threshold on the remaining toolbar height
 * picks collapsing or expanding. mCurrentState and isShowScrim persist between callbacks, so each
 * result depends on the earlier offsets.
 */
package com.dx168.efsmobile.home;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "AppBarStateChangeListener";
    private boolean isExpanded;
    private boolean isShowScrim;
    /**
     * Starts as IDLE, which never equals EXPANDED, so the first callback at offset zero always
     * reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;
    private CollapsingToolbarLayout collapsingToolbar;
    private int minDistance;
    private int insetTop;

    public AppBarStateChangeListener(Context context, CollapsingToolbarLayout collapsingToolbar) {
        this.minDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, context.getResources().getDisplayMetrics());
        // The top inset is 24dp on Lollipop and later and zero on older releases, and it raises
        // the threshold used in onOffsetChanged.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            this.insetTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        }else{
            this.insetTop = 0;
        }
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // onStateChanged runs before mCurrentState is updated, so inside the callback the
            // listener still holds the previous state.
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
                isExpanded = true;
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
                isExpanded = false;
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // Scrim shows once the visible height drops below twice the minimum height plus the top inset
            int visibleHeight = collapsingToolbar.getHeight()+verticalOffset;
            // Example: height 600px, minimum height 100px, and an inset of 48px (24dp at density
            // 2) give a threshold of 248. An offset of -400 leaves 200, so temp is true and the
            // state becomes COLLAPSING.
            boolean temp = visibleHeight<ViewCompat.getMinimumHeight(collapsingToolbar)*2+insetTop;
            // A callback fires only when temp flips relative to isShowScrim. isShowScrim starts
            // false, so a small scroll from the expanded position reports nothing. The flag is not
            // reset in the expanded or collapsed branches either.
            if(isShowScrim!=temp) {
                if (temp) {
                    if (mCurrentState != State.COLLAPSING) {
                        onStateChanged(appBarLayout, State.COLLAPSING);
                    }
                    mCurrentState = State.COLLAPSING;
                } else {
                    if (mCurrentState != State.EXPANDING) {
                        onStateChanged(appBarLayout, State.EXPANDING);
                    }
                    mCurrentState = State.EXPANDING;
                }
                isShowScrim = temp;
            }
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,
        EXPANDING,
        COLLAPSED,
        COLLAPSING,
        IDLE
    }
}
