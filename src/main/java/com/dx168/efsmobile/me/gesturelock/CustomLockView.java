/*
 * Draws a three-by-three grid of points on a square view and turns a finger drag into an ordered
 * list of point indices from 0 to 8, numbered row by row. onTouchEvent passes each position to
 * selectPoint, which marks every newly touched point, and on lift onFinish chooses between the
 * too-few, mismatch and accepted cases and notifies the listener. In check mode each failure
 * lowers errorTimes. A failure paints the path in the error color, and clearRunnable wipes it
 * after CLEAR_DELAY unless a new touch cancels the clear first.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格手势锁
 * status 0: 设置手势, 画完(至少4个点)后回调onComplete
 * status 1: 验证手势, 与setmIndexs的密码比较, 不一致时剩余次数减一并回调onError, 点数不足回调onTooLess(同样计为一次错误)
 */
public class CustomLockView extends View {

    public static final int STATUS_SET = 0;
    public static final int STATUS_CHECK = 1;
    /**
     * 最少连接的点数
     */
    public static final int MIN_POINTS = 4;
    // 错误状态保留的时间
    private static final long CLEAR_DELAY = 600;

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_CHECK = Color.parseColor("#3D8AF7");
    private static final int COLOR_ERROR = Color.parseColor("#F04848");

    /**
     * Index i sits at column i % 3 and row i / 3, so index 4 is the center point.
     */
    private GestureLockPoint[] points = new GestureLockPoint[9];
    /**
     * The selection order is the password; each point appears at most once because only points in
     * STATE_NORMAL can be selected.
     */
    private List<GestureLockPoint> selectedPoints = new ArrayList<>();
    private float radius;
    /**
     * The last finger position, used to draw the trailing segment from the last selected point
     * while the finger moves.
     */
    private float moveX, moveY;
    private boolean isMoving = false;

    // 已保存的手势密码
    private int[] mIndexs;
    /**
     * Counts remaining attempts, not errors made; callers replace it with the stored count through
     * setErrorTimes.
     */
    private int errorTimes = LockUtil.MAX_ERROR_TIMES;
    private int status = STATUS_SET;
    // 是否显示手势轨迹
    private boolean isShow = true;
    private boolean canTouch = true;
    private boolean isError = false;

    private OnCompleteListener onCompleteListener;
    private Paint paint;
    private Runnable clearRunnable = new ClearRunnable();

    public CustomLockView(Context context) {
        super(context);
        init();
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < points.length; i++) {
            points[i] = new GestureLockPoint();
            points[i].index = i;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each point is centered in a third of the side, with a radius of a quarter cell; for a
        // 600 px view the cell is 200, the radius 50, and point 5 sits at (500, 300).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 4f;
        for (int i = 0; i < points.length; i++) {
            points[i].x = cell * (i % 3) + cell / 2;
            points[i].y = cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All lines share one color: the error color while a failure is shown, otherwise the check
        // color.
        int lineColor = isError ? COLOR_ERROR : COLOR_CHECK;
        // With isShow false, neither lines nor highlighted points are drawn, so the path stays
        // hidden and every point looks normal.
        if (isShow && selectedPoints.size() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 6);
            paint.setColor(lineColor);
            for (int i = 1; i < selectedPoints.size(); i++) {
                GestureLockPoint from = selectedPoints.get(i - 1);
                GestureLockPoint to = selectedPoints.get(i);
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
            // While the finger is down, a segment follows it from the last selected point.
            if (isMoving) {
                GestureLockPoint last = selectedPoints.get(selectedPoints.size() - 1);
                canvas.drawLine(last.x, last.y, moveX, moveY, paint);
            }
        }
        for (GestureLockPoint point : points) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring stroke is half the line stroke; with a radius of 50 that is about 4.2 px
            // against 8.3 px.
            paint.setStrokeWidth(radius / 12);
            int color = COLOR_NORMAL;
            if (isShow && point.state == GestureLockPoint.STATE_CHECK) {
                color = COLOR_CHECK;
            } else if (isShow && point.state == GestureLockPoint.STATE_CHECK_ERROR) {
                color = COLOR_ERROR;
            }
            paint.setColor(color);
            canvas.drawCircle(point.x, point.y, radius, paint);
            // Selected points also get a filled center one third of the radius.
            if (color != COLOR_NORMAL) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x, point.y, radius / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed while disabled, so they don't fall through to views below.
        if (!canTouch) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any pending delayed clear and starts from an empty
                // selection, so a quick retry isn't wiped by the previous failure's clear.
                removeCallbacks(clearRunnable);
                clearSelected();
                isMoving = true;
                selectPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                selectPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP evaluates the gesture, while ACTION_CANCEL discards it without
                // notifying the listener or counting an attempt.
                isMoving = false;
                onFinish();
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                clearSelected();
                break;
            default:
                break;
        }
        // Stored after the action is handled so the onDraw triggered by invalidate draws the
        // trailing segment to the current finger position.
        moveX = x;
        moveY = y;
        invalidate();
        return true;
    }

