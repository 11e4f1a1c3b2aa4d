/*
 * Shows TradeListItem entries by title in a RecyclerView and sends every row tap to the navigator
 * listener's onShowLogin. Rows are inflated plain in onCreateViewHolder. Each bind sets the title
 * and attaches a fresh click listener to the row's container. The listener call carries no item,
 * so every row triggers the same navigation.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.entity.TradeListItem;
import com.dx168.efsmobile.trade.navigate.TradeNavigateFragment;

import java.util.ArrayList;

public class TradeItemRecycleAdapter extends RecyclerView.Adapter {
    private ArrayList<TradeListItem> mTradeListItem;
    /**
     * May be null; taps then do nothing.
     */
    private TradeNavigateFragment.OnNavigatorListener mOnNavigatorListener;
    private Context mContext;

    public TradeItemRecycleAdapter(Context context,
                                   ArrayList<TradeListItem> meRecycleItems,
                                   TradeNavigateFragment.OnNavigatorListener onNavigatorListener) {
        this.mContext = context;
        this.mTradeListItem = meRecycleItems;
        this.mOnNavigatorListener = onNavigatorListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_list_item, parent, false);
        final TradeItemRecycleHolder viewHolder = new TradeItemRecycleHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TradeListItem tradelistItem = mTradeListItem.get(position);

        final TradeItemRecycleHolder viewHolder = (TradeItemRecycleHolder) holder;

        viewHolder.tvName.setText(tradelistItem.getTitle());
        // Set again on every bind, replacing the old listener. The position is read at click time
        // through getAdapterPosition, so it reflects the item's current place rather than the
        // bind-time position.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TradeListItem listItem = mTradeListItem.get(viewHolder.getAdapterPosition());

                //跳转登录页
                if (mOnNavigatorListener!=null) {
                    mOnNavigatorListener.onShowLogin();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // isEmpty dereferences the list, so the constructor must receive a non-null list.
        if (isEmpty()) {
            return 0;
        } else {
            return mTradeListItem.size();
        }
    }

    public boolean isEmpty() {
        // True exactly when the list holds no items, which gives zero rows.
        return mTradeListItem.isEmpty() || mTradeListItem.size() == 0;
    }

    class TradeItemRecycleHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.ll_container)
        LinearLayout ll_container;

        public TradeItemRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
