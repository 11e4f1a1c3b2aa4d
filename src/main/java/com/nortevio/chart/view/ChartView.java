/*
 * Provides the base ViewGroup for the charts: it holds the data, paints, axis renderer and
 * viewport, maps between point indices, values and pixels, and turns touches into highlight
 * callbacks. The constructor reads XML attributes, then init builds the paints and calls the
 * subclass hook createAxisRender while the subclass's own constructor body has not yet run. onDraw
 * either paints the background (and optionally an empty hint) or, once the axis range is
 * calculated, draws the axis lines, then drawChart, then drawExtra inside one scaled and
 * translated canvas state. A GestureDetector turns a long press into highlight mode, feeds moves
 * to the listener while that mode lasts, ends it on a single tap, and forwards double taps.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.interfaces.ChartViewInterface;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.ChartData;
import com.nortevio.chart.renderer.AxisRenderer;
import com.nortevio.chart.renderer.HighLightTimestampRenderer;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.util.ViewPortHandler;

/**
 * Subclasses must supply createAxisRender, drawChart and drawHighlight, and may override
 * shouldDraw and drawExtra.
 */
public abstract class ChartView<T extends ChartData> extends ViewGroup implements ChartViewInterface {

    private final String TAG = getClass().getSimpleName();

    public interface ChartGestureListener {

        void showHighlight(MotionEvent event);

        void onDoubleClick();

        void hideHighlight();
    }


    protected int marketType;

    /**
     * Theme colours are copied from ThemeConfig when the view is constructed, and init passes them
     * to the paint and axis renderer.
     */
    private int backgroundColor = ThemeConfig.themeConfig.kline.background;
    private int gridColor = ThemeConfig.themeConfig.kline.grid_color;

    private int borderColor = ThemeConfig.themeConfig.kline.border_color;

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // Unlike the grid colour setter, this also pushes the colour to the existing axis
        // renderer.
        axisRenderer.setBorderColor(borderColor);
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    protected Paint chartLinePaint;
    protected Paint paint;
    protected Paint highlightPaint;
    protected T data;
    protected Path path = new Path();
    protected AxisRenderer axisRenderer;
    protected ViewPortHandler viewPortHandler;
    /**
     * A null value means no highlight; subclasses replace it from showHighlight and hideHighlight
     * clears it.
     */
    public AvgHighlight highlight;
    protected HighLightTimestampRenderer timestampRenderer;

    /**
     * True from a long press until the next single tap up, and gates the showHighlight calls made
     * on move events.
     */
    private boolean showingHighlight;

    private Paint textPaint;
    private boolean drawEmptyHint; // 是否绘制提示
    private String hintColor = "#ffb3b3b3";
    private String emptyHint = "网络不给力";
    private float hintTextSize = 22;

    /**
     * 内容区域
     */
    protected RectF contentRect = new RectF();

    protected float scaleFactor = 1.0f;

    private static final int DOUBLE_CLICK_PERIOD = 500;

    private int clickCount = 0;

    private long firClickTime = 0;
    private long secClickTime = 0;

