/*
 * Draws a horizontal bar split into a left and a right coloured rectangle by a share between 0 and
 * 1, with each side's percentage printed inside its end. Size, padding, colours and decimal places
 * come from XML attributes with built-in defaults. refreshPercent sets the left share, derives the
 * right as its complement and triggers a redraw, which onDraw turns into pixel positions and
 * percent strings.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.chart.R;

import java.text.NumberFormat;

public class LSPBarView extends View {
    // 内部文字离矩形的间隔
    private int mInnerTextPadding;
    // 内部文字的大小
    private int mInnerTextSize;
    // 矩形的最小宽度
    private int mMinimumWidth;
    // 左边的颜色
    private int mColorLeft;
    // 右边的颜色
    private int mColorRight;
    // 小数位数
    private int mDecimals;

    /**
     * Both shares start at 0.5, so a bar that has never been refreshed shows two equal halves.
     */
    private double mPercentLeft = 0.5;
    private double mPercentRight = 0.5;

    private Paint mTextPaint;
    private Paint mBarPaint;

    public LSPBarView(Context context) {
        this(context, null);
    }

    public LSPBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSPBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LSPBarView);
        // A view made in code passes null attrs; obtainStyledAttributes then gives these defaults.
        mInnerTextPadding = typedArray.getDimensionPixelSize(R.styleable.LSPBarView_innerTextPadding, 3);
        mInnerTextSize = typedArray.getDimensionPixelSize(R.styleable.LSPBarView_innerTextSize, 36);
        mMinimumWidth = typedArray.getDimensionPixelSize(R.styleable.LSPBarView_minimumWidth, 3);
        mColorLeft = typedArray.getColor(R.styleable.LSPBarView_colorLeft, 0xFFFF0000);
        mColorRight = typedArray.getColor(R.styleable.LSPBarView_colorRight, 0xFF00FF00);
        mDecimals = typedArray.getInteger(R.styleable.LSPBarView_decimals, 0);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mInnerTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);

        mBarPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();

        final int barViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The split point is the left padding plus the left share of the inner width, truncated by
        // the int cast; width 200 with padding 10 on each side and share 0.3 gives 10 + (int)(180
        // * 0.3) = 64.
        final int middle = getPaddingLeft() + (int) (barViewWidth * mPercentLeft);

        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();

        mBarPaint.setColor(mColorLeft);
        canvas.drawRect(left, top, middle, bottom, mBarPaint);

        mBarPaint.setColor(mColorRight);
        canvas.drawRect(middle, top, right, bottom, mBarPaint);

        // The percent format multiplies by 100 and follows the default locale; with mDecimals 1, a
        // share of 0.3 prints as 30.0%.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(mDecimals);
        numberFormat.setMinimumFractionDigits(mDecimals);

        String strLeftPercent = numberFormat.format(mPercentLeft);
        String strRightPercent = numberFormat.format(mPercentRight);

        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Centres the text around half of the bottom edge; with bottom 40, descent 5, fontMetrics
        // bottom 6 and top -22 the baseline is 20 - 5 + 28/2 = 29.
        int baseline = bottom / 2 - fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        canvas.drawText(strLeftPercent, left + mInnerTextPadding, baseline, mTextPaint);
        // The right label is right-aligned by subtracting its measured width, so it ends
        // mInnerTextPadding pixels inside the bar's right edge.
        canvas.drawText(strRightPercent, right - mInnerTextPadding - mTextPaint.measureText(strRightPercent), baseline, mTextPaint);
    }

    public void refreshPercent(double percentLeft) {
        // A negative share keeps the previous value; values above 1 are taken as given, which
        // makes the right share negative.
        mPercentLeft = percentLeft < 0 ? this.mPercentLeft : percentLeft;
        mPercentRight = 1 - mPercentLeft;
        invalidate();
    }
}
