/*
 * A RecyclerView that sizes its own height to fit its items, capped at the height of its scroll
 * view's parent minus minusHeight, and passes fling speed back up to NestedRecyclerScrollView.
 * Adapter changes, inserts and removals call initHeight, which posts a delayed recalculation that
 * sets the layout height directly. Each item's height comes from measuring a view from the
 * recycler, else from the laid-out view, else from guestItemHeight. velocityY is recorded in
 * dispatchNestedFling, cleared in startNestedScroll and used in onScrolled to fling the scroll
 * view once the list reaches its top. setUpView has to run before any height calculation, because
 * the cap is read through scrollView.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;

public class NestedRecyclerView extends RecyclerView {
    private static final String TAG = "TestRecycleView";
    /*要减去的高度,为0, 表示与NestedRecyclerScrollView等高*/
    private float minusHeight = 0;
    /**
     * True when the last calculated height hit the cap.
     */
    private boolean isFullHeight;
    /**
     * Item count at the last calculation, compared against the current count to decide whether to
     * recalculate.
     */
    private int lastCount;
    /**
     * Set through setRecycler; if it is never set, the call in calculateItemHeight throws, the
     * exception is caught, and the fallback heights are used.
     */
    private RecyclerView.Recycler recycler;
    /**
     * When true, a count that did not grow still triggers a recalculation, unless the height is
     * already at the cap.
     */
    private boolean isFullHeightFlag;

    public void setIsFullHeightFlag(boolean isFullHeightFlag) {
        this.isFullHeightFlag = isFullHeightFlag;
    }

    /*Adapter数据变化监听*/
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            initHeight();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            initHeight();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            initHeight();
        }
    };
    private long previousScrolledTime;
    private float velocityY;
    /**
     * Estimated height of one item, from attribute index 1; 0 turns off the quick overflow check
     * and the final fallback height.
     */
    private float guestItemHeight;

    public void setRecycler(RecyclerView.Recycler recycler) {
        this.recycler = recycler;
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedRecyclerView);
        // getDimension returns pixels, already converted from the attribute's unit.
        minusHeight = typedArray.getDimension(0, 0);
        guestItemHeight = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching the observer from the old adapter stops it from resizing this view after a
        // swap.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);//注销数据变化监听
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);//订阅数据变化监听
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        //根据滑动手势当前速度,控制整个ScrollView与之一起滚动
        if (scrollView != null && velocityY != 0) {
            // The hand-off happens only when the first child's top is at 0, that is, when the list
            // is at its top.
            if (getChildAt(0) != null && getChildAt(0).getTop() == 0) {
                // Math.max picks the larger signed value; a recorded fling of -4000 halves to
                // -2000, a step of -20 px in 10 ms gives -4000, so the scroll view flings at
                // -2000.
                scrollView.fling((int) Math.max(velocityY / 2, (int) calculateVelocityY(dy, System.currentTimeMillis() - previousScrolledTime)));
                velocityY = 0;
            }
        }
        previousScrolledTime = System.currentTimeMillis();
    }

    private float calculateVelocityY(int dy, long during) {
        Log.i(TAG, "-----calculateVelocityY; dy: " + dy + ", during: " + during
                + ", velocityY: " + (float) dy / during * 1000);
        // Returns twice the pixels-per-second speed; the logged value is not doubled.
        return (float) dy / during * 1000 * 2;
    }

    private NestedRecyclerScrollView scrollView;

    /**
     * Package-private; NestedRecyclerScrollView calls it from onFinishInflate.
     */
    void setUpView(NestedRecyclerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void initHeight() {
        if (isShouldReCalculateHeight()) {
            // The resize runs 100 ms later on the UI thread, setting the layout height directly
            // and then requesting a new layout.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //高度随着Item数量变化而变化
                    int calculateHeight = calculateHeight();
                    Log.i(TAG, "initHeight: " + calculateHeight);
                    getLayoutParams().height = calculateHeight;
                    requestLayout();
                }
            }, 100);
        }

    }

    private boolean isShouldReCalculateHeight(){
        // Already at the cap and the count has not shrunk: more items would still be capped, so
        // nothing is recalculated.
        if (isFullHeight && getAdapter().getItemCount() >= lastCount) {
            return false;
        }
        //跳过条件: 不是最大值且Item数量没有增加
        if (!isFullHeightFlag && !isFullHeight && getAdapter().getItemCount() <= lastCount) {
            return false;
        }
        return true;
    }

    private int calculateHeight() {
        isFullHeight = false;
        Adapter adapter = getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            lastCount = itemCount;
            // The cap is the height of the scroll view's parent minus minusHeight.
            int maxHeight = (int) (((ViewGroup) scrollView.getParent()).getHeight() - minusHeight);
            // Quick path: an estimate of 100 px with 12 items against a 1000 px cap gives 1200 >
            // 1000, so the cap is returned without measuring any item.
            if (guestItemHeight != 0 && guestItemHeight * itemCount > maxHeight) {
                isFullHeight = true;
                return maxHeight;
            }
            int totalHeight = 0;
            for (int i = 0; i < itemCount; i++) {
                int relItemHeight = getRelItemHeight(i);
                totalHeight += relItemHeight;
                // Stops at the first item that pushes the total past the cap and returns the cap.
                if (totalHeight > maxHeight) {
                    isFullHeight = true;
                    return maxHeight;
                }
            }
            return totalHeight;
        }
        return 0;
    }

    private int calculateItemHeight(int position) {
        View itemView = null;
        try {
            itemView = recycler.getViewForPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemView != null) {
            LayoutParams p = (LayoutParams) itemView.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(position, MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), p.height);
            itemView.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the total matches the space each row actually takes.
            return itemView.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        }
        return 0;
    }


    private int getRelItemHeight(int position) {
        int itemHeight = calculateItemHeight(position);
        // 0 means the recycler gave no view, so the laid-out view is tried next.
        if (itemHeight != 0)
            return itemHeight;

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                return view.getHeight();
            }
        }
        // Last fallback: the estimated height, which is 0 if the attribute is not set.
        return (int) guestItemHeight;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        velocityY = 0;//每次触摸, 先将速度变为0
        return super.startNestedScroll(axes);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        this.velocityY = velocityY;//记录速度,供NestedRecyclerScrollView随之滚动
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

}
