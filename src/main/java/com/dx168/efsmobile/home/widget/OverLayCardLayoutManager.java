/*
 * Card-stack layout manager that places at most CardConfig.MAX_SHOW_COUNT of the last items on one
 * spot. It lays them out bottom card first, so the top card is drawn over the rest.
 * onLayoutChildren centres every card, then sets its scale, translation and alpha by its depth.
 * The extra room from getStackOffset is added to each card's top and, through
 * setMeasuredDimension, to the measured height when auto-measuring.
 */
package com.dx168.efsmobile.home.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.utils.CardConfig;

/**
 * Lays the last CardConfig.MAX_SHOW_COUNT items on top of each other, centred: the last item is
 * the top card and is added last, each card further back is narrower by CardConfig.SCALE_GAP and
 * shifted by CardConfig.TRANS_Y_GAP, the same steps RenRenCallback animates while a card is
 * swiped. Nothing scrolls.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Cards wrap their content in both directions unless their own layout params say
        // otherwise.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Measured from the cards, so the list can wrap its content; see setMeasuredDimension.
     */
    public OverLayCardLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts from scrap, so the views are re-added in stack order each time the
        // adapter changes, such as when a swiped card is removed.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // An empty adapter leaves the list empty.
        if (itemCount < 1) {
            return;
        }
        int stackOffset = getStackOffset();
        // e.g. 5 items and 3 shown: positions 2, 3 and 4, with 4 on top.
        int bottomPosition = itemCount < CardConfig.MAX_SHOW_COUNT ? 0 : itemCount - CardConfig.MAX_SHOW_COUNT;
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // Centred horizontally inside the padding.
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            // Centred vertically in the area below the offset strip. For example, a 600 px list, a
            // 400 px card and a 40 px offset give top = 40 + 160 / 2 = 120.
            int top = getPaddingTop() + stackOffset
                    + (getHeight() - getPaddingTop() - getPaddingBottom() - stackOffset - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            // level 0 is the top card; the cards behind it are scaled and moved up one step, the
            // third one lying under the second with only its sides showing.
            int level = itemCount - position - 1;
            if (level > 0) {
                view.setScaleX(1 - CardConfig.SCALE_GAP * level);
                view.setScaleY(1 - CardConfig.SCALE_GAP);
                view.setTranslationY(CardConfig.TRANS_Y_GAP);
                // Level 1 is drawn at 0.75 alpha, and every deeper card at 0.5.
                view.setAlpha(level < 2 ? 0.75f : 0.5f);
            } else {
                // Reset because a recycled view that was a back card keeps its scale, translation
                // and alpha. A card that moves to the top after a swipe must be drawn at full
                // size.
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        }
    }

    /**
     * Leaves room above the cards for the ones behind, which are moved up by TRANS_Y_GAP.
     */
    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        Rect bounds = new Rect(childrenBounds);
        if (getChildCount() > 1) {
            // This counts laid-out children, so a single card gets no extra room.
            bounds.bottom += getStackOffset();
        }
        super.setMeasuredDimension(bounds, widthSpec, heightSpec);
    }

    private int getStackOffset() {
        // Math.abs makes the room positive whatever the sign of TRANS_Y_GAP. With one card nothing
        // lies behind it, so no room is needed.
        return Math.min(getItemCount(), CardConfig.MAX_SHOW_COUNT) > 1 ? Math.abs(CardConfig.TRANS_Y_GAP) : 0;
    }
}
