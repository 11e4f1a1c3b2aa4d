/*
 * Shows a list of stop-profit/stop-loss orders, newest first, in a RecyclerView and reports taps
 * on the cancel button to a listener. setData sorts and stores the list. Each bind fills one row
 * from an order: the product name comes from a per-adapter cache, prices are formatted to the
 * product's decimals, and the row shows either status text with a cancel button or a large status,
 * depending on the order's state. The cancel button carries its row position as a tag, so the
 * click handler can look the order up again through getItem.
 */
package com.dx168.efsmobile.trade.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.trade.model.StopProfitLossOrder;
import com.dx168.trade.model.e.StopProfitLossStateType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class ProfitLossRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SET_PROFIT_LOSS = 0x1000;
    private static final int VIEW_TYPE_LIST_PROFIT_LOSS = 0x1001;

    private List<StopProfitLossOrder> orders;
    private Context context;
    private OnStopProfitLossOrderListener listener;
    /**
     * Maps a quote id to its looked-up category for the adapter's lifetime, so a name is not
     * fetched again on every bind.
     */
    private HashMap<String, Category> cacheCategory = new HashMap<>();

    public ProfitLossRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setOnStopProfitLossOrderListener(OnStopProfitLossOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and sorts it in place by date time, latest first, so every
     * order needs a non-null date time. A null or empty list skips the sort and shows no rows,
     * since getItemCount reports zero for null.
     */
    public void setData(List<StopProfitLossOrder> orders) {
        this.orders = orders;
        if (orders == null || orders.size() == 0) {
            //没有数据不做处理
        } else {
            //排序——降序
            Collections.sort(this.orders, new Comparator<StopProfitLossOrder>() {
                @Override
                public int compare(StopProfitLossOrder order0, StopProfitLossOrder order1) {
                    DateTime dateTime0 = order0.getDateTime();
                    DateTime dateTime1 = order1.getDateTime();
                    // Comparing the second order to the first reverses the natural order: an order
                    // at 10:05 sorts before one at 09:30.
                    return dateTime1.compareTo(dateTime0);
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * A category that is not found is stored as null, which reads back like a miss. Unknown ids
     * are therefore looked up again each time and show an empty name.
     */
    private String getQuoteName(String quoteId) {
        //读取缓存
        Category category = cacheCategory.get(quoteId);
        if (category == null) {
            category = CategoryHelper.getCategoryById(context, quoteId);
            //写入缓存
            cacheCategory.put(quoteId, category);
        }
        return category != null ? category.name : "";
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all rows share one holder class and one layout.
        return VIEW_TYPE_LIST_PROFIT_LOSS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_list_item_stop_profit_loss, parent, false);
        return new StopProfitLossOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("onBindViewHolder", "onBindViewHolder--position: " + position);
        int position0 = position;
        //处理数据列表
        {
            StopProfitLossOrderViewHolder viewHolder = (StopProfitLossOrderViewHolder) holder;
            // getItemCount is zero for an empty list, so no bind happens then, and the order used
            // here comes from a non-empty list.
            StopProfitLossOrder order = getItem(position0);
            //状态 撤销按钮显示
            if(order.state==null){
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText("");
                viewHolder.bigStatusView.setVisibility(View.GONE);
            }else{
                if(order.state== StopProfitLossStateType.NO_TRIGGER){
                    viewHolder.statusView.setText(order.state.desc);
                    viewHolder.cancelView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.bigStatusView.setVisibility(View.GONE);

                }else{
                    viewHolder.bigStatusView.setText(order.state.desc);
                    viewHolder.cancelView.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.GONE);
                    viewHolder.bigStatusView.setVisibility(View.VISIBLE);
                }
            }
            // Looked up here only for its decimal digits. Without a category the raw double is
            // printed unformatted.
            Category category = CategoryHelper.getCategoryById(context, order.getQuoteId());
            // The click handler reads back the position stored here, so it must be set again on
            // every bind as the holder moves between rows.
            viewHolder.cancelView.setTag(position0);
            viewHolder.quoteNameView.setText(getQuoteName(order.getQuoteId()));
            //价格设置
            if (category != null) {
                viewHolder.stopProfitPriceView.setText(QuoteUtil.format(order.upPrice, category.decimalDigits));
                viewHolder.stopLossPriceView.setText(QuoteUtil.format(order.downPrice, category.decimalDigits));
            } else {
                viewHolder.stopProfitPriceView.setText(String.valueOf(order.upPrice));
                viewHolder.stopLossPriceView.setText(String.valueOf(order.downPrice));
            }
            //无设置则显示--
            if (order.upPrice == 0D) {
                viewHolder.stopProfitPriceView.setText("--");
            }
            if(order.downPrice == 0D){
                viewHolder.stopLossPriceView.setText("--");
            }
            viewHolder.delegateNumberView.setText(String.valueOf(order.getDelegateNumber()));
            viewHolder.statusView.setText(order.state==null?"":order.state.desc);
            // Only the time of day is shown, so orders from different days look the same here.
            viewHolder.timeView.setText(order.getDateTime().toString("HH:mm:ss"));
        }
    }

    /**
     * Returns null for a null or empty list instead of throwing. For a non-empty list, an
     * out-of-range position still throws from List.get.
     */
    public StopProfitLossOrder getItem(int position) {
        return orders == null || orders.size() == 0 ? null : orders.get(position);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * An inner, non-static class, so its click handler can reach the adapter's listener and
     * getItem.
     */
    class StopProfitLossOrderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_quote_name)
        TextView quoteNameView;

        @InjectView(R.id.tv_time)
        TextView timeView;

        @InjectView(R.id.tv_stop_profit_price)
        TextView stopProfitPriceView;

        @InjectView(R.id.tv_stop_loss_price)
        TextView stopLossPriceView;

        @InjectView(R.id.tv_delegate_number)
        TextView delegateNumberView;

        @InjectView(R.id.tv_status)
        TextView statusView;
        @InjectView(R.id.tv_status_big)
        TextView bigStatusView;

        @InjectView(R.id.tv_cancel)
        TextView cancelView;

        public StopProfitLossOrderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields before the listener is attached below; until then
            // cancelView is still null.
            ButterKnife.inject(this, itemView);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag is the position set by the last bind and is unboxed from
                        // Integer, so a click must not arrive before a bind has set it.
                        int position = (int) v.getTag();
                        StopProfitLossOrder order = getItem(position);
                        listener.onCancel(order);
                    }
                }
            });
        }
    }

    /**
     * Receives the order whose cancel button was tapped. It is null if the list became empty after
     * the row was bound.
     */
    public interface OnStopProfitLossOrderListener {
        void onCancel(StopProfitLossOrder order);
    }

}
