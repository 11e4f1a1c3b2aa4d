/*
 * Feeds a sticky-header list of delegate order history and groups the orders under one header per
 * date. The order list is the shared state: setData and addData change it and notify, getItemCount
 * and getItem read it, and getHeaderId and isDoGroup derive the grouping from each order's date
 * string. The onDo hooks build and fill two holder kinds, a date header with an icon and an order
 * row.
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

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.order.Event;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.e.BuyOrSalType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DelegateOrderHistoryAdapter extends OrderHistoryAdapter {
    private static final String TAG = "ContractNodeAdapter";

    public DelegateOrderHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Orders in display order. setData stores the caller's list itself, so later addData calls
     * append into that same list. getItemCount and getItem treat null as empty.
     */
    private List<DelegateOrder> data = new ArrayList<>();

    public void setData(List<DelegateOrder> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Parses the order's date string as a number, so orders that share a date share a header id;
     * two orders whose date text is "7" both give 7. A position equal to the size reuses the last
     * order's id. A null or empty list, or a position past the size, gives 0. A date that is not a
     * plain integer throws NumberFormatException.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = 0;
        if (data != null && data.size() > position) {
            headerId = Long.parseLong(data.get(position).date);
        } else if (data != null && data.size() == position) {
            if (data.size() > 0)
                headerId = Long.parseLong(data.get(position - 1).date);
        }
        return headerId;
    }

    /**
     * With no list held it adopts the given list through setData. Otherwise it appends in place
     * and notifies through the base class's flagged overload.
     */
    public void addData(List<DelegateOrder> data) {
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
        return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_normal, parent, false));
    }


    /**
     * Labels the header with the order's date as year-month-day and adds the "today" suffix when
     * both the year and the day of year match the current clock. The icon switches between two
     * drawables depending on whether this position's header id is in the inherited headerIds set.
     */
    @Override
    protected void onDoBindHeaderViewHolder(BaseStickyListHeaderAdapter.ListViewHolder listViewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) listViewHolder;
        DateTime dt = data.get(position).getDateTime();
        if (dt.year().get() == DateTime.now().year().get() && dt.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            holder.headerView.setText(dt.toString("YYYY-MM-dd") + "（今日）");
        } else {
            holder.headerView.setText(dt.toString("YYYY-MM-dd"));
        }
        if (headerIds.contains(getHeaderId(position))) {
            holder.iconView.setImageResource(R.drawable.ic_header_out);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_header_in);
        }
    }

    @Override
    protected BaseStickyListHeaderAdapter.ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "------onCreateMainViewHolder");
        return new ContractNodeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_delegate_history, parent, false));
    }

    /**
     * Fills a row from the order at this position. Buy orders get the buy icon and background, and
     * every other side gets the sell pair. The instrument name and price precision come from the
     * category found by quote id. A price of zero or below shows the market-price label instead of
     * a number.
     */
    @Override
    protected void onDoBindMainViewHolder(BaseStickyListHeaderAdapter.ListViewHolder listViewHolder, final int position) {
        DelegateOrderHistoryAdapter.ContractNodeViewHolder holder = (DelegateOrderHistoryAdapter.ContractNodeViewHolder) listViewHolder;
        final DelegateOrder dataItem = getItem(position);
        if (dataItem.buyOrSal == BuyOrSalType.BUY) {
            holder.operate.setImageResource(R.drawable.icon_his_buy);
            holder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_buy));
        } else {
            holder.operate.setImageResource(R.drawable.icon_his_sell);
            holder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_sell));
        }
        final Category category = CategoryHelper.getCategoryById(getContext(), dataItem.getQuoteId());
        holder.category.setText(category.name);
        holder.time.setText(dataItem.getDateTime().toString("HH:mm:ss"));
        holder.delegateNumber.setText(String.valueOf(dataItem.num));
        holder.contNumber.setText(String.valueOf(dataItem.contNum));
        if (dataItem.price <= 0) {
            holder.delegatePrices.setText("市价");
        } else {
            holder.delegatePrices.setText(QuoteUtil.format(dataItem.price, category.decimalDigits));
        }

        // INVISIBLE rather than GONE keeps the bail area's space in the row layout even when there
        // is no bail money.
        if (dataItem.bailMoney > 0) {
            holder.bailContainer.setVisibility(View.VISIBLE);
            holder.bailText.setText(String.valueOf((dataItem.bailMoney)));
        } else {
            holder.bailContainer.setVisibility(View.INVISIBLE);
        }
        boolean canCancel = false; // 屏蔽撤单功能
        holder.status.setText(dataItem.cstatus.desc);

        // With canCancel fixed to false, only the else branch runs: the status shows and the
        // cancel view is hidden. The other branch would post a cancel event on the bus carrying
        // the position, category and order.
        if (canCancel) {
            holder.status.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancel.setTag(position);
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getInstance().post(new Event.CancelDelegateOrderEvent(position, category, dataItem));
                }
            });
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.GONE);
        }
    }




    /**
     * DecimalFormat uses the last grouping interval, so digits are grouped in pairs, and one or
     * two decimals are kept. In a locale using comma and dot, 1234567.5 becomes 1,23,45,67.5 and 3
     * becomes 3.0.
     */
    private String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##.0#");
        return decimalFormat.format(money);
    }


    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Returns null when the list is null or empty, whatever the position. Otherwise an
     * out-of-range position throws from the list.
     */
    @Override
    public DelegateOrder getItem(int position) {
        return data == null || data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Two positions belong to the same date group when their orders' date strings are equal. Both
     * positions must hold orders, because getItem returns null on an empty list.
     */
    @Override
    protected boolean isDoGroup(int prePosition, int position) {
        return getItem(prePosition).date.equals(getItem(position).date);
    }


    public static class HeaderViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder {

        @InjectView(R.id.tv_header)
        TextView headerView;

        @InjectView(R.id.img_icon)
        ImageView iconView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    public static class ContractNodeViewHolder extends BaseStickyListHeaderAdapter.ListViewHolder {

        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView operate;

        @InjectView(R.id.tv_category)
        TextView category;

        @InjectView(R.id.tv_time)
        TextView time;

        @InjectView(R.id.tv_delegate_number)
        TextView delegateNumber;

        @InjectView(R.id.tv_cont_number)
        TextView contNumber;

        @InjectView(R.id.tv_delegate_prices)
        TextView delegatePrices;

        @InjectView(R.id.tv_status)
        TextView status;

        @InjectView(R.id.cancel_bid)
        TextView cancel;

        @InjectView(R.id.ll_bailMoneyContainer)
        LinearLayout bailContainer;

        @InjectView(R.id.tv_bailMoney)
        TextView bailText;


        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
