/*
 * Binds a list of HomeRecycleItem resource pairs to rows inflated from list_item_home_func,
 * setting each row's text and image from the item's resource ids. Each row's click handler is
 * attached once, when its holder is created. The handler forwards the clicked view to whatever
 * listener is set at the moment of the tap.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;

import java.util.List;

/**
 * Icon grid of the home page: one icon with its title per item. A tap hands the tapped row view
 * to the listener, which finds the position itself.
 */
public class HomeTopRecycleAdapter extends RecyclerView.Adapter<HomeTopRecycleAdapter.HomeRecycleHolder> {

    private final LayoutInflater inflater;
    private final List<HomeRecycleItem> items;
    /**
     * Read at click time rather than when the holder is created, so a listener set after the rows
     * exist still receives taps. While it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public HomeTopRecycleAdapter(Context context, List<HomeRecycleItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.list_item_home_func, parent, false);
        // Attached here rather than in onBindViewHolder, so a recycled row keeps its one handler
        // instead of getting a new one at every bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        return new HomeRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecycleHolder holder, int position) {
        HomeRecycleItem item = items.get(position);
        // titleRes must name a string resource and iconRes a drawable, because both are passed as
        // resource ids.
        holder.tvTitle.setText(item.titleRes);
        holder.ivIcon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        // A null item list shows no rows.
        return items == null ? 0 : items.size();
    }

    static class HomeRecycleHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        HomeRecycleHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does no searches.
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_func_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_func_title);
        }
    }
}
