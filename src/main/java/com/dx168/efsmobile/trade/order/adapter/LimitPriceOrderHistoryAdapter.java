/*
 * Feeds a sticky-header history list of limit-price orders, grouping rows under one header per
 * calendar day. setData or addData fill the shared data list. getHeaderId turns each order's date
 * into a day key, which drives isDoGroup and the header icon. Header rows show that date, with a
 * marker when it is today. Order rows show direction, product, time, weight, prices and status.
 * Pending orders get a cancel button that passes the tapped order to an OnCancelBidListener
 * registered through setOnCancelBidListener.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.utils.DateUtil;
import com.dx168.trade.model.gg.LimitPriceOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 限价单历史列表
 */
public class LimitPriceOrderHistoryAdapter extends OrderHistoryAdapter {
    private static final String TAG = "ContractNodeAdapter";

    /**
     * Drawable ids for the direction badge: bgBuy when an order's dir is 1, bgSell for every other
     * value.
     */
    int bgBuy = R.drawable.icon_his_buy;
    int bgSell = R.drawable.icon_his_sell;
    /**
     * Holds the caller's list itself, not a copy, so a later addData appends into the list that
     * was passed to setData.
     */
    private List<LimitPriceOrder> data = new ArrayList<>();
    private OnCancelBidListener onCancelBidListener;

    public LimitPriceOrderHistoryAdapter(Context context) {
        super(context);
    }

    public void setData(List<LimitPriceOrder> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The key is the order's day from DateUtil. position == size borrows the last order's key:
     * with 3 orders, position 3 reads data.get(2). A null list, an empty list or any larger
     * position gives 0.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = 0;
        if(data != null && data.size() > position){
            headerId = DateUtil.transformDataToHeaderId(data.get(position).getODate());
        }else if(data != null && data.size() == position && data.size() > 0){
            headerId = DateUtil.transformDataToHeaderId(data.get(position-1).getODate());
        }
        return headerId;
    }

