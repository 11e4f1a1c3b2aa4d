/*
 * Draws its items around a pixel scroll offset and keeps the selected index in step with that
 * offset. Every position change goes through scrollTo or setCurrentItem, which round to the
 * nearest item and notify change listeners. A drag moves the offset directly, then either flings
 * through the Scroller or snaps to the nearest item. computeScroll runs those animations and, once
 * the scroller stops exactly on an item, ends the scroll session and tells the scroll listeners.
 * Change listeners therefore fire during a drag as each item passes the middle, not only when the
 * wheel stops.
 */
package com.obrabex.timepicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items; the item in the middle is the selected one. It is dragged or
 * flung and always comes to rest on an item; tapping an item brings it to the middle.
 */
public class WheelView extends View {
  /**
   * The measured height is five item heights, showing two items above and two below the selected
   * one.
   */
  private static final int VISIBLE_ITEMS = 5;
  private static final int ITEM_HEIGHT_DP = 40;
  private static final int TEXT_SIZE_SP = 17;

  private final List<String> items = new ArrayList<>();
  private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
  private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
  private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Animates flings, snaps and tap scrolls; computeScroll feeds its y value into scrollTo.
   */
  private final Scroller scroller;
  private final int itemHeight;
  /**
   * Distance a finger must move before a touch counts as a drag rather than a tap.
   */
  private final int touchSlop;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;
  /**
   * Obtained on the first touch event and recycled on up or cancel.
   */
  private VelocityTracker velocityTracker;

