/*
 * Base list adapter for a sticky-header list that splits rows into sections, each a run of
 * consecutive rows that a subclass's isGroup treats as belonging together. getSectionIndices scans
 * the rows once and records where each run starts, and getSectionTitles takes the item at each
 * start. Both are built in the constructor and rebuilt by notifyDataSetChanged(true). Header ids,
 * section lookups and fast-scroll positions are all answered from that array of starts. Row and
 * header views use a holder pattern: subclasses create and bind holders per view type, while
 * getView and getHeaderView decide when a recycled view can be reused.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class BaseStickyListHeaderAdapter<T> extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private Context context;

    /**
     * Ascending start positions of each section; the first entry is always 0. Example: rows
     * grouped as A A A B B B B C give [0, 3, 7].
     */
    private int[] sectionIndices;

    /**
     * Item found at each section start, in the same order as sectionIndices.
     */
    private ArrayList<T> sectionTitles;

    /**
     * Each created view carries its holder as its tag. viewType records the type the holder was
     * built for, so a recycled view of another type is not rebound.
     */
    public static class ListViewHolder {
        protected View view;
        protected int viewType;

        public ListViewHolder(View view) {
            this.view = view;
        }
    }

    public Context getContext() {
        return context;
    }

    public BaseStickyListHeaderAdapter(Context context) {
        this.context = context;
        sectionIndices = getSectionIndices();
        sectionTitles = getSectionTitles();
        onSectionIndices();
    }

    /**
     * 根据位置获取HeaderViewType
     */
    protected int getHeaderItemViewType(int position) {
        // By default every header has type 0, so any recycled header view can be reused.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        int viewType = 0;
        ListViewHolder holder = null;
        viewType = getHeaderItemViewType(position);
        // A recycled header is reused only when its holder was built for the same header type.
        // Otherwise a new holder and view replace it, and the new view gets the holder as its tag.
        if (convertView == null) {
            holder = onCreateHeaderViewHolder(parent, viewType);
            holder.viewType = viewType;
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
            if (holder.viewType != getHeaderItemViewType(position)) {
                holder = onCreateHeaderViewHolder(parent, viewType);
                holder.viewType = viewType;
                convertView = holder.view;
                convertView.setTag(holder);
            }
        }
        onBindHeaderViewHolder(holder, position);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the start position of the row's section, so all rows of one section
        // share one header. With starts [0, 3, 7], position 5 maps to section 1 and id 3.
        // getPosition lets a subclass shift the position before the lookup.
        return sectionIndices.length == 0 ? 0 : sectionIndices[getSectionForPosition(getPosition(position))];
    }

    protected int getPosition(int position) {
        // Identity by default; a subclass can override it to map a list position to another
        // position before the header id lookup.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ListViewHolder holder = null;
        if (convertView == null) {
            holder = onCreateMainViewHolder(parent, viewType);
            holder.viewType = viewType;
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
            // Reuse the recycled row only if its holder matches this row's view type; otherwise
            // build a fresh holder and view.
            if (holder.viewType != getItemViewType(position)) {
                holder = onCreateMainViewHolder(parent, viewType);
                holder.viewType = viewType;
                convertView = holder.view;
                convertView.setTag(holder);
            }
        }
        onBindMainViewHolder(holder, position);
        return convertView;
    }

    /**
     * 刷新时会重新计算getSectionIndices和getSectionTitles，
     * 如果不需要重新计算分组，请调用notifyDataSetChanged(false)
     */
    @Override
    public void notifyDataSetChanged() {
        notifyDataSetChanged(true);
    }

    /**
     * 刷新机制
     *
     * @param isFlag 是否重新计算getSectionIndices和getSectionTitles
     */
    public void notifyDataSetChanged(boolean isFlag) {
        if (isFlag) {
            // Indices must be rebuilt before titles, because getSectionTitles reads the
            // sectionIndices field.
            sectionIndices = getSectionIndices();
            sectionTitles = getSectionTitles();
            onSectionIndices();
        }
        super.notifyDataSetChanged();
    }

    /**
     * 当数字指针更新时回调
     */
    protected void onSectionIndices() {

    }

    /**
     * 计算每个分组的起始位置
     */
    protected final int[] getSectionIndices() {
        // Position 0 always opens the first section, and each later row opens a new one when
        // isGroup says it differs from the row before it. Example: with 8 rows and isGroup false
        // only for (2, 3) and (6, 7), the result is [0, 3, 7].
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        getStickyItem(0);
        sectionIndices.add(0);
        for (int i = 1; i < getStickyCount(); i++) {
            if (!isGroup(i - 1, i)) {
                getStickyItem(i);
                sectionIndices.add(i);
            }
        }

        int[] indices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            indices[i] = sectionIndices.get(i);
        }
        return indices;
    }

    /**
     * 获取分组后的Title
     */
    protected final ArrayList<T> getSectionTitles() {
        ArrayList<T> sectionTitles = new ArrayList<T>();
        // Reads the field rather than a freshly computed array, so sectionIndices must already be
        // current when this runs.
        for (int i = 0; i < sectionIndices.length; i++) {
            sectionTitles.add(getStickyItem(sectionIndices[i]));
        }
        return sectionTitles;
    }

    /**
     * 获取数据
     */
    protected T getStickyItem(int postion) {
        // Unchecked cast of getItem; a subclass whose getItem returns another type overrides this.
        return (T) getItem(postion);
    }

    /**
     * 获取数据总长
     */
    protected int getStickyCount() {
        return getCount();
    }

    @Override
    public final T[] getSections() {
        return (T[]) sectionTitles.toArray();
    }

    public final int[] getIndices() {
        return sectionIndices;
    }

    /**
     * 判断是否是同一个Section
     *
     * @param prePosition 上一个位置
     * @param position    当前位置
     * @return 同一个Section时返回true
     */
    protected abstract boolean isGroup(int prePosition, int position);

    /**
     * 可根据viewType创建不同的Item
     */
    protected abstract ListViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * 可根据viewType创建不同的Item
     */
    protected abstract ListViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType);

    /**
     * header绑定
     */
    protected abstract void onBindHeaderViewHolder(ListViewHolder holder,
                                                   int position);

    /**
     * main绑定
     */
    protected abstract void onBindMainViewHolder(ListViewHolder holder, int position);

    @Override
    public final int getPositionForSection(int section) {
        if (sectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped. With starts [0, 3, 7], section 5 gives 7 and section
        // -1 gives 0. With no sections, the answer is 0.
        if (section >= sectionIndices.length) {
            section = sectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionIndices[section];
    }

    @Override
    public final int getSectionForPosition(int position) {
        if (sectionIndices != null) {
            // Linear scan for the first start that lies past the position; the section is the one
            // before it. With [0, 3, 7], position 5 stops at 7 (index 2) and returns 1. Position 8
            // passes every start and returns the last section, 2.
            for (int i = 0; i < sectionIndices.length; i++) {
                if (position < sectionIndices[i]) {
                    return i - 1;
                }
            }
            return sectionIndices.length - 1;
        }
        return 0;
    }
}
