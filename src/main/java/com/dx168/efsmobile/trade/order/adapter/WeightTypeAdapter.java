/*
 * Shows a list of selectable text options, each string followed by a unit suffix. The option at
 * selectedIndex is coloured with a red colour resource and the rest with white. Tapping an option
 * stores its position as selectedIndex and then forwards the view, holder and position to an
 * optional listener. The nested holder inflates a layout, caches child views by id, and offers
 * chainable setters that onBindViewHolder uses. The adapter keeps the caller's list by reference,
 * so the caller must call a notify method before changes to it show up.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

public class WeightTypeAdapter extends RecyclerView.Adapter<WeightTypeAdapter.WeightTypeHolder> {

    /**
     * Both constants are colour resource ids, not colour values. setTextColorRes resolves them
     * through the holder's context.
     */
    public static final int DEFAULT_TEXT_COLOR_RES = android.R.color.white;
    public static final int DEFAULT_SELECTED_TEXT_COLOR = R.color.profit_loss_red;
    private List<String> datas = new ArrayList<>();
    private Context context;
    /**
     * Defaults to empty so that binding never appends "null". A null or empty constructor argument
     * keeps this default.
     */
    private String unit = "";
    //记录当前选中的索引位置
    private int selectedIndex = 0;
    private OnItemClickListener listener;

    public WeightTypeAdapter(Context context, List<String> datas, String unit) {
        super();
        this.context = context;
        // Stores the caller's list itself. datas must not be null, because getItemCount calls size
        // on it.
        this.datas = datas;
        if (!TextUtils.isEmpty(unit)) {
            this.unit = unit;
        }
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only records the index. Rows change colour when they are next bound, so a caller needs a
     * notify call to redraw them.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public WeightTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeightTypeHolder viewHolder = WeightTypeHolder.createViewHolder(context, parent, R.layout.item_weight_type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WeightTypeHolder holder, int position) {
        // Position 0 hides its divider view. Other positions don't touch the divider's visibility
        // here.
        if (position == 0) {
            holder.getView(R.id.divider_weight_type).setVisibility(View.GONE);
        }
        // Both branches set the same text, for example "5" with unit "kg" shows "5kg". They differ
        // only in the colour resource.
        if (position != selectedIndex) {
            holder.setText(R.id.tv_weight_type, datas.get(position) + unit)
                    .setTextColorRes(R.id.tv_weight_type, DEFAULT_TEXT_COLOR_RES);
        }else{
            holder.setText(R.id.tv_weight_type, datas.get(position) + unit)
                    .setTextColorRes(R.id.tv_weight_type, WeightTypeAdapter.DEFAULT_SELECTED_TEXT_COLOR);
        }
        // The lambda captures this bind's position and holder. selectedIndex is updated before the
        // listener runs, so the listener can read the new value through getSelectedIndex.
        holder.setOnClickListener(R.id.tv_weight_type, (View v) -> {
            setSelectedIndex(position);
            if (listener != null) {
                listener.onItemClick(v, holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }


    public static class WeightTypeHolder extends RecyclerView.ViewHolder {

        /**
         * The same view as itemView, kept so that getView can search its children.
         */
        private View convertView;
        /**
         * Caches child views by id and is filled lazily by getView.
         */
        private SparseArray<View> mViews;
        private Context context;

        /**
         * 该构造函数需要传入一个itemView，该View由外部使用Inflater.inflate得到
         *
         * @param itemView
         */
        public WeightTypeHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            convertView = itemView;
            mViews = new SparseArray<>();
        }

        public static WeightTypeHolder createViewHolder(Context context, View itemView) {
            WeightTypeHolder holder = new WeightTypeHolder(context, itemView);
            return holder;
        }

        /**
         * Inflates with parent so the row gets the parent's layout params, but with attachToRoot
         * false, because RecyclerView attaches the view itself.
         */
        public static WeightTypeHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            WeightTypeHolder holder = new WeightTypeHolder(context, itemView);
            return holder;
        }

        /**
         * The unchecked cast relies on the caller's expected type matching the view with that id,
         * or a ClassCastException is thrown where the result is used. An id that isn't found
         * caches null, so later calls search for it again.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            //如果已经存在就不需要再findViewById了
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public WeightTypeHolder setText(int viewId, String text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        public WeightTypeHolder setTextColor(int viewId, int textColor) {
            TextView view = getView(viewId);
            view.setTextColor(textColor);
            return this;
        }

        public WeightTypeHolder setTextColorRes(int viewId, @ColorRes int textColorRes) {
            TextView view = getView(viewId);
            // Resolves the resource id to a colour value first, whereas setTextColor above takes
            // the value directly.
            view.setTextColor(context.getResources().getColor(textColorRes));
            return this;
        }

        public WeightTypeHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

    }


    /**
     * Called after selectedIndex has already been set to position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, WeightTypeHolder holder, int position);
    }

}
