/*
 * One-shot layout listener for a holder's mainContentLl. On the first global layout it unregisters
 * itself, measures the container, reports its position, old and new heights and bounds to the
 * adapter's collapseListener, then stores the new height in itemHeights.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.ViewTreeObserver;

class QHHoldingRecycleAdapter$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final QHHoldingRecycleAdapter this$0;
    final QHHoldingRecycleAdapter.QHHoldingViewHolder val$qhHolder;

    QHHoldingRecycleAdapter$2(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.this$0 = adapter;
        this.val$qhHolder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not report again.
        this.val$qhHolder.mainContentLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int measuredHeight = this.val$qhHolder.mainContentLl.getMeasuredHeight();
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, and that value is then used as the key below.
        int adapterPosition = this.val$qhHolder.getAdapterPosition();
        int top = this.val$qhHolder.mainContentLl.getTop();
        int bottom = this.val$qhHolder.mainContentLl.getBottom();
        // The old height is read before the put below, so the listener gets the previous and the
        // new height for the same position.
        this.this$0.collapseListener.onItemCollapse(adapterPosition, this.this$0.itemHeights.get(adapterPosition), measuredHeight, top, bottom);
        this.this$0.itemHeights.put(adapterPosition, measuredHeight);
    }
}
