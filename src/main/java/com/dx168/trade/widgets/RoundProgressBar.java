/*
 * Draws a circular progress ring whose arc grows with the current progress over a maximum, with an
 * optional filled centre disc. The constructor reads the colours, ring width, maximum, start angle
 * and initial progress from styled attributes. Setters change these values later, and onDraw reads
 * them on every redraw. Progress may reach twice the maximum: the first lap is drawn as an arc in
 * the ring colour, and the second lap as a full ring with an arc in the progress colour on top.
 */
package com.dx168.trade.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dx168.trade.R;

public class RoundProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint mPaint;

    /**
     * 圆环颜色
     */
    private int mCircleColor;

    /**
     * 圆环进度颜色
     */
    private int mCircleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int mTextColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float mTextSize;

    /**
     * 圆环的宽度
     */
    private float mRingWidth;

    /**
     * 最大进度
     */
    private int mMax;

    /**
     * 当前进度
     */
    private double mProgress;

    /**
     * 是否显示中间的进度
     */
    private boolean mTextIsDisplayable;

    /**
     * 圆弧的起始角度
     */
    private int mStartAngle;

    // 圆心和扇形背景色
    private int mCentreColor;

    // 动画累计步进值
    private int mProgressValue = 0;
    private boolean mChanged, isHasFund = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();

        // Any attribute not set in XML falls back to the default passed to its getter below.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        mCircleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_ringColor, Color.parseColor("#FFC8C8C8"));
        mCircleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_ringProgressColor, Color.parseColor("#ff5e99ef"));
        mTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_circleTextColor, Color.parseColor("#FF0000"));
        mTextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_circleTextSize, 25);
        mRingWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_ringWidth, 10);
        mMax = mTypedArray.getInteger(R.styleable.RoundProgressBar_circleMax, 100);
        mProgress = mTypedArray.getInt(R.styleable.RoundProgressBar_progressRange, 0);
        mTextIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        mStartAngle = mTypedArray.getInt(R.styleable.RoundProgressBar_startAngle, -90);
        mCentreColor = mTypedArray.getColor(R.styleable.RoundProgressBar_centreColor, Color.parseColor("#FFFFFFFF"));

        // The TypedArray must be recycled once it has been read, so every value is copied into a
        // field before this call.
        mTypedArray.recycle();
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public int getCircleProgressColor() {
        return mCircleProgressColor;
    }

    public int getMax() {
        return mMax;
    }

    public double getProgress() {
        return mProgress;
    }

    public float getRingWidth() {
        return mRingWidth;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * The centre takes both coordinates from getWidth(). The radius subtracts half the stroke so
     * the stroke's outer edge meets the view's edge: a width of 200 and a ring width of 10 give
     * centre 100 and radius 95, with the stroke spanning 90 to 100.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //整个区域的中心点
        int centre = getWidth() / 2;
        //圆环半径
        int radius = (int) (centre - mRingWidth / 2);
        // A colour of 0 is fully transparent, so the centre fill is skipped in that case.
        if (mCentreColor != 0) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(mCentreColor);
            //设置填充
            mPaint.setStyle(Paint.Style.FILL);
            //画圆心
            canvas.drawCircle(centre, centre, radius, mPaint);
        }

        //圆圈画笔
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        mPaint.setStrokeWidth(mRingWidth);//设置圆环的宽度
        mPaint.setAntiAlias(true);//消除锯齿

        //画圆环
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mCircleProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        // With no fund, a full grey ring is painted first, and the arc drawn next lies over it.
        if (!isHasFund) {
            mPaint.setColor(Color.parseColor("#FFC8C8C8"));
            canvas.drawCircle(centre, centre, radius, mPaint);
        }
        // With max 100 and start angle -90, a progress of 25 sweeps 90 degrees clockwise from the
        // top.
        if (mProgress <= mMax) {
            mPaint.setColor(mCircleColor);
            canvas.drawArc(oval, mStartAngle, (float) (mProgress * 360 / mMax), false, mPaint);  //根据进度画圆弧
        } else {
            // Past the maximum, a full ring in the ring colour marks the finished first lap, and
            // the overflow is drawn over it: a progress of 150 out of 100 sweeps 180 degrees.
            mPaint.setColor(mCircleColor);
            canvas.drawCircle(centre, centre, radius, mPaint);
            mPaint.setColor(mCircleProgressColor);
            canvas.drawArc(oval, mStartAngle, (float) ((mProgress - mMax) * 360 / mMax), false, mPaint);  //根据进度画圆弧
        }
    }

    /**
     * Only while the view is shown, this schedules one step 50 ms later. The step adds 10 to both
     * the progress and the accumulated value, wraps the progress to 0 at 360 and flips mChanged,
     * and asks for a redraw only while the accumulated value is below 540.
     */
    private void startProgress(){
        if(isShown()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgress += 10;
                    mProgressValue += 10;
                    if (mProgress >= 360) {
                        mProgress = 0;
                        mChanged = !mChanged;
                    }
                    if(mProgressValue < 360 + 180) {
                        invalidate();
                    }
                }
            }, 50);
        }
    }

    /**
     * The colour setters do not invalidate, so a new colour appears only on the next redraw.
     */
    public void setCircleColor(int circleColor) {
        this.mCircleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.mCircleProgressColor = circleProgressColor;
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setHasFund(boolean hasFund) {
        isHasFund = hasFund;
        postInvalidate();
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max) {
        // Zero passes this check.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
    }

    /**
     * 设置进度
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public void setProgress(double progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // A value above twice the maximum is ignored without an error, and the previous progress
        // stays, because onDraw draws at most two laps.
        if (progress <= mMax + mMax) {
            mProgress = progress;
            postInvalidate();
        }
    }

    public void setRingWidth(float ringWidth) {
        this.mRingWidth = ringWidth;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }
}
