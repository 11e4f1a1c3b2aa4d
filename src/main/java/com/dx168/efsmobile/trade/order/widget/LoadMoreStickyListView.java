/*
 * A sticky-header list that asks for the next page when the user scrolls to the end. The
 * constructor installs one internal scroll listener on the parent; later setOnScrollListener calls
 * only store a client listener that the internal one forwards to. When the last row is visible,
 * the rows do not all fit on screen and a LoadMoreStickyListAdapter reports that another page is
 * wanted, it tells the adapter it is loading and calls the OnLoadMoreListener. Move events can be
 * swallowed to lock scrolling.
 */
package com.dx168.efsmobile.trade.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.dx168.efsmobile.trade.order.adapter.LoadMoreStickyListAdapter;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LoadMoreStickyListView extends ExpandableStickyListHeadersListView {

    private AbsListView.OnScrollListener onScrollListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isEnabledScroll = true;
    private boolean isLoading;

    public LoadMoreStickyListView(Context context) {
        this(context, null);
    }

    public LoadMoreStickyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LoadMoreStickyListAdapter loadMoreStickyListAdapter;

    /**
     * Set again in the constructor just before the internal listener is installed, so that call is
     * the one passed to the parent.
     */
    private boolean isInit = true;

    public LoadMoreStickyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isInit = true;
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 10 plus visibleItemCount 5 reaches totalItemCount 15,
                // so the end is visible and a page is requested if the adapter wants one.
                if (!isLoading && loadMoreStickyListAdapter != null && loadMoreStickyListAdapter.isShouldRequestNextPage() && onLoadMoreListener != null && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    // When every row already fits on screen (first 0, visible equal to total), no
                    // page is requested.
                    if (firstVisibleItem == 0 && visibleItemCount == totalItemCount) {
                    } else {
                        // isLoading is cleared before onLoadMore, so it only blocks re-entry while
                        // the adapter's onLoading runs.
                        isLoading = true;
                        loadMoreStickyListAdapter.onLoading();
                        isLoading = false;
                        onLoadMoreListener.onLoadMore();
                    }
                }
                // The client listener gets every scroll event, after any load request.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        // The listener reaches the adapter here or in setAdapter, whichever runs second, so the
        // two calls can come in either order.
        if (loadMoreStickyListAdapter != null) {
            loadMoreStickyListAdapter.setOnLoadMoreListener(onLoadMoreListener);
        }
    }

    public void setEnabledScroll(boolean isEnabledScroll) {
        this.isEnabledScroll = isEnabledScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling disabled, move events are consumed before reaching the list while down
        // and up still pass, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !isEnabledScroll) {
            return true;
        } else {
            // An exception from the parent's dispatch is printed and the event is reported as
            // handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollChangedListener) {
        if (isInit) {
            super.setOnScrollListener(onScrollChangedListener);
            isInit = false;
        } else {
            this.onScrollListener = onScrollChangedListener;
        }
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        super.setAdapter(adapter);
        // Load-more checks run only for a LoadMoreStickyListAdapter; setting another adapter type
        // leaves the earlier one in the field.
        if (adapter instanceof LoadMoreStickyListAdapter) {
            loadMoreStickyListAdapter = (LoadMoreStickyListAdapter) adapter;
            if (onLoadMoreListener != null) {
                loadMoreStickyListAdapter.setOnLoadMoreListener(onLoadMoreListener);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
