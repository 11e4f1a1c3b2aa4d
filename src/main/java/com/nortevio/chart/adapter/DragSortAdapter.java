/*
 * Backs a list of string entries whose first unDragableHeaderCount rows are fixed headers, while
 * the remaining rows can be reordered through remove and insert. Header rows show an empty spacer
 * in place of the drag handle, and the other rows show the handle. Each row has a config button
 * that passes the row's string to the ConfigClickListener given to setCheckableListener, and the
 * button's visibility depends on the shown name. getDragableList returns the reorderable part as
 * an array.
 */
package com.nortevio.chart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nortevio.chart.R;

import java.util.List;

public class DragSortAdapter extends BaseAdapter {

    ConfigClickListener mListener;

    private Context mContext;
    /**
     * The caller's own list; remove and insert change it in place.
     */
    private List<String> mItems;
    /**
     * Number of leading header rows that get no drag handle and are left out of getDragableList.
     */
    private int mUnDragableSize;

    public DragSortAdapter(Context context, List<String> items, int unDragableHeaderCount) {
        mContext = context;
        mItems = items;
        mUnDragableSize = unDragableHeaderCount;
    }

    /**
     * id is a list index passed to List.remove(int), not a value; an index out of range throws
     * before notifyDataSetChanged runs.
     */
    public void remove(int id) {
        mItems.remove(id);
        notifyDataSetChanged();
    }

    /**
     * Adds at index id and shifts later items down; an id equal to the size appends.
     */
    public void insert(String item, int id) {
        mItems.add(id, item);
        notifyDataSetChanged();
    }

    /**
     * Returns only the entries after the headers, copied into a new array; 5 items with 2 headers
     * give the items at indices 2 to 4. With no more items than headers the result is empty.
     */
    public String[] getDragableList() {
        if (mItems.size() <= mUnDragableSize) {
            return new String[0];
        } else {
            List<String> dragableList = mItems.subList(mUnDragableSize, mItems.size());
            return dragableList.toArray(new String[dragableList.size()]);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are moved.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String text = mItems.get(position);

        DragViewHolder viewHolder;
        // Header rows always get a freshly inflated view rather than a recycled one; other rows
        // reuse convertView and its holder tag.
        if (convertView == null || position < mUnDragableSize) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drag_sort, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new DragViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DragViewHolder) convertView.getTag();
        }
        // 配置按钮
        viewHolder.ivConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored entry at this row's position, looked up at click time.
                mListener.onConfigClick(getItem(position));
            }
        });

        // Rows past the headers show the drag handle; header rows show the spacer instead.
        if (position >= mUnDragableSize) {
            viewHolder.llDrag.setVisibility(View.VISIBLE);
            viewHolder.spEmpty.setVisibility(View.GONE);
        } else {
            viewHolder.llDrag.setVisibility(View.GONE);
            viewHolder.spEmpty.setVisibility(View.VISIBLE);
        }
        // Only the displayed text is shortened, so "VOLUME" shows as "VOL" while getItem and
        // getDragableList still return the stored text.
        viewHolder.tvName.setText(text.replace("VOLUME", "VOL"));

        // The config button is first shown; these names then set it to INVISIBLE or VISIBLE, and
        // any other name keeps it shown.
        viewHolder.ivConfig.setVisibility(View.VISIBLE);
        // These tests compare the shortened display text, so an entry stored as "VOLUME" is
        // matched by the "VOL" check.
        if (TextUtils.equals("太极", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals("乾坤", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals("BIAS", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals("VOL", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals("MACD", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("KDJ", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("RSI", viewHolder.tvName.getText())) {
            viewHolder.ivConfig.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class DragViewHolder {
        TextView tvName;
        ImageView ivConfig;
        LinearLayout llDrag;
        Space spEmpty;

        public DragViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivConfig = (ImageView) view.findViewById(R.id.iv_config);
            llDrag = (LinearLayout) view.findViewById(R.id.ll_drag);
            spEmpty = (Space) view.findViewById(R.id.sp_empty);
        }
    }

    /**
     * Receives the stored entry string of the row whose config button was tapped.
     */
    public interface ConfigClickListener {
        void onConfigClick(String index);
    }

    public void setCheckableListener(ConfigClickListener listener) {
        mListener = listener;
    }
}
