/*
 * Draws a horizontal progress line with a rounded, filled label box showing the percentage. XML
 * attributes supply colours, text size, line width, the initial text, max and progress; max falls
 * back to 100 when it is not positive, and progress is clamped to max. setProgress clamps the new
 * value, rebuilds the label as a bullet followed by the percentage, and redraws. onDraw draws the
 * line from the left padding to the progress position, then the box starting where the line ends
 * (shifted left if it would pass the right padding), then the label inside the box.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dx168.efsmobile.R;

import java.text.DecimalFormat;

public class TradePlanProgressView extends View {

    private final static int DEFAULT_PROGRESS = 0;
    private final static int DEFAULT_MAX = 100;

    private static final int DEFAULT_COLOR = Color.parseColor("#e93030");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_LINE_HEIGHT = 4;
    private static final String DEFAULT_QUOTE = "•";

    private Paint paint;
    private Paint textPaint;
    private Paint bgHintPaint;
    private String text = "";
    private int progress; //进度
    private int max;
    private int strokeWidth;
    /**
     * Keeps at most two decimals and drops trailing zeros; for example, 1 of 3 formats as 33.33
     * and 50 of 100 as 50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.##");
    public TradePlanProgressView(Context context) {
        this(context, null);
    }

    public TradePlanProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradePlanProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TradePlanProgressView);
        int lineColor = typedArray.getColor(R.styleable.TradePlanProgressView_tp_progress_line_color, DEFAULT_COLOR);
        int bgHintColor = typedArray.getColor(R.styleable.TradePlanProgressView_tp_progress_bg_hint_color, DEFAULT_COLOR);
        int textColor = typedArray.getColor(R.styleable.TradePlanProgressView_tp_progress_text_color, DEFAULT_TEXT_COLOR);
        // A missing attribute leaves the default unconverted, so it is used as raw pixels: 14 px
        // text here and a 4 px line below.
        int textSize = (int) typedArray.getDimension(R.styleable.TradePlanProgressView_tp_progress_text_size, DEFAULT_TEXT_SIZE);
        // This is null when the attribute is absent; it is replaced with an empty string so
        // getTextBounds in onDraw always has a string to measure.
        text = typedArray.getString(R.styleable.TradePlanProgressView_tp_progress_text);
        if (text == null) {
            text = "";
        }
        strokeWidth = (int) typedArray.getDimension(R.styleable.TradePlanProgressView_tp_progress_line_width, DEFAULT_LINE_HEIGHT);
        max = typedArray.getInteger(R.styleable.TradePlanProgressView_tp_progress_max, DEFAULT_MAX);
        progress = typedArray.getInteger(R.styleable.TradePlanProgressView_tp_progress, DEFAULT_PROGRESS);
        typedArray.recycle();

        // A positive max keeps the divisions in setProgress and getProgressWidth off a zero
        // divisor.
        if (max <= 0) {
            max = DEFAULT_MAX;
        }
        if (progress > max) {
            progress = max;
        }

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        bgHintPaint = new Paint();
        bgHintPaint.setColor(bgHintColor);
        bgHintPaint.setStyle(Paint.Style.FILL);
        bgHintPaint.setStrokeCap(Paint.Cap.ROUND);
        bgHintPaint.setStrokeJoin(Paint.Join.ROUND);
        bgHintPaint.setDither(true);
        bgHintPaint.setAntiAlias(true);

    }

    public void setMax(int max) {
        // Only stores the value; call it before setProgress, which clamps and formats against the
        // current max.
        this.max = max > 0 ? max : DEFAULT_MAX;
    }

    public void setProgress(int progress) {
        if (progress > max){
            this.progress = max;
        } else {
            this.progress = progress;
        }
        // For example, progress 1 of max 3 gives the label "• 33.33%".
        text = DEFAULT_QUOTE + " " + decimalFormat.format(this.progress * 100d / max) + "%";
        invalidate();
    }

    private int getProgressWidth() {
        // Scales the content width by progress over max and truncates: 50 of 100, with width 400
        // and 20 px padding on each side, gives 180 px.
        return (int) ((progress * 1.0) / (max * 1.0) * (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int paddintLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int startX = paddintLeft;
        int startY = paddingTop;
        int validWidth = width - paddingRight - paddintLeft;
        int validHeight = height - paddingTop - paddingBottom;

        int progressWidth = getProgressWidth();

        // The line runs across the vertical middle of the content area and has zero length at
        // progress 0.
        canvas.drawLine(startX, startY + validHeight / 2, startX + progressWidth, startY + validHeight / 2, paint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Using half the content height as both radii gives the box pill-shaped ends.
        int radiusY = validHeight / 2;
        int radiusX = radiusY;
        RectF r1 = new RectF();
        r1.left = startX + progressWidth;
        r1.top = startY;
        // The box is the text width plus one radius wide; half a radius of that pads the text on
        // its left.
        r1.right = r1.left + bounds.width() + radiusX;
        r1.bottom = startY + validHeight;
        // Keeps the box inside the right padding; with startX 20, validWidth 360, progressWidth
        // 350, text width 60 and radius 10, the right edge 440 becomes 380 and the left edge 310.
        if (r1.right > (startX + validWidth)) {
            r1.right = startX + validWidth;
            r1.bottom = startY + validHeight;
            r1.left = r1.right - bounds.width() - radiusX;
            r1.top = startY;
        }
        canvas.drawRoundRect(r1, radiusX, radiusY, bgHintPaint);

        // Centres the text in the full measured height, ignoring padding; fontMetrics.top is
        // negative, so subtracting it moves the baseline down from the top of the centred text.
        int baseline = (int) ((this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
        canvas.drawText(text, r1.left + radiusX / 2, baseline, textPaint);
    }
}