    /**
     * With no list yet the new list is adopted as is; otherwise its orders are appended and the
     * refresh goes through the base class's boolean overload.
     */
    public void addData(List<LimitPriceOrder> data) {
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
            notifyDataSetChanged(true);
        }
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "------onCreateHeaderViewHolder");
        HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_normal, parent, false));
        return holder;
    }

    @Override
    protected void onDoBindHeaderViewHolder(BaseStickyListHeaderAdapter.ListViewHolder listViewHolder, final int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) listViewHolder;
        LimitPriceOrder dataItem = data.get(position);
        DateTime dateTime;
        try {
            dateTime = new DateTime(data.get(position).getODate());
        }catch (Exception e){
            dateTime = new DateTime(data.get(position).getODate());
        }

        // Matching both year and day-of-year against now means the same calendar day in the
        // default time zone.
        if(dateTime.year().get() == DateTime.now().year().get()
                && dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get()){
            viewHolder.headerView.setText(dateTime.toString("YYYY年MM月dd日")+"（今日）");
        }else{
            viewHolder.headerView.setText(dateTime.toString(("YYYY年MM月dd日")));
        }

        // headerIds is kept by the base class; the icon shows whether this row's day key is in
        // that set.
        if(headerIds.contains(getHeaderId(position))){
            viewHolder.iconView.setImageResource(R.drawable.ic_header_out);
        }else{
            viewHolder.iconView.setImageResource(R.drawable.ic_header_in);
        }
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "------onCreateMainViewHolder");
        ContractNodeViewHolder holder = new ContractNodeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_limit_price_order_history, parent, false));
        return holder;
    }

    @Override
    protected void onDoBindMainViewHolder(BaseStickyListHeaderAdapter.ListViewHolder listViewHolder, final int position) {
        ContractNodeViewHolder viewHolder = (ContractNodeViewHolder) listViewHolder;
        // An empty list binds nothing, so the holder keeps whatever it showed before.
        if (data.size() > 0) {
            LimitPriceOrder dataItem = data.get(position);
            int drawable;
            if (dataItem.dir == 1) {
                drawable = bgBuy;
            } else {
                drawable = bgSell;
            }
            viewHolder.tvBuyOrSellHint.setBackgroundResource(drawable);
            // The product name comes from the order's ID through TradeUtil, not from a field of
            // the order.
            viewHolder.tvCategory.setText(TradeUtil.getProductName(getContext(), dataItem.ID));
            viewHolder.tvOrderTime.setText((DateUtil.formatHour(dataItem.getODate())));

            viewHolder.tvQuality.setText(String.valueOf(dataItem.weight+"kg"));
            viewHolder.tvStopProfitPrice.setText(String.valueOf(dataItem.TPPrice));
            viewHolder.tvStopLossPrice.setText(String.valueOf(dataItem.SLPrice));
            viewHolder.tvLimitPrice.setText((dataItem.OPrice)+"");

            Log.d("wzTest", "handleState: " + dataItem.HandleState+" position: "+position+" OrderID: "+dataItem.OrderID);

            // States 0 and 1 show the cancel button, 2 and 3 show a status label instead. Any
            // other value changes neither view, so a reused holder keeps its previous visibility
            // and text.
            switch (dataItem.HandleState) {
                case 0:
                case 1:// 委托中
                    viewHolder.cancelBid.setVisibility(View.VISIBLE);
                    // The position is stored on the view and read back on each click. The bounds
                    // check then guards against a list that has shrunk or been replaced since this
                    // row was bound.
                    viewHolder.cancelBid.setTag(position);
                    viewHolder.tvStatus.setVisibility(View.GONE);
                    viewHolder.cancelBid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int)v.getTag();
                            if(onCancelBidListener != null && data.size() > 0 && position < data.size()){
                                onCancelBidListener.onCancelBid(data.get(position));
                            }
                        }
                    });
                    break;
                case 2:// 已完成
                    viewHolder.cancelBid.setVisibility(View.GONE);
                    viewHolder.tvStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvStatus.setText("已成交");
                    break;
                case 3:// 已取消
                    viewHolder.cancelBid.setVisibility(View.GONE);
                    viewHolder.tvStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvStatus.setText("已撤销");
                    break;
            }
        }
    }

    /**
     * 格式化金钱：###,###,##.0#
     *
     * @param money 金额
     */
    private String formatMoney(double money) {
        // DecimalFormat groups by the last separator interval, two digits here, with one or two
        // decimals: 1234567.5 becomes "1,23,45,67.5".
        DecimalFormat df = new DecimalFormat("###,###,##.0#");
        return df.format(money);
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows, which isEmpty relies on.
        return (data != null && !data.isEmpty()) ? data.size() : 0;
    }

    @Override
    public LimitPriceOrder getItem(int position) {
        // Returns null when there are no orders; with orders present, an out-of-range position
        // throws from the list.
        return (data != null && !data.isEmpty()) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    protected boolean isDoGroup(int prePosition, int curPosition) {
        // Rows are grouped by the calendar day used in getHeaderId, so two orders on the same day
        // with different timestamps share one group.
        long preHeaderId = getHeaderId(prePosition);
        long curHeaderId = getHeaderId(curPosition);
        return preHeaderId == curHeaderId;
    }

    public void setOnCancelBidListener(OnCancelBidListener onCancelBidListener) {
        this.onCancelBidListener = onCancelBidListener;
    }

    /**
     * Receives the order whose cancel button was tapped; what cancelling means is left to the
     * implementer.
     */
    public interface OnCancelBidListener {
        void onCancelBid(LimitPriceOrder data);
    }

    /**
     * Views for one order row, filled in the constructor by ButterKnife through the injector class
     * for this holder; all ten ids must exist in the inflated layout.
     */
    public static class ContractNodeViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder {
        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView tvBuyOrSellHint;
        @InjectView(R.id.tv_category)
        TextView tvCategory;
        @InjectView(R.id.tv_quality)
        TextView tvQuality;
        @InjectView(R.id.tv_stop_profit_price)
        TextView tvStopProfitPrice;
        @InjectView(R.id.tv_limit_price)
        TextView tvLimitPrice;
        @InjectView(R.id.tv_stop_loss_price)
        TextView tvStopLossPrice;
        @InjectView(R.id.tv_order_time)
        TextView tvOrderTime;
        @InjectView(R.id.cancel_bid)
        TextView cancelBid;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.ll_parent)
        LinearLayout llParent;

        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Header row with the day text and the expand icon, injected the same way as the order row
     * holder.
     */
    public static class HeaderViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder{
        @InjectView(R.id.tv_header)
        TextView headerView;
        @InjectView(R.id.img_icon)
        ImageView iconView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
