/*
 * Shows limit-price orders as RecyclerView rows. Each row shows a direction icon, the name, the
 * order time, the weight in kg, the take-profit, stop-loss and order prices, and a status text
 * from LimitOrderUtil. Orders whose HandleState is 0 or 1 get a visible cancel button that passes
 * the clicked order to the OnCancelBidListener. Other orders hide the button and show their status
 * in larger text. setData only swaps the list, so the caller must notify the adapter itself.
 */
package com.dx168.efsmobile.trade.create;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.util.LimitOrderUtil;
import com.dx168.trade.model.gg.LimitPriceOrder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TodayEntrustAdapter extends RecyclerView.Adapter<TodayEntrustAdapter.TodayEntrustViewHolder> {
    /**
     * The list starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<LimitPriceOrder> data = new ArrayList<>();
    /**
     * An order with dir equal to 1 gets bgBuy; every other dir value gets bgSell.
     */
    int bgBuy = R.drawable.icon_his_buy;
    int bgSell = R.drawable.icon_his_sell;

    private OnCancelBidListener  onCancelBidListener;

    private Context context;

    private Resources mResources;
    public TodayEntrustAdapter(Context context) {
        this.context = context;
        mResources = context.getResources();
    }

    public void setOnCancelBidListener(OnCancelBidListener onCancelBidListener) {
        this.onCancelBidListener = onCancelBidListener;
    }


    @Override
    public TodayEntrustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodayEntrustViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_limit_price_order, parent, false));
    }

    @Override
    public void onBindViewHolder(TodayEntrustViewHolder holder, int position) {
        LimitPriceOrder dataItem = data.get(position);

        boolean showCancelBid = false;

        holder.tvBuyOrSellHint.setBackgroundResource(dataItem.dir == 1 ? bgBuy : bgSell);
        holder.tvCategory.setText(dataItem.Name);

        // Only the hours, minutes and seconds of the order date are shown, for example 14:05:09;
        // the date part is dropped.
        holder.tvTime.setText(new DateTime(dataItem.getODate()).toString("HH:mm:ss"));

        // The weight gets a kg suffix, so a weight of 5 shows as 5kg.
        holder.tvDelegateNumber.setText(dataItem.weight + "kg");

        holder.tvStopProfitPrice.setText(String.valueOf(dataItem.TPPrice));
        holder.tvStopLossPrice.setText(String.valueOf(dataItem.SLPrice));

        holder.tvDelegatePrices.setText(dataItem.OPrice + "");


        // HandleState 0 or 1 counts as cancellable; any other value hides the cancel button.
        if(dataItem.HandleState == 1 || dataItem.HandleState == 0) {
            showCancelBid = true;
        } else {
            showCancelBid = false;
        }
        holder.tvStatus.setText(LimitOrderUtil.getLimitOrderStatusText(dataItem.LimitType));
        if (showCancelBid) {
            holder.cancelBid.setVisibility(View.VISIBLE);
            // The row index is kept in the tag and read back in onClick, so a click uses the index
            // from the latest bind of this holder and looks the order up in data at click time.
            holder.cancelBid.setTag(position);
            holder.cancelBid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (onCancelBidListener != null) {
                        onCancelBidListener.onCancelBid(data.get(position));
                    }
                }
            });
            // Both branches set the size and colour because holders are recycled; without this, a
            // reused row would keep the previous row's style.
            holder.tvStatus.setTextSize(12);
            holder.tvStatus.setTextColor(mResources.getColor(R.color.delegate_gray));
        } else {
            holder.cancelBid.setVisibility(View.GONE);
            holder.tvStatus.setTextSize(15);
            holder.tvStatus.setTextColor(mResources.getColor(R.color.quote_title_bg_normal));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions, so they change whenever an order moves in the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The caller's list is stored by reference, not copied, and no notify call is made here.
     */
    public void setData(List<LimitPriceOrder> LimitPriceOrders) {
        data = LimitPriceOrders;
    }

    public static class TodayEntrustViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView tvBuyOrSellHint;
        @InjectView(R.id.tv_category)
        TextView tvCategory;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_delegate_number)
        TextView tvDelegateNumber;
        @InjectView(R.id.tv_stop_profit_price)
        TextView tvStopProfitPrice;
        @InjectView(R.id.tv_delegate_prices)
        TextView tvDelegatePrices;
        @InjectView(R.id.tv_stop_loss_price)
        TextView tvStopLossPrice;
        @InjectView(R.id.ll_bailMoneyContainer)
        LinearLayout llBailMoneyContainer;
        @InjectView(R.id.cancel_bid)
        TextView cancelBid;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        public TodayEntrustViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields from the row view; the lookups fail if the layout lacks
            // any of those ids.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the order whose cancel button was tapped; no call is made while no listener is set.
     */
    public interface OnCancelBidListener{
        public void onCancelBid(LimitPriceOrder limitPriceOrder);
    }
}
