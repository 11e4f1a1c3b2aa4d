/*
 * Custom view that follows one ViewPager by registering itself as the pager's page-change
 * listener. It stores the selected page in currentPage and redraws. onDraw asks the pager's
 * adapter for the page count each time and centres a row of lineWidth lines separated by gapWidth.
 * It paints the current page's line with selectedPaint and the rest with unselectedPaint.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines under a ViewPager, one per page, the current page's line drawn solid. The
 * page count is read from the adapter at draw time, so invalidate() after the content changed.
 */
public class CustomLinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are dp values turned into pixels by the screen density. For example, at density 2 a
     * line is 24 px, a gap 8 px and the stroke 4 px.
     */
    private final float lineWidth;
    private final float gapWidth;
    private final float strokeWidth;
    private ViewPager viewPager;
    private int currentPage;

    public CustomLinePageIndicator(Context context) {
        this(context, null);
    }

    public CustomLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        strokeWidth = 2 * density;
        selectedPaint.setColor(0xFFE84A4A);
        selectedPaint.setStrokeWidth(strokeWidth);
        unselectedPaint.setColor(0xFFDDDDDD);
        unselectedPaint.setStrokeWidth(strokeWidth);
    }

    public void setViewPager(ViewPager viewPager) {
        // Without this check, setting the same pager twice would register this listener on it
        // twice.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            // Detached from the old pager so that its page changes no longer move the highlight.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Takes the pager's position now, since onPageSelected only reports later changes.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent lets the view choose, the height is just the stroke plus padding. The
        // width takes whatever the parent offers.
        int desiredHeight = (int) Math.ceil(strokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // One page or none needs no indicator, so nothing is drawn.
        if (count <= 1) {
            return;
        }
        // The adapter may have shrunk since the last selection. Clamping keeps one line
        // highlighted; for example, page 4 of a list now 3 long becomes page 2.
        if (currentPage >= count) {
            currentPage = count - 1;
        }
        float totalWidth = count * lineWidth + (count - 1) * gapWidth;
        // Centres the row. With 3 lines at density 2 the row is 3 × 24 + 2 × 8 = 88 px, so in a
        // 200 px view with no padding it starts at 56 px.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        // The lines sit on the vertical centre of the area inside the padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (lineWidth + gapWidth);
            canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed selection moves the highlight, so it jumps between lines rather than
        // sliding during a swipe.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
