/*
 * Item decoration for grids that reserves dividerSize pixels to the right of and below cells and
 * paints those strips in one colour. getItemOffsets decides, from the span count and item count,
 * whether the cell at an adapter position is in the last column or the last row. onDraw paints the
 * strips around every visible child.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour between the cells of a grid: each cell gets the divider on its right, unless
 * it ends a row, and below it, unless it is in the last row.
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {

    private final int dividerSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewGridDivider(Context context, int dividerSize, int dividerColor) {
        this.dividerSize = dividerSize;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can have no adapter position; it is left with the empty rect.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        // Assumes each cell spans one column. With 4 spans, positions 3, 7 and 11 end their rows.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row holds itemCount % spanCount cells, or a full row when that is 0. For
        // example, 10 items in 4 spans gives 10 % 4 = 2, so positions 8 and 9 form the last row,
        // while 8 items make positions 4 to 7 the last row.
        boolean lastRow = position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : dividerSize, lastRow ? 0 : dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // right line, then the bottom line including the crossing corner
            c.drawRect(right, top, right + dividerSize, bottom, paint);
            c.drawRect(left, bottom, right + dividerSize, bottom + dividerSize, paint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager is treated as one column, so every cell ends a row and only the
        // last item skips the bottom strip.
        return 1;
    }
}
