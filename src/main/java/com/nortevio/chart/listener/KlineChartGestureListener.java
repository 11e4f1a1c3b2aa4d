/*
 * Turns chart touch gestures into a window of data indices, from startIndex to endIndex, and
 * pushes that window to registered observers. A pinch recomputes how many items fit on one page. A
 * drag turns finger travel into whole-item shifts, keeps the window inside the data, and asks the
 * paging listener for older or newer data near either end. A long press starts highlight mode:
 * drags then move the highlight instead of the window, and scaling is ignored until a single tap
 * ends it. Call initDataSize before any gesture, and call a fix method whenever data is added, so
 * the indices stay in line with the data.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;

import org.joda.time.DateTime;

public class KlineChartGestureListener implements OnChartGestureListener {
    private static final String TAG = "KlineGestureListener";



    public static final int DEFAULT_DATA_NUMBER = 66;

    private static final int MAX_DATA_NUMBER_ONE_PAGE = 160; // 最多显示160个数据

    private static final int MIN_DATA_NUMBER_ONE_PAGE = 20; // 最少显示20个数据

    private static final int INDEX_TO_QUERY_HISTORY = 50; // 当开始索引开始领近50时查历史

    public static final String GESTURE_SCALE = "scale";

    public static final String GESTURE_DRAG = "drag";


    private int dataSize;

    /**
     * Number of items one page should show. initDataSize resets it, onChartScale derives it from
     * the pinch, and setStartIndex derives it from endIndex minus startIndex.
     */
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;

    /**
     * Observers receive this pair as the visible window; the gesture code keeps startIndex at zero
     * or above and endIndex at dataSize or below.
     */
    private int startIndex; // 开始索引
    private int endIndex; // 结束索引

    /**
     * True from a long press until the next single tap.
     */
    private boolean showingHighlight;

    /**
     * Where the current touch went down; an x of zero counts as no touch in progress, and onUp
     * resets it to that.
     */
    private PointF startPoint = new PointF();

    /**
     * Finger travel already turned into window shifts during this drag, so each later event only
     * handles the new travel.
     */
    private float movedPx = 0;



    private final GestureObservable observable;
    private OnPagingListener pagingListener = OnPagingListener.EMPTY;
    private Handler handler;
    private boolean isPortrait;
    public KlineChartGestureListener() {
        observable = new GestureObservable();
    }

    public KlineChartGestureListener(Handler handler) {
        this.handler = handler;
        observable = new GestureObservable();
    }

    public KlineChartGestureListener(Handler handler, boolean isPortrait) {
        this.handler = handler;
        this.isPortrait = isPortrait;
        observable = new GestureObservable();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        if (!showingHighlight) {
            showingHighlight = true;
            performHighlight(me);
        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        if(handler != null){
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (showingHighlight) {
            showingHighlight = false;
            hideHighlight();
        }
        if(handler != null){
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(float scaleX, float scaleY, BarLineChartBase chart) {
        if (!showingHighlight) {
            DataRenderer renderer = chart.getRenderer();
            float xDistanceBetweenData = renderer.xDistanceBetweenData() * scaleX;
            float contentWith = chart.getViewPortHandler().contentWidth();
            // Example: with 1000 px of content, 10 px between items and scaleX 2, each item takes
            // 20 px, 1000/20 gives 50, and the clamp to 20..160 keeps 50.
            dataNumberOnePage = (int) Math.ceil(Math.min(Math.max(contentWith / xDistanceBetweenData, MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));
            // At the very start the window keeps its left edge and resizes to the right; anywhere
            // else it keeps its right edge.
            if (startIndex == 0) {
                endIndex = limitEndIndex(startIndex + dataNumberOnePage);
            } else {
                startIndex = limitStartIndex(endIndex - dataNumberOnePage);
            }
            updateChart(GESTURE_SCALE);
        }
    }

    @Override
    public void onChartDragging(MotionEvent event, BarLineChartBase chart) {
        if (showingHighlight) {
            performHighlight(event);
            return;
        }
        boolean isTouched = startPoint.x != 0;
        if (!isTouched) {
            return;
        }
        DataRenderer renderer = chart.getRenderer();
        float xDistanceBetweenData = renderer.xDistanceBetweenData();
        Log.d(TAG, "===onChartDragging, xDistanceBetweenData:" + xDistanceBetweenData);
        float movingXPx = startPoint.x - event.getX() - movedPx;
        float scaledMovingXPx = movingXPx * chart.getScaleX();
        // The window does not move until the scaled travel reaches one item spacing, so small
        // jitters are ignored.
        boolean canDrag = !(Math.abs(scaledMovingXPx) < xDistanceBetweenData);
        if (canDrag) {
            movedPx += movingXPx;
            // Example: spacing 10 px, scale 1, finger moved right 25 px: movingXPx is -25, so
            // moved is 2 and startIndex falls by 2, toward older data.
            int moved = (int) (-scaledMovingXPx / xDistanceBetweenData);
            onDrag(moved, chart);
        }
    }

    private void onDrag(int moved, BarLineChartBase chart) {
        float[] pixels = new float[]{0, 0};
        pixels[0] = chart.getViewPortHandler().getChartWidth();
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pixels);
        // Turning the chart's full pixel width into an x value gives how many items fit on screen.
        int maxDataCount = (int) pixels[0] + 1;

        int minDataCount;
        // Integer division rounds down first: with maxDataCount 66, portrait gives 66/4*3 = 48 and
        // landscape gives 66/6*5 = 55.
        if (isPortrait) {
            minDataCount = maxDataCount / 4 * 3;
        } else {
            minDataCount = maxDataCount / 6 * 5;
        }
        int newStartIndex = startIndex - moved;
        // The end is the start plus one screen of items, or fewer when the data runs out first.
        int newEndIndex = Math.min(dataSize - newStartIndex, maxDataCount) + newStartIndex;
        Log.d(TAG, String.format("===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d, time:%s", startIndex, endIndex, moved, newStartIndex, newEndIndex, DateTime.now().toString()));
        // This runs on every drag step that lands within the first fifty items, so the listener
        // can be asked for history many times.
        if (newStartIndex <= INDEX_TO_QUERY_HISTORY) {
            if (pagingListener != null) {
                pagingListener.onQueryHistory();
            }
        }
        // Past the oldest item, the window snaps to zero and takes its width from the page size
        // instead of the screen width.
        if (newStartIndex < 0) {
            newStartIndex = 0;
            newEndIndex = limitEndIndex(newStartIndex + dataNumberOnePage);
        }

        if (newEndIndex > dataSize) {
            newEndIndex = dataSize;
            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }
        }

        // When the window touches the newest item, the start is pulled back so at least
        // minDataCount items show, but never below zero.
        if (newEndIndex == dataSize) {
            // 可以看到的数据少了，需要修正
            if (newEndIndex - newStartIndex < minDataCount) {
                newStartIndex = limitStartIndex(newEndIndex - minDataCount);
            }
        }
        // The new indices are stored before updateChart, because the observable reads these fields
        // when it notifies.
        startIndex = newStartIndex;
        endIndex = newEndIndex;
        Log.d(TAG, "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex);
        updateChart(GESTURE_DRAG);
    }

    private int limitEndIndex(int end) {
        return Math.min(end, dataSize);
    }

    private int limitStartIndex(int start) {
        // >= 0;
        return Math.max(start, 0);
    }

    @Override
    public void onDown(MotionEvent event) {
        startPoint.set(event.getX(), event.getY());
        movedPx = 0;

    }

    @Override
    public void onUp(MotionEvent event) {
        startPoint.set(0, 0);
        movedPx = 0;
    }

    /**
     * Shows the newest page: with dataSize 200 the window is 134..200, and with 30 items it is
     * 0..30.
     */
    public void initDataSize(int dataSize) {
        this.dataNumberOnePage = DEFAULT_DATA_NUMBER;
        this.dataSize = dataSize;
        endIndex = this.dataSize;
        startIndex = limitStartIndex(endIndex - dataNumberOnePage);
    }

    /**
     * 添加数据
     *
     * @param size 当前的数据大小
     */
    public void fixDataSize(int size) {
        // Only a window that touches the newest item follows appended data: 134..200 with size 205
        // becomes 139..205; any other window stays put.
        if (endIndex == dataSize) {
            int fix = size - dataSize;
            startIndex += fix;
            endIndex += fix;
        }
        dataSize = size;
    }

    public void setStartIndex(int startIndex) {
        // No clamping happens here; the page size becomes the distance from the new start to the
        // current endIndex.
        this.startIndex = startIndex;
        dataNumberOnePage = endIndex - this.startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void fixDataSizeForHistory(int size) {
        int fix = size - dataSize;
        dataSize = size;
        // Items added at the front shift every index: start 10 with size 200 growing to 300
        // becomes 110, and the end becomes min(110+66, 300) = 176 with a page of 66.
        startIndex = startIndex + fix;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
    }

    public int getDataSize() {
        return dataSize;
    }

    public void registerObserver(GestureObserver o) {
        observable.registerObserver(o);
    }

    public void unregisterObserver(GestureObserver o) {
        observable.unregisterObserver(o);
    }

    private void updateChart(String gestureType) {
        observable.updateChart(gestureType);
    }

    private void performHighlight(MotionEvent event) {
        if (showingHighlight) {
            observable.performHighlight(event);
        }
    }

    private void hideHighlight() {
        observable.hideHighlight();
    }

    public void setPagingListener(OnPagingListener listener) {
        this.pagingListener = listener;
    }

    public void removePagingListener() {
        pagingListener = null;
    }

    public interface OnPagingListener {
        void onQueryHistory();

        void onQueryFuture();

        OnPagingListener EMPTY = new OnPagingListener() {
            @Override
            public void onQueryHistory() {

            }

            @Override
            public void onQueryFuture() {

            }
        };
    }

    public interface GestureObserver {
        void updateChart(int startIndex, int endIndex, String gestureType);

        void performHighlight(MotionEvent event);

        void hideHighlight();
    }

    public final class GestureObservable extends Observable<GestureObserver> {

        /**
         * Reads the outer listener's startIndex and endIndex when called, so observers get the
         * window that was just committed.
         */
        public void updateChart(String gestureType) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).updateChart(startIndex, endIndex, gestureType);
            }
        }

        public void performHighlight(MotionEvent event) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).performHighlight(event);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Returns quietly for a null observer or one that was never registered, instead of
         * throwing.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index != -1) {
                    mObservers.remove(index);
                }
            }
        }
    }


}
