/*
 * Sticky-header list of submitted orders, grouped into one section per calendar day. The order
 * list is held here: setData replaces it and addData appends to it, and each then refreshes so
 * section starts are recomputed. isDoGroup compares the days of two neighbouring orders. The
 * header shows that day, labelled as today when it matches the current date, with an icon chosen
 * from the inherited headerIds. Each row shows the buy or sell direction, the instrument name, the
 * time, the price and the quantities.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.dx168.efsmobile.R;
import com.dx168.trade.model.CommitOrder;
import com.dx168.trade.model.e.BuyOrSalType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * 提交的历史订单
 */
public class CommitOrderHistoryAdapter extends OrderHistoryAdapter {

    private static final String TAG = "ContractNodeAdapter";

    /**
     * Starts empty, but later holds whatever list setData was given, including null.
     */
    private List<CommitOrder> data = new ArrayList<>();
    public CommitOrderHistoryAdapter(Context context) {
        super(context);
    }

    public void setData(List<CommitOrder> data) {
        // Keeps the caller's list itself, so later addData calls append to that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<CommitOrder> data) {
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
            // Passing true rebuilds the section starts, so newly appended days get their own
            // headers.
            notifyDataSetChanged(true);
        }
    }


    @Override
    public long getHeaderId(int position) {
        long headId = 0;
        if (data != null && data.size() > position) {
            // The header id is the order's date field parsed as a number, so orders with equal
            // date strings share one header.
            headId = Long.parseLong(data.get(position).date);
        } else if(data != null && data.size() == position){
            if(data.size() > 0)headId = Long.parseLong(data.get(position - 1).date);
        }

        return headId;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateHeaderViewHolder(ViewGroup viewGroup, int headerViewType) {
        Log.i(TAG,"------onCreateHeaderViewHolder");
        return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_normal, viewGroup, false));
    }

    @Override
    protected void onDoBindHeaderViewHolder(BaseStickyListHeaderAdapter.ListViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        DateTime dt = data.get(position).getDateTime();
        // Today means the same year and day of year as the current time. For example, an order
        // placed this morning shows its date plus the today label.
        if(dt.year().get() == DateTime.now().year().get()
                && dt.dayOfYear().get() == DateTime.now().dayOfYear().get()){
            viewHolder.headerView.setText(dt.toString("yyyy-MM-dd") + "（今日）");
        }else {
            viewHolder.headerView.setText(dt.toString("yyyy-MM-dd"));
        }

        // The icon depends on whether this section's header id is in the inherited headerIds.
        if (headerIds.contains(Long.valueOf(getHeaderId(position)))) {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_out);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_in);
        }
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG,"------onCreateMainViewHolder");
        return new ContractNodeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_commit_history_new, parent, false));
    }

    @Override
    protected void onDoBindMainViewHolder(BaseStickyListHeaderAdapter.ListViewHolder holder, int position) {
        ContractNodeViewHolder viewHolder = (ContractNodeViewHolder) holder;
        CommitOrder commitOrder = getItem(position);
        // Every direction other than BUY gets the sell icon and background.
        if(commitOrder.buyOrSal == BuyOrSalType.BUY){
            viewHolder.operate.setImageResource(R.drawable.icon_his_buy);
            viewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_buy));
        }else{
            viewHolder.operate.setImageResource(R.drawable.icon_his_sell);
            viewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_sell));
        }
        Category category = CategoryHelper.getCategoryById(getContext(),commitOrder.getQuoteId());
        viewHolder.category.setText(category.name);
        viewHolder.time.setText(commitOrder.getDateTime().toString("HH:mm:ss"));

        viewHolder.transactionPrice.setText(String.valueOf(commitOrder.conPrice));
        viewHolder.tradingVolume.setText(String.valueOf(commitOrder.contNum));
        viewHolder.turnover.setText(String.valueOf(commitOrder.contQty));
    }

    private String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##.0#");
        return decimalFormat.format(money);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as no rows.
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    @Override
    public CommitOrder getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position fails in
        // List.get.
        return data == null || data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected boolean isDoGroup(int prePosition, int position) {
        // Both times are turned into local date-times from their millis and compared as yyyy-MM-dd
        // text, so only the calendar day counts. Orders at 09:00 and 23:30 on the same day share a
        // section, while orders at 23:59 and 00:01 the next day do not.
        LocalDateTime preDate = new LocalDateTime(getItem(prePosition).getDateTime().getMillis());
        LocalDateTime nowDate = new LocalDateTime(getItem(position).getDateTime().getMillis());
        return (preDate.toString("yyyy-MM-dd").equals(nowDate.toString("yyyy-MM-dd")));
    }

    /**
     * Header holder with the date text and icon, bound by view id when it is built.
     */
    public static class HeaderViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder {
        @InjectView(R.id.tv_header)
        TextView headerView;
        @InjectView(R.id.img_icon)
        ImageView iconView;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Row holder for one order: the direction image and the texts for instrument, time, price,
     * volume and turnover.
     */
    public static class ContractNodeViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder {
        @InjectView(R.id.tv_operate)
        ImageView operate;

        @InjectView(R.id.tv_category)
        TextView category;

        @InjectView(R.id.tv_time)
        TextView time;


        @InjectView(R.id.tv_transaction_price)
        TextView transactionPrice;

        @InjectView(R.id.tv_cont_number)
        TextView tradingVolume;

        @InjectView(R.id.tv_turnover)
        TextView turnover;

        public ContractNodeViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
