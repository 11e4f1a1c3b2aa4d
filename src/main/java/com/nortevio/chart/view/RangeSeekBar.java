/*
 * Custom View that draws a track and one thumb, converting between integer values and x positions
 * with valueToX and xToValue. Touches move the thumb through moveThumb, which stores the value,
 * redraws and decides whether to call the listener; setSelectedMaxValue sets the value from code
 * without notifying. The min reported to the listener is always absoluteMinValue.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.R;

/**
 * A seek bar with one thumb choosing a whole value between absoluteMinValue and absoluteMaxValue
 * (attributes, default 1 and 100); the chosen value is the "selected max value" and the min value
 * stays the absolute min.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private int absoluteMinValue = 1;
    private int absoluteMaxValue = 100;
    private int selectedMaxValue = 1;
    /**
     * When false, only the release notifies. When true, every down or move that changes the value
     * notifies.
     */
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0);
            try {
                absoluteMinValue = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, absoluteMinValue);
                absoluteMaxValue = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, absoluteMaxValue);
            } finally {
                a.recycle();
            }
        }
        // The thumb starts at the minimum, after the attributes have set it.
        selectedMaxValue = absoluteMinValue;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        activePaint.setColor(Color.parseColor("#ff3b9be5"));
        activePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
    }

    public void setSeekBarLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedMaxValue(T value) {
        // Clamped into the absolute range without notifying, so 150 with the default range becomes
        // 100.
        selectedMaxValue = Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value.intValue()));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        return (T) Integer.valueOf(selectedMaxValue);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        return (T) Integer.valueOf(absoluteMinValue);
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float valueToX(int value) {
        float left = getPaddingLeft() + thumbRadius();
        // The track runs between insets of one thumb radius inside the padding, so the thumb never
        // pokes out at either end.
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // The range is at least 1, so equal min and max place the thumb at the left end instead of
        // dividing by zero.
        int range = Math.max(absoluteMaxValue - absoluteMinValue, 1);
        return left + width * (value - absoluteMinValue) / range;
    }

    private int xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // Before layout the width is 0 or less; keeping the current value avoids a divide by zero.
        if (width <= 0) {
            return selectedMaxValue;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - left) / width));
        // With range 1 to 100, a touch 40% along the track gives 1 + round(0.4 * 99) = 41. Touches
        // beyond either end clamp to min or max.
        return absoluteMinValue + Math.round(ratio * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus 4 dp plus padding; at density 2 with no padding
        // that is 40 px.
        int height = (int) (thumbRadius() * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float start = valueToX(absoluteMinValue);
        float end = valueToX(absoluteMaxValue);
        float thumb = valueToX(selectedMaxValue);
        canvas.drawLine(start, y, end, y, linePaint);
        // The grey full track is drawn first, then the active colour from the start to the thumb,
        // then the thumb on top.
        canvas.drawLine(start, y, thumb, y, activePaint);
        canvas.drawCircle(thumb, y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once the thumb is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(event.getX(), notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX(), notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_UP:
                // Release always passes notify true, but moveThumb still skips the call when
                // notifyWhileDragging is on and the value did not change.
                moveThumb(event.getX(), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps the value reached so far without notifying.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x, boolean notify) {
        int value = xToValue(x);
        boolean changed = value != selectedMaxValue;
        selectedMaxValue = value;
        invalidate();
        // With notifyWhileDragging off, the release notifies even if the value is unchanged.
        if (notify && (changed || !notifyWhileDragging) && listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