  /** Scroll position in pixels: item i is in the middle when position == i * itemHeight. */
  private int position;
  /**
   * Index of the item nearest the middle, kept equal to round(position / itemHeight), except in
   * setItems, where it is clamped first and position follows it.
   */
  private int currentItem;
  private float lastY;
  /**
   * Where the touch began; compared with touchSlop to tell a drag from a tap.
   */
  private float downY;
  private boolean dragging;
  /**
   * True from the start of a drag or tap scroll until computeScroll sees the wheel settled exactly
   * on an item.
   */
  private boolean scrolling;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
        getResources().getDisplayMetrics()));
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
        getResources().getDisplayMetrics()));
    linePaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
    linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
  }

  /**
   * Replaces the items; the selection stays at the same index, or moves to the last item when
   * the list became shorter.
   */
  public void setItems(List<String> newItems) {
    items.clear();
    items.addAll(newItems);
    // Stops any running animation so the scroller cannot keep moving position after the list
    // changed.
    scroller.forceFinished(true);
    int old = currentItem;
    // Clamps into the new range: an empty list gives min -1, which max raises to 0; a 31-item list
    // replaced by 30 items moves index 30 to 29.
    currentItem = Math.max(0, Math.min(currentItem, items.size() - 1));
    position = currentItem * itemHeight;
    invalidate();
    // Notifies only when clamping moved the selection, so refilling a list of the same length is
    // silent.
    if (old != currentItem) {
      notifyChanged(old, currentItem);
    }
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void setCurrentItem(int index) {
    // With no items there is nothing to select, and the stored index is left as it is.
    if (items.isEmpty()) {
      return;
    }
    index = Math.max(0, Math.min(index, items.size() - 1));
    scroller.forceFinished(true);
    position = index * itemHeight;
    // Change listeners hear about this only if the rounded index differs from the current one.
    updateCurrentItem();
    invalidate();
  }

  public void addChangingListener(OnWheelChangedListener listener) {
    changingListeners.add(listener);
  }

  public void addClickingListener(OnWheelClickedListener listener) {
    clickingListeners.add(listener);
  }

  public void addScrollingListener(OnWheelScrollListener listener) {
    scrollingListeners.add(listener);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // resolveSize honours the parent's exact or at-most limits; otherwise the view asks for five
    // rows plus padding, and enough width for five zero digits.
    int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    int width = resolveSize((int) textPaint.measureText("00000") + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float centerX = getWidth() / 2f;
    float centerY = getHeight() / 2f;
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    // Offset from a row's centre to its text baseline, so the text is centred vertically on y.
    float baselineShift = -(metrics.ascent + metrics.descent) / 2;
    // Draws only the rows that can fall inside the view, plus one extra on each side. Example:
    // itemHeight 100, height 500, position 300 gives first max(0, 0 - 1) = 0 and last 5 + 1 = 6,
    // capped at the list end.
    int first = Math.max(0, (position - getHeight() / 2) / itemHeight - 1);
    int last = Math.min(items.size() - 1, (position + getHeight() / 2) / itemHeight + 1);
    for (int i = first; i <= last; i++) {
      // Item i sits i * itemHeight below item 0 shifted up by position, so the item at the scroll
      // offset lands on centerY.
      float y = centerY + i * itemHeight - position;
      // 0 at the centre and 1 at two and a half rows away or more, so alpha fades from 255 down to
      // about 77.
      float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
      textPaint.setColor(i == currentItem ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
      textPaint.setAlpha(Math.round(255 * (1 - 0.7f * distance)));
      canvas.drawText(items.get(i), centerX, y + baselineShift, textPaint);
    }
    // Two lines mark the selection band, one item tall around the centre.
    canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
    canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false for a disabled or empty wheel lets other views handle the touch.
    if (!isEnabled() || items.isEmpty()) {
      return false;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A new touch stops any fling or snap, so the finger takes over at the current offset.
        scroller.forceFinished(true);
        lastY = event.getY();
        downY = lastY;
        dragging = false;
        if (getParent() != null) {
          // Stops a scrolling parent from taking over the vertical gesture.
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Measured from the down point rather than from the last event, so a slow drag also starts
        // once its total distance passes touchSlop.
        if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
          dragging = true;
          startScrolling();
        }
        if (dragging) {
          // Moving the finger down by some pixels lowers position by the same amount, bringing
          // earlier items toward the middle.
          scrollTo(position - Math.round(event.getY() - lastY));
          lastY = event.getY();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          dragging = false;
          // Velocity in pixels per second, capped at the system maximum.
          velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
          int velocity = (int) velocityTracker.getYVelocity();
          if (Math.abs(velocity) > minFlingVelocity) {
            // The velocity is negated because position runs opposite to the finger, and the fling
            // is bounded to 0 through maxPosition. It can stop between items, so computeScroll
            // snaps it afterwards.
            scroller.fling(0, position, 0, -velocity, 0, 0, 0, maxPosition());
            postInvalidateOnAnimation();
          } else {
            snap();
          }
        } else {
          // Picks the item under the finger, e.g. itemHeight 100, height 500, position 200 and a
          // tap at y 380 give round((200 + 380 - 250) / 100) = round(3.3) = 3.
          int tapped = Math.round((position + event.getY() - getHeight() / 2f) / itemHeight);
          if (tapped >= 0 && tapped < items.size()) {
            for (OnWheelClickedListener listener : clickingListeners) {
              listener.onItemClicked(this, tapped);
            }
            // Opens a scroll session so scroll listeners hear onScrollingFinished when the tapped
            // item settles.
            startScrolling();
            smoothScrollTo(tapped * itemHeight);
          }
        }
        releaseVelocityTracker();
        break;
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          // A cancelled drag still comes to rest on an item; a cancelled tap does nothing.
          snap();
        }
        releaseVelocityTracker();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    // While the scroller runs, each frame moves position and asks for the next frame.
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrY());
      postInvalidateOnAnimation();
    } else if (scrolling && !dragging) {
      // A fling can end between items, which starts another snap; only an exact item boundary ends
      // the session. Example: with 100-pixel items, position 340 snaps to 300.
      if (position % itemHeight != 0) {
        snap();
      } else {
        scrolling = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
          listener.onScrollingFinished(this);
        }
      }
    }
  }

  /**
   * Makes listeners hear onScrollingStarted only once per session.
   */
  private void startScrolling() {
    if (!scrolling) {
      scrolling = true;
      for (OnWheelScrollListener listener : scrollingListeners) {
        listener.onScrollingStarted(this);
      }
    }
  }

  private void snap() {
    dragging = false;
    // Rounds to the nearest item offset; a position exactly half-way rounds up to the next item.
    smoothScrollTo(Math.round((float) position / itemHeight) * itemHeight);
  }

  private void smoothScrollTo(int target) {
    // A 200 ms animation from the current offset, which computeScroll carries out.
    scroller.startScroll(0, position, 0, target - position, 200);
    postInvalidateOnAnimation();
  }

  private void scrollTo(int newPosition) {
    // Every drag and animation step is clamped here, so position stays within 0 through
    // maxPosition.
    position = Math.max(0, Math.min(newPosition, maxPosition()));
    updateCurrentItem();
    invalidate();
  }

  private int maxPosition() {
    // Offset of the last item, and 0 for an empty or single-item list.
    return Math.max(0, (items.size() - 1) * itemHeight);
  }

  private void updateCurrentItem() {
    // Nearest item to the centre, e.g. with 100-pixel items, position 149 gives 1 and 150 gives 2.
    int index = Math.round((float) position / itemHeight);
    if (index != currentItem) {
      int old = currentItem;
      currentItem = index;
      notifyChanged(old, index);
    }
  }

  private void notifyChanged(int oldValue, int newValue) {
    for (OnWheelChangedListener listener : changingListeners) {
      listener.onChanged(this, oldValue, newValue);
    }
  }

  private void releaseVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }
}
