/*
 * Shows trade query results in a RecyclerView, one row per QueryTradeBean. Callers replace the
 * rows with setData, append a page with addData, or empty the list with clearData, and each works
 * on a list the adapter owns. onBindViewHolder maps the direction and offset codes to an icon and
 * an operation label. It also looks up the instrument name in the local ActiveAndroid InstCodeSQ
 * table and formats the price with the bean's decimalNum.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.data.customequote.InstCodeSQ;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.trade.model.gg.QueryTradeBean;

import java.util.ArrayList;
import java.util.List;

public class OrderQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData and addData copy the beans' references into this list, so later changes to the
     * caller's list are not seen.
     */
    private List<QueryTradeBean> items = new ArrayList<>();
    private Context context;

    public OrderQueryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QueryTradeBean> items) {
        // A null list leaves the rows unchanged. A non-null list replaces them, but
        // notifyDataSetChanged is sent only when the result is non-empty.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (this.items != null && this.items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a page. A null list is ignored, and appending an empty list to an empty adapter
     * sends no refresh.
     */
    public void addData(List<QueryTradeBean> items) {
        if (items != null) {
            this.items.addAll(items);
            if (this.items != null && this.items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Always refreshes, even when the list was already empty.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderQueryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_query_qh, parent, false));
    }

    /**
     * Returns null for an empty list. Otherwise the position must be in range, or get throws
     * IndexOutOfBoundsException.
     */
    public QueryTradeBean getItem(int position) {
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueryTradeBean queryTradeBean = getItem(position);
        if (queryTradeBean != null) {
            OrderQueryViewHolder qhHolder = (OrderQueryViewHolder) holder;
            // "0" shows the buy icon and "1" the sell icon. Any other value, including null,
            // leaves the image the reused holder already had.
            if (queryTradeBean.Direction != null && queryTradeBean.Direction.equals("0")) {
                qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_buy);
            } else if (queryTradeBean.Direction != null && queryTradeBean.Direction.equals("1")) {
                qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_sell);
            }
            // "0" is labelled as opening a position, "1", "3" and "4" as closing, and "2" as a
            // forced close. Other values keep the holder's previous text.
            if (queryTradeBean.OffsetFlag != null && queryTradeBean.OffsetFlag.equals("0")) {
                qhHolder.tvOperation.setText("开仓");
            } else if ((queryTradeBean.OffsetFlag != null && queryTradeBean.OffsetFlag.equals("1"))
                    || (queryTradeBean.OffsetFlag != null && queryTradeBean.OffsetFlag.equals("3"))
                    || (queryTradeBean.OffsetFlag != null && queryTradeBean.OffsetFlag.equals("4"))) {
                qhHolder.tvOperation.setText("平仓");
            } else if (queryTradeBean.OffsetFlag != null && queryTradeBean.OffsetFlag.equals("2")) {
                qhHolder.tvOperation.setText("强平");
            }

            try {
                // Looks up the display name by InstrumentID on every bind; if there is no match or
                // the query fails, tvName is left empty.
                qhHolder.tvName.setText("");
                // Runs a database query on the binding thread for every bind, and the first
                // matching row's InstNm is used. Any exception is printed, and the name stays
                // empty.
                List<InstCodeSQ> sqlStockInstResult = new Select().from(InstCodeSQ.class).where("stockId = ?", queryTradeBean.InstrumentID).execute();
                if (sqlStockInstResult.size() > 0) {
                    qhHolder.tvName.setText(sqlStockInstResult.get(0).InstNm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Price and Volume are set on every bind. The three fields below change only when the
            // bean has text; otherwise the holder keeps its earlier value.
            qhHolder.tvDelegatePrice.setText(BigDecimalUtil.format(queryTradeBean.Price, queryTradeBean.decimalNum));
            qhHolder.tvDelegateAmount.setText(String.valueOf(queryTradeBean.Volume));
            // The two ids are trimmed of surrounding whitespace, while TradeTime is shown as
            // given.
            if (!TextUtils.isEmpty(queryTradeBean.TradeID)) {// 成交编号
                qhHolder.tvTradeNum.setText(queryTradeBean.TradeID.trim());
            }
            if (!TextUtils.isEmpty(queryTradeBean.OrderSysID)) {// 委托编号
                qhHolder.tvDelegationNum.setText(queryTradeBean.OrderSysID.trim());
            }
            if (!TextUtils.isEmpty(queryTradeBean.TradeTime)) {// 成交时间
                qhHolder.tvTime.setText(queryTradeBean.TradeTime);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    /**
     * The static holder's fields are filled from the item_order_query_qh layout inflated in
     * onCreateViewHolder.
     */
    public static class OrderQueryViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_icon_direction)
        ImageView ivIconDirection;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_operation)
        AutoScaleTextView tvOperation;
        @InjectView(R.id.tv_delegate_price)
        AutoScaleTextView tvDelegatePrice;
        @InjectView(R.id.tv_delegate_amount)
        AutoScaleTextView tvDelegateAmount;
        @InjectView(R.id.ll_left)
        LinearLayout llLeft;
        @InjectView(R.id.textView5)
        TextView textView5;
        @InjectView(R.id.tv_trade_num)
        AutoScaleTextView tvTradeNum;
        @InjectView(R.id.textView6)
        TextView textView6;
        @InjectView(R.id.tv_delegation_num)
        AutoScaleTextView tvDelegationNum;

        public OrderQueryViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so every field is set before onBindViewHolder reads it.
            ButterKnife.inject(this, itemView);
        }

    }
}
