/*
 * Fits one line of text to the view's width. maxTextSize holds the size from the layout or the
 * last setTextSize. refitText steps a copy of the paint down one pixel at a time until the text
 * fits inside the padding or the floor of a third is reached. Text changes, width changes and
 * setTextSize each call refitText. Its own size changes go through super.setTextSize, so they
 * never move maxTextSize.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits the width, never below a
 * third of the size set in the layout; shorter text goes back to the full size.
 */
public class AutoScaleTextView extends TextView {

    private static final float MIN_SCALE = 1f / 3f;

    private float maxTextSize;
    private Paint testPaint;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before any refit, so it holds the layout's size in pixels.
        maxTextSize = getTextSize();
        // A copy, so measuring at trial sizes leaves the drawn paint alone.
        testPaint = new Paint(getPaint());
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in pixels whatever unit was passed, so the refit compares pixels with
        // pixels.
        maxTextSize = getTextSize();
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int viewWidth) {
        // onTextChanged can run inside the super constructor before testPaint is set, hence the
        // null check. A width of 0 before layout is skipped, and onSizeChanged refits later.
        if (testPaint == null || viewWidth <= 0) {
            return;
        }
        float availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        float minTextSize = maxTextSize * MIN_SCALE;
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Worked: maxTextSize 30 gives a floor of 10. Text too wide at 30 is tried at 29, 28 and
        // so on until it fits or the size is no longer above 10.
        while (size > minTextSize && testPaint.measureText(text) > availableWidth) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // Whole-pixel steps can pass the floor: with maxTextSize 31 the floor is about 10.33, the
        // loop stops at 10, and the size is raised to the floor.
        if (size < minTextSize) {
            size = minTextSize;
        }
        // Skips super.setTextSize when nothing changed, so a refit at the same size asks for no
        // new layout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change of height alone does not change how a single line fits.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
