/*
 * Gives LoadMoreStickyListAdapter an empty data set. getItemCount is always 0, so getCount is 1
 * and the only row is the load-more row, whose header the base class builds as a Space. Because
 * the class uses the raw type, items are plain Objects, and getItem and getItemId return null and
 * 0 for any position.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class OrderHistoryAdapter extends LoadMoreStickyListAdapter {
    public List<Long> headerIds;

    public OrderHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isDoGroup(int prePosition, int position) {
        return false;
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateHeaderViewHolder(ViewGroup viewGroup, int headerViewType) {
        return null;
    }

    @Override
    protected void onDoBindHeaderViewHolder(BaseStickyListHeaderAdapter.ListViewHolder holder, int position) {

    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onDoBindMainViewHolder(BaseStickyListHeaderAdapter.ListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
