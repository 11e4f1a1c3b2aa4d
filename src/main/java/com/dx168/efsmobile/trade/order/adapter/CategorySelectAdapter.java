/*
 * Single-choice list for a RecyclerView: each row shows a category string and a mark that is
 * visible only on the row at selectedIndex. Tapping a row's text stores that position as the
 * selection and then calls the registered listener, if one is set, with the view, holder and
 * position.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;

import java.util.List;

public class CategorySelectAdapter extends RecyclerView.Adapter<CategorySelectAdapter.CategorySelectViewHolder> {

    private List<String> datas;
    private Context context;

    private OnItemClickListener listener;

    /**
     * Starts at 0, so the first row is marked before any tap.
     */
    private int selectedIndex = 0;

    public CategorySelectAdapter(Context context, @NonNull List<String> datas ) {
        this.context = context;
        this.datas = datas;
    }
    
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void setDatas(List<String> datas){
        // Only replaces the reference; the rows show the new list once the adapter is notified.
        this.datas = datas;
    }

    @Override
    public CategorySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_select, parent, false);
        return new CategorySelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategorySelectViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the mark's space, so the text stays aligned across
        // rows.
        holder.imageSelected.setVisibility(position == selectedIndex?View.VISIBLE:View.INVISIBLE);
        holder.tvCategory.setText(datas.get(position));
        holder.tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so the listener can read the
                // new value through getSelectedIndex. The position used is the one captured when
                // this row was bound.
                setSelectedIndex(position);
                if (listener != null){
                    listener.onItemClick(v, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public static class CategorySelectViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.iv_category_select)
        public ImageView imageSelected;

        @InjectView(R.id.tv_category_select)
        public TextView tvCategory;

        public CategorySelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CategorySelectViewHolder holder, int position);
    }
}
