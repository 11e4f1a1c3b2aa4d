/*
 * Shows condition orders in a RecyclerView, or placeholder rows for the error, empty or loading
 * state. Callers replace or extend the backing list with setData, addData or refreshItem.
 * getItemViewType reads the first item's remark to pick one view type for every row,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only real order
 * rows. Retry from the error row and cancel from an untriggered order are posted to the shared
 * BusProvider bus rather than handled here, while the empty row's help link opens a web page.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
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
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.trade.model.ConditionOrder;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.ConditionDelegateState;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.ArrayList;
import java.util.List;

public class ConditionOrderAdapter extends RecyclerView.Adapter {
    /**
     * Remark values that turn the first list item into a state marker. When it matches one, every
     * row is drawn with that placeholder layout instead of order details.
     */
    public static final String ERROR_STATUS = "error_status";

    public static final String EMPTY_STATUS = "empty_status";

    public static final String LOADING_STATUS = "loading_status";

    private Context context;

    /**
     * List owned by the adapter. Callers' elements are copied into it, so later changes to their
     * lists do not reach the adapter.
     */
    private List<ConditionOrder> data = new ArrayList<>();

    private Resources mResources;

    public ConditionOrderAdapter(Context context) {
        this.context = context;
        mResources = context.getResources();
    }

    /**
     * 设置全新的数据
     *
     * @param conditionOrders
     */
    public void setData(List<ConditionOrder> conditionOrders) {
        // Refilling the same list keeps the field's reference stable. A full notifyDataSetChanged
        // follows because old positions are no longer valid.
        data.clear();
        data.addAll(conditionOrders);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items and redraws everything. The view type comes from index 0,
     * so appending to a list that starts with a placeholder item keeps every row in that
     * placeholder type.
     */
    public void addData(List<ConditionOrder> conditionOrders) {
        if (data == null) {
            setData(conditionOrders);
        } else {
            data.addAll(conditionOrders);
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("Adapter", "onCreateViewHolder:" + viewType);
        // The values -1, 0, 1 and 2 are exactly those getItemViewType returns; any other value
        // would leave this null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == -1) {
            // 错误
            viewHolder = new ErrorOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_contract_node_error, parent, false));
        } else if (viewType == 0) {
            // 空数据
            viewHolder = new EmptyOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_contract_node_empty, parent, false));
        } else if (viewType == 1) {
            // 加载中
            viewHolder = new LoadingOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_contract_node_loading, parent, false));
        } else if (viewType == 2) {
            viewHolder = new ConditionOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_condition_order, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.d("Adapter", "onBindViewHolder:" + getItemViewType(position));

        // Placeholder rows need no binding.
        if (getItemViewType(position) == 2) {
            ConditionOrderViewHolder conditionOrderViewHolder = (ConditionOrderViewHolder) holder;

            // The Category supplies both the name shown and the decimalDigits used for the price
            // below.
            Category category = CategoryHelper.getCategoryById(context, data.get(position).getQuoteId());
            conditionOrderViewHolder.category.setText(category.name);
            // This text is overwritten by state.desc below, which falls back to the same text when
            // the state is null.
            conditionOrderViewHolder.status.setText(data.get(position).state == null ? "unknow" : data.get(position).state.value);
            conditionOrderViewHolder.time.setText(parseTime(data.get(position).setTime));
            // Drops the 最新价 text and swaps the two-character comparison operators for single
            // symbols, e.g. 最新价>=350 becomes ≥350.
            conditionOrderViewHolder.condition.setText(data.get(position).condition.toString().replace("最新价", "").replace("<=", "≤").replace(">=", "≥"));
            conditionOrderViewHolder.price.setText(QuoteUtil.format(data.get(position).price, category.decimalDigits));
            conditionOrderViewHolder.number.setText(String.valueOf(data.get(position).num));

            boolean isBuy =  data.get(position).buyOrSal == BuyOrSalType.BUY;

            if (isBuy) {
                conditionOrderViewHolder.operate.setImageResource(R.drawable.icon_his_buy);
            } else {
                conditionOrderViewHolder.operate.setImageResource(R.drawable.icon_his_sell);
            }


            if (data.get(position).bailMoney > 0) {  // 保证金大于 0 时才显示
                conditionOrderViewHolder.bailContainer.setVisibility(View.VISIBLE);
                conditionOrderViewHolder.bailText.setText(String.valueOf(data.get(position).bailMoney));
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the row layout.
                conditionOrderViewHolder.bailContainer.setVisibility(View.INVISIBLE);
            }

            //状态处理
            conditionOrderViewHolder.status.setVisibility(View.VISIBLE);
            // Holders are recycled, so the default size, colour and hidden cancel button are
            // restored on every bind. Without this, a reused row could keep another order's grey
            // status or cancel button.
            conditionOrderViewHolder.status.setTextSize(15);
            conditionOrderViewHolder.status.setTextColor(mResources.getColor(R.color.quote_title_bg_normal));
            conditionOrderViewHolder.cancel.setVisibility(View.GONE);

            ConditionDelegateState conditionDelegateState = data.get(position).state;
            conditionOrderViewHolder.status.setText(conditionDelegateState == null ? "unknow" : conditionDelegateState.desc);
            // Only untriggered orders get the smaller grey status and a visible cancel button.
            if (conditionDelegateState == ConditionDelegateState.NO_TRIGGER) {
                conditionOrderViewHolder.status.setTextSize(12);
                conditionOrderViewHolder.status.setTextColor(mResources.getColor(R.color.delegate_gray));
                conditionOrderViewHolder.cancel.setVisibility(View.VISIBLE);
                conditionOrderViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind, but the order is read from data at
                        // click time. If the list changed since the bind, whatever item now sits
                        // at that position is sent.
                        BusProvider.getInstance().post(new Event.CancelConditionOrderEvent(position, data.get(position)));
                    }
                });
            }

        }
    }

    /**
     * Splits the first six characters into pairs joined by colons, e.g. 093015 becomes 09:30:15,
     * and ignores anything after the sixth. A null or shorter string throws inside the try, so
     * "error time" is returned.
     */
    private String parseTime(String originTime) {
        String parsedTime = "error time";

        try {
            parsedTime = originTime.substring(0, 2) + ":" + originTime.substring(2, 4) + ":" + originTime.substring(4, 6);
        } catch (Exception e) {
        }

        return parsedTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, taken from the first item only. RecyclerView does not
        // ask for a type when getItemCount is 0, and the first item's remark must be non-null for
        // equals to be called on it.
        int type = 2;

        String remark = data.get(0).remark;

        // 错误、空数据、加载中的状态由第一条数据的 remark 标记
        if (remark.equals(ERROR_STATUS)) {
            type = -1;
        } else if (remark.equals(EMPTY_STATUS)) {
            type = 0;
        } else if (remark.equals(LOADING_STATUS)) {
            type = 1;
        } else {
            type = 2;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // A placeholder item counts as a row, so a list holding only the error marker shows
        // exactly one error row.
        return data.size();
    }

    /**
     * Error-state row. Tapping its container posts a FetchConditonOrderEvent on the shared bus.
     */
    class ErrorOrderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ll_error_containor)
        LinearLayout containor;

        public ErrorOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            containor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BusProvider.getInstance().post(new Event.FetchConditonOrderEvent());
                }
            });
        }
    }

    /**
     * Empty-state row. Its help text starts a WebViewActivity, from the adapter's context, at the
     * address PageDomain holds for the condition-order page type.
     */
    class EmptyOrderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_condition_order_help)
        TextView conditionOrderHelp;

        public EmptyOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            conditionOrderHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(WebViewActivity.buildIntent(context,  PageDomain.get(PageDomainType.CONDITION_ORDER_URL_PAGE)));
                }
            });
        }
    }

    /**
     * Loading row with no bound views; only its layout is shown.
     */
    class LoadingOrderViewHolder extends RecyclerView.ViewHolder {
        public LoadingOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Real order row. ButterKnife fills the annotated fields in the constructor, so they are set
     * before any bind.
     */
    class ConditionOrderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView operate; //买入 or 卖出

        @InjectView(R.id.tv_category)
        TextView category;  //品种名称

        @InjectView(R.id.tv_time)
        TextView time;  //时间

        @InjectView(R.id.tv_cont_number)
        TextView condition;  //条件单 触发

        @InjectView(R.id.tv_delegate_prices)
        TextView price;  //委托价格

        @InjectView(R.id.tv_delegate_number)
        TextView number;  // 手数

        @InjectView(R.id.cancel_bid)
        TextView cancel; // 撤单
        @InjectView(R.id.tv_status)
        TextView status;     // 状况

        @InjectView(R.id.ll_bailMoneyContainer)
        LinearLayout bailContainer;

        @InjectView(R.id.tv_bailMoney)
        TextView bailText;

        public ConditionOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Replaces one order and redraws only that row. List.set throws IndexOutOfBoundsException for
     * a position outside the current list.
     */
    public void refreshItem(int position, ConditionOrder conditionOrder) {
        data.set(position, conditionOrder);
        notifyItemChanged(position);
    }
}