    private void selectPoint(float x, float y) {
        for (GestureLockPoint point : points) {
            // Only the first unselected point within the radius is taken per event, and a point is
            // added only when the touch lands on it, not when a line crosses it.
            if (point.state == GestureLockPoint.STATE_NORMAL
                    && Math.hypot(point.x - x, point.y - y) <= radius) {
                point.state = GestureLockPoint.STATE_CHECK;
                selectedPoints.add(point);
                return;
            }
        }
    }

    /**
     * 手指抬起: 点数不足, 设置手势, 或与已保存的密码比较
     */
    private void onFinish() {
        if (selectedPoints.isEmpty()) {
            return;
        }
        // Example: a Z shape drawn from the top-left gives 0, 1, 2, 4, 6, 7, 8.
        int[] indexs = new int[selectedPoints.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = selectedPoints.get(i).index;
        }
        // A short gesture costs an attempt only in check mode, but in both modes it shows the
        // error and calls onTooLess instead of onError.
        if (indexs.length < MIN_POINTS) {
            if (status == STATUS_CHECK) {
                errorTimes--;
            }
            showError();
            if (onCompleteListener != null) {
                onCompleteListener.onTooLess();
            }
        } else if (status == STATUS_CHECK && !Arrays.equals(indexs, mIndexs)) {
            errorTimes--;
            showError();
            if (onCompleteListener != null) {
                onCompleteListener.onError();
            }
        } else {
            // Success clears the grid at once with no delay; in set mode every gesture of at least
            // MIN_POINTS points ends here.
            clearSelected();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(indexs);
            }
        }
    }

    private void showError() {
        isError = true;
        for (GestureLockPoint point : selectedPoints) {
            point.state = GestureLockPoint.STATE_CHECK_ERROR;
        }
        invalidate();
        // The error drawing stays until clearRunnable runs, unless ACTION_DOWN removes the
        // callback first.
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    private void clearSelected() {
        isError = false;
        for (GestureLockPoint point : points) {
            point.state = GestureLockPoint.STATE_NORMAL;
        }
        selectedPoints.clear();
    }

    /**
     * 剩余可输入次数
     */
    public int getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    /**
     * 是否响应手势输入
     */
    public void isTouch(boolean canTouch) {
        this.canTouch = canTouch;
        // Disabling also wipes any partial or error drawing immediately.
        if (!canTouch) {
            clearSelected();
            invalidate();
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * 是否显示手势轨迹
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        invalidate();
    }

    /**
     * STATUS_SET(0) 或 STATUS_CHECK(1)
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 验证时比较的密码
     */
    public void setmIndexs(int[] mIndexs) {
        // Compared with Arrays.equals in onFinish; the array reference is stored as given.
        this.mIndexs = mIndexs;
    }

    private class ClearRunnable implements Runnable {
        @Override
        public void run() {
            clearSelected();
            invalidate();
        }
    }

    public interface OnCompleteListener {
        void onComplete(int[] indexs);

        void onError();

        void onTooLess();
    }
}
