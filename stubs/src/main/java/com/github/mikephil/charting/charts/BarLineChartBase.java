// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; holds the data, computes axis ranges, draws grid, labels, data, highlight and marker plainly with Canvas, and reports gestures (the app moves the visible window itself, the chart never zooms).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {

    protected static final String LOG_TAG = "MPAndroidChart";

    protected T mData = null;
    protected boolean mDataNotSet = true;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Highlight[] mIndicesToHighlight;
    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;
    protected MarkerView mMarkerView;
    protected boolean mDrawMarkerViews = true;
    protected OnChartGestureListener mGestureListener;
    protected String mDescription = "";
    protected boolean mDrawGridBackground = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;
    protected Paint mAxisLabelPaint;
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mLogEnabled = false;
    protected int mMaxVisibleCount = 100;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected boolean mFullScreen = false;

    private boolean mCustomViewPortEnabled = false;
    private final float[] mCustomOffsets = new float[4];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean mScaling = false;
    private float mTouchDownX;
    private float mTouchDownY;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLegend = new Legend();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mGestureListener != null && mScaleXEnabled) {
                    mGestureListener.onChartScale(detector.getScaleFactor(), 1f, BarLineChartBase.this);
                }
                return true;
            }
        });
    }

    // ---------------- data ----------------

    public void setData(T data) {
        mData = data;
        mDataNotSet = data == null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        prepareValuePxMatrix(); // as the library does: values map to pixels before the first frame is drawn
    }

    public void clear() {
        mData = null;
        mDataNotSet = true;
        mIndicesToHighlight = null;
        invalidate();
    }

    protected float getYMinOfLeftAxis() {
        return mData.getYMin(YAxis.AxisDependency.LEFT);
    }

    protected float getYMaxOfLeftAxis() {
        return mData.getYMax(YAxis.AxisDependency.LEFT);
    }

    protected void calcMinMax() {
        mXChartMin = -0.5f;
        mXChartMax = Math.max(mData.getXValCount(), 1) - 0.5f;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        calcAxisRange(mAxisLeft, getYMinOfLeftAxis(), getYMaxOfLeftAxis());
        calcAxisRange(mAxisRight, mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private void calcAxisRange(YAxis axis, float min, float max) {
        if (Float.isNaN(min) || Float.isInfinite(min) || Float.isNaN(max) || Float.isInfinite(max)) {
            min = 0f;
            max = 0f;
        }
        boolean startAtZero = axis.isStartAtZeroEnabled();
        if (startAtZero) {
            if (min < 0f && max < 0f) {
                max = 0f;
            } else if (min >= 0f) {
                min = 0f;
            }
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            float pad = max == 0f ? 1f : Math.abs(max) * 0.01f;
            max = max + pad;
            if (!startAtZero) {
                min = min - pad;
            }
            range = Math.abs(max - min);
        }
        float topSpace = range / 100f * axis.getSpaceTop();
        float bottomSpace = range / 100f * axis.getSpaceBottom();
        axis.mAxisMaximum = max + topSpace;
        axis.mAxisMinimum = (startAtZero && min == 0f) ? 0f : min - bottomSpace;
        axis.mAxisRange = Math.abs(axis.mAxisMaximum - axis.mAxisMinimum);
        axis.computeAxisValues();
    }

    // ---------------- size & offsets ----------------

    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        // The offsets are applied at once here, while the library posts the change to run after
        // the view is laid out.
        mCustomViewPortEnabled = true;
        mCustomOffsets[0] = left;
        mCustomOffsets[1] = top;
        mCustomOffsets[2] = right;
        mCustomOffsets[3] = bottom;
        calculateOffsets();
        invalidate();
    }

    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            // Only fixed 5 dp sides plus the x label height are reserved; unlike the library, y
            // label widths and the legend take no room.
            float side = Utils.convertDpToPixel(5f);
            float bottom = side;
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
                mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
                bottom += Utils.calcTextHeight(mAxisLabelPaint, "Q") + mXAxis.getYOffset();
            }
            mViewPortHandler.restrainViewPort(side, side, side, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            mViewPortHandler.setChartDimens(w, h);
            calculateOffsets();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    // ---------------- drawing ----------------

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library, no description, legend or value labels are drawn: only the grid
        // background, grid and axis lines, axis labels, the renderer's data and highlight, and
        // markers.
        super.onDraw(canvas);
        if (!mViewPortHandler.hasChartDimens()) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDataNotSet || mData == null) {
            return;
        }
        prepareValuePxMatrix();
        drawGridLines(canvas);

        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
        }
        onDrawExtraInContentRect(canvas);
        if (valuesToHighlight() && mRenderer != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clip);

        drawAxisLabels(canvas);
        drawMarkers(canvas);
        onDrawExtra(canvas);
    }

    /**
     * Drawn after everything else, outside the content clip.
     */
    protected void onDrawExtra(Canvas canvas) {
    }

    /**
     * Drawn after the data, clipped to the content rectangle.
     */
    protected void onDrawExtraInContentRect(Canvas canvas) {
    }

    private int getXLabelModulus() {
        List<String> xVals = mData.getXVals();
        if (xVals.isEmpty()) {
            return 1;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float widest = 0f;
        widest = Math.max(widest, mAxisLabelPaint.measureText(xVals.get(0)));
        widest = Math.max(widest, mAxisLabelPaint.measureText(xVals.get(xVals.size() / 2)));
        widest = Math.max(widest, mAxisLabelPaint.measureText(xVals.get(xVals.size() - 1)));
        widest += mAxisLabelPaint.measureText("h") * mXAxis.getSpaceBetweenLabels();
        float width = mViewPortHandler.contentWidth();
        if (width <= 0) {
            return 1;
        }
        return Math.max(1, (int) Math.ceil(xVals.size() * widest / width));
    }

    protected void drawGridLines(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            int modulus = getXLabelModulus();
            for (int i = 0; i < mData.getXValCount(); i += modulus) {
                float x = mLeftAxisTransformer.xValueToPixel(i);
                c.drawLine(x, content.top, x, content.bottom, mGridPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            c.drawLine(content.left, y, content.right, y, mAxisLinePaint);
        }
        drawYGrid(c, mAxisLeft, mLeftAxisTransformer, content.left);
        drawYGrid(c, mAxisRight, mRightAxisTransformer, content.right);
    }

    private void drawYGrid(Canvas c, YAxis axis, Transformer trans, float axisX) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(axis.getGridColor());
            mGridPaint.setStrokeWidth(axis.getGridLineWidth());
            for (float value : axis.mEntries) {
                float y = trans.yValueToPixel(value);
                c.drawLine(content.left, y, content.right, y, mGridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(axis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
            c.drawLine(axisX, content.top, axisX, content.bottom, mAxisLinePaint);
        }
    }

    protected void drawAxisLabels(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
            float y;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                y = content.top > textHeight ? content.top - mXAxis.getYOffset() / 2 : content.top + textHeight + 2;
            } else if (mViewPortHandler.offsetBottom() >= textHeight) {
                y = content.bottom + textHeight + (mViewPortHandler.offsetBottom() - textHeight) / 2;
            } else {
                y = content.bottom - 4;
            }
            List<String> xVals = mData.getXVals();
            int modulus = getXLabelModulus();
            for (int i = 0; i < xVals.size(); i += modulus) {
                String label = xVals.get(i);
                float width = mAxisLabelPaint.measureText(label);
                float x = mLeftAxisTransformer.xValueToPixel(i) - width / 2;
                x = Math.max(content.left, Math.min(x, content.right - width));
                c.drawText(label, x, y, mAxisLabelPaint);
            }
        }
        drawYLabels(c, mAxisLeft, mLeftAxisTransformer, true);
        drawYLabels(c, mAxisRight, mRightAxisTransformer, false);
    }

    private void drawYLabels(Canvas c, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mAxisLabelPaint.setTypeface(axis.getTypeface());
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setColor(axis.getTextColor());
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "8");
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (int i = 0; i < axis.mEntries.length; i++) {
            String text = axis.getFormattedLabel(i);
            float width = mAxisLabelPaint.measureText(text);
            float y = trans.yValueToPixel(axis.mEntries[i]) - 3;
            if (y - textHeight < content.top) {
                y = y + textHeight + 6;
            }
            float x;
            if (left) {
                x = inside ? content.left + axis.getXOffset() : content.left - axis.getXOffset() - width;
            } else {
                x = inside ? content.right - axis.getXOffset() - width : content.right + axis.getXOffset();
            }
            c.drawText(text, x, y, mAxisLabelPaint);
        }
    }

    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null || e.getXIndex() != highlight.getXIndex()) {
                continue;
            }
            float x = mLeftAxisTransformer.xValueToPixel(e.getXIndex());
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            mMarkerView.refreshContent(e, highlight);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            // kept on the side of the chart away from the highlighted x
            float posX = x > mViewPortHandler.contentRight() - mMarkerView.getWidth()
                    ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight() - mMarkerView.getWidth();
            mMarkerView.draw(canvas, posX, 0f);
        }
    }

    // ---------------- highlight & touch ----------------

    public void highlightValues(Highlight[] highs) {
        // No selection listener is told of the change, as the library's chart would do.
        mIndicesToHighlight = highs;
        invalidate();
    }

    /**
     * Highlights the value under the touch point.
     */
    public void performHighlight(MotionEvent event) {
        if (mData == null || mData.getXValCount() == 0) {
            return;
        }
        float[] pts = new float[]{event.getX(), event.getY()};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, xIndex));
        highlightValues(new Highlight[]{new Highlight(xIndex, 0)});
    }

    public void hideHighlight() {
        highlightValues(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags, pinches, taps and flings are only passed on to the gesture listener; the
        // library's touch listener would move or zoom the viewport itself, which never happens
        // here.
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        if (mScaleXEnabled || mPinchZoomEnabled) {
            mScaleGestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScaling = false;
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onDown(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScaling = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // a horizontal drag or a pinch belongs to the chart, not to a scrolling parent
                if (mScaling || Math.abs(event.getX() - mTouchDownX) > Math.abs(event.getY() - mTouchDownY)) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (!mScaling && mDragEnabled && event.getPointerCount() == 1 && mGestureListener != null) {
                    mGestureListener.onChartDragging(event, this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScaling = false;
                if (mGestureListener != null) {
                    mGestureListener.onUp(event);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // ---------------- getters & settings ----------------

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        this.mGestureListener = l;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    /**
     * Stored but never drawn, while the library draws the description inside the chart.
     */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setMaxVisibleValueCount(int count) {
        // Stored only: with no value labels drawn it limits nothing, while the library stops
        // drawing values once more than this many are visible.
        this.mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        // Here it only lets pinches reach the scale detector, which reports an x scale factor to
        // the gesture listener; the library would zoom both axes together.
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // Stored only: a double tap is still reported to the gesture listener and never zooms, as
        // it would in the library.
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        // Stored only, with no fling deceleration run and without the library's clamping of the
        // value into 0 to 0.999.
        mDragDecelerationFrictionCoef = newValue;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        // Stored only; dragging never highlights here, unlike in the library.
        mHighlightPerDragEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        if (enabled) {
            Log.d(LOG_TAG, "log enabled");
        }
    }

    /**
     * The chart never zooms itself, so there is no x scale to reset.
     */
    public void resetScaleX() {
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }
}