    private long downTime = 0;
    private long upTime = 0;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before init so that drawEmptyHint is known.
        initAttrs(attrs, defStyle);
        init();
        setWillNotDraw(false);
    }

    protected void init() {
        paint = new Paint();
        paint.setColor(backgroundColor);

        chartLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setStrokeWidth(2);

        // This runs inside the superclass constructor, so createAxisRender must not rely on
        // subclass fields, which are still unset here.
        axisRenderer = createAxisRender();
        axisRenderer.setBorderColor(borderColor);
        axisRenderer.setLineColor(gridColor);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(2);
        highlightPaint.setColor(Color.WHITE);

        timestampRenderer = new HighLightTimestampRenderer(this);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(hintColor));
        textPaint.setStrokeWidth(3);
        // The hint text size of 22 is treated as dp and converted to pixels.
        textPaint.setTextSize(DeviceUtil.dp2px(getResources(), hintTextSize));

        viewPortHandler = new ViewPortHandler();

        // The left inset is 5 and the bottom inset reserves the bottom axis label height, so the
        // labels sit below the content area.
        setViewPortOffsets(5, 0, 0, axisRenderer.getBottomLabelHeight());
    }

    public void setViewPortOffsets(final float left, final float top,
                                   final float right, final float bottom) {
        Log.d(TAG, "===setViewPortOffsets===");
        viewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    public void setHighLightColor(int color) {
        highlightPaint.setColor(color);
    }

    protected abstract AxisRenderer createAxisRender();

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally so that it is released even if the attribute read
        // throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ChartView, defStyleAttr, 0);

        try {
            drawEmptyHint = typedArray.getBoolean(R.styleable.ChartView_drawEmptyHint, false);
        } finally {
            typedArray.recycle();
        }
    }

    public void setBackgroundPaint(int color) {
        // This only stores the colour; prepareCanvas applies it to the paint on the next chart
        // draw.
        backgroundColor = color;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        // Marking the axis as not calculated makes the next onDraw recompute its range for the new
        // data before anything is drawn.
        axisRenderer.setNotCalculated();
        postInvalidate();
    }

    public float getContentWidth() {
        return viewPortHandler.contentWidth();
    }

    public float getCellWidth() {
        // The width is split into cells between vertical grid lines, for example content width 300
        // with 5 lines gives 4 cells of 75.
        return viewPortHandler.contentWidth() / (axisRenderer.getVerticalLinesNumber() - 1);
    }

    public float getCellHeight() {
        return getContentHeight() / (axisRenderer.getHorizontalLinesNumber() - 1);
    }

    public float getContentHeight() {
        return viewPortHandler.contentHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child receives this view's own bounds in parent coordinates, so children
            // overlap and fill the same area.
            child.layout(l, t, r, b);
        }
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        if (!shouldDraw()) {
            float hlfSize = getWidth() * scaleFactor;
            float rgtSize = getHeight() * scaleFactor;
            canvas.drawRect(0, 0, hlfSize, rgtSize, paint);
            // The hint is drawn only when the drawEmptyHint XML attribute is true, centred in the
            // scaled size.
            if (drawEmptyHint) {
                drawEmptyHint(canvas, hlfSize, rgtSize);
            }
        } else {
            if (!axisRenderer.isCalculated()) {
                axisRenderer.calculate();
            }
            drawAxisAndChart(canvas);
        }
    }

    public void drawEmptyHint(Canvas canvas, float w, float h) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(emptyHint, w / 2, h / 2, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "===onSizeChanged===");
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes of zero, or 10000 and above, are ignored, so the viewport keeps its previous
        // dimensions.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewPortHandler.setCanvasDimens(w, h);
        }
    }

    protected boolean shouldDraw() {
        return data != null;
    }

    protected void prepareCanvas(Canvas canvas) {
        paint.setColor(backgroundColor);
    }

    protected void drawAxisAndChart(Canvas canvas) {
        prepareCanvas(canvas);
        // 缩放
        canvas.save();
        // Scaling comes before the translate, so the viewport offsets are themselves scaled; the
        // top offset is additionally multiplied by scaleFactor.
        canvas.scale(scaleFactor, scaleFactor);
        canvas.drawRect(0, 0, getWidth() * scaleFactor, getHeight() * scaleFactor, paint);
        canvas.translate(viewPortHandler.offsetLeft(), viewPortHandler.offsetTop() * scaleFactor);

        axisRenderer.drawAxisLines(canvas);
        drawChart(canvas);
        drawExtra(canvas);
        // restore undoes both the scale and the translate, so the next draw starts from an
        // untouched canvas.
        canvas.restore();
    }

    protected abstract void drawChart(Canvas canvas);


    protected void drawExtra(Canvas canvas) {
        drawHighlight(canvas);
    }

    public void clear() {
        // With data null, shouldDraw fails and onDraw paints only the background and optional
        // hint.
        data = null;
        axisRenderer.setNotCalculated();
        postInvalidate();
    }


    public float computePx(int xIndex) {
        int totalPoints = axisRenderer.getTotalPointsOfBottomAxis();
        // The step is the full view width divided by the number of gaps; for example, width 480
        // with 241 points gives a step of 2, so index 60 maps to 120. With a single point, this is
        // a float division by zero.
        float px = (float) getWidth() / (float) (totalPoints - 1) * xIndex;
        return px;
    }

    protected float computePy(float val) {
        // The axis maximum maps to 0 and the minimum to the content height; for example, max 10,
        // min 8 and height 200 put value 9 at 100.
        float py = (axisRenderer.getMax() - val) / (axisRenderer.getMax() - axisRenderer.getMin()) * viewPortHandler.contentHeight();
        return py;
    }


    protected int computeXIndex(float px) {
        int totalPoints = axisRenderer.getTotalPointsOfBottomAxis();
        // This reverses computePx with truncation toward zero, so with a step of 2, x 121 gives
        // index 60 and x 1.5 gives index 0.
        int xIndex = (int) (px / ((float) getWidth() / (float) (totalPoints - 1)));
        return xIndex;
    }

    public abstract void drawHighlight(Canvas canvas);

    public void hideHighlight(){
        highlight = null;
        invalidate();
    }

    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (chartGestureListener != null) {
                chartGestureListener.onDoubleClick();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets onTouchEvent report the press as consumed, so the
            // view keeps receiving the move and up events.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The guard stops repeated long presses from re-entering highlight mode; move events
            // refresh the highlight afterwards.
            if(!showingHighlight) {
                showingHighlight = true;
                if (chartGestureListener != null) {
                    chartGestureListener.showHighlight(e);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (showingHighlight) {
                showingHighlight = false;
                if (chartGestureListener != null) {
                    chartGestureListener.hideHighlight();
                }
            }
            return super.onSingleTapUp(e);
        }
    });

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // The detector sees every event first; its result decides whether the event counts as
        // consumed.
        boolean retVal = gestureDetector.onTouchEvent(event);

        int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_MOVE) {
            // While in highlight mode, each move re-sends the event, so the highlight follows the
            // finger.
            if (showingHighlight && chartGestureListener != null) {
                chartGestureListener.showHighlight(event);
            }
            // Any move clears the manual click counters and their timestamps.
            if (clickCount != 0) {
                clickCount = 0;
                firClickTime = 0;
                secClickTime = 0;
            }
        }
        return retVal || super.onTouchEvent(event);

    }


    private ChartGestureListener chartGestureListener;

    public void setChartGestureListener(ChartGestureListener chartGestureListener) {
        this.chartGestureListener = chartGestureListener;
    }
}
