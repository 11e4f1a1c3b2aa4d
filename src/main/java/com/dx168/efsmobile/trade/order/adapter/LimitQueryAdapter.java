/*
 * Shows OrderResult orders with trigger and limit prices in a RecyclerView and lets the user
 * delete one with a two-tap confirmation. Callers fill the list through setData, addData or
 * clearData; getItemViewType marks the last order as the bottom type while showBottom is true,
 * onCreateViewHolder inflates the bottom layout for it, and onBindViewHolder routes each order to
 * setData or setBottomData by holder class. Both binders look up the instrument name in the local
 * database, format prices, and wire the cancel button, whose first tap records confirmation on the
 * OrderResult and whose second tap reports the order to the OnCancelClickListener.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.data.customequote.InstCodeSQ;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.e.QHCompany;

import java.util.ArrayList;
import java.util.List;

public class LimitQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderResult> items = new ArrayList<>();
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * When true the last order is drawn with the bottom layout; when false every order uses the
     * plain row layout.
     */
    public boolean showBottom = true;
    private OnCancelClickListener listener;

    public LimitQueryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the data untouched; otherwise the contents are replaced by the list's
     * elements, and the view is notified when at least one order remains.
     */
    public void setData(List<OrderResult> datas) {
        if (datas != null) {
            items.clear();
            items.addAll(datas);
            if (items != null && items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends after the current orders, so the order that was last, and drawn as the bottom row,
     * moves up once more rows follow it.
     */
    public void addData(List<OrderResult> datas) {
        if (datas != null) {
            items.addAll(datas);
            if (items != null && items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike setData this always notifies, so it is the way to show an empty list.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the bottom type with showBottom still true gets the bottom layout; every other
        // case, including a bottom type when showBottom was switched off, gets the plain row
        // layout.
        return viewType == ITEM_TYPE_BOTTOM ?
                showBottom ? new BottomViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_limit_query_qh_bottom, parent, false)) :
                        new DelegationQueryViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_limit_query_qh, parent, false)) :
                new DelegationQueryViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_limit_query_qh, parent, false));
    }

    /**
     * Returns null for an empty list; otherwise indexes items directly, so a position at or past
     * the size throws.
     */
    public OrderResult getItem(int position) {
        return items != null && items.size() != 0 ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // The bottom row is the last order itself, not an extra row: with 3 orders, positions 0
        // and 1 are content and position 2 is bottom, and with a single order position 0 is
        // bottom.
        if (position >= count - 1 && showBottom) return ITEM_TYPE_BOTTOM;
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderResult item = getItem(position);

        // A null item, which happens only when the list is empty, leaves the holder as it was.
        if (item != null) {
            if (holder instanceof DelegationQueryViewHolder) {
                DelegationQueryViewHolder qhHolder = (DelegationQueryViewHolder) holder;
                setData(position, item, qhHolder);
            } else if (holder instanceof BottomViewHolder) {
                BottomViewHolder qhHolder = (BottomViewHolder) holder;
                setBottomData(position, item, qhHolder);
            }
        }
    }

    private void setBottomData(final int position, final OrderResult item, final BottomViewHolder qhHolder) {
        // TextUtils.equals accepts a null direction, so any direction other than buy, null
        // included, gets the sell icon.
        if (TextUtils.equals("buy", item.getDirection())) {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_buy);
        } else {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_sell);
        }
        try {
            // Runs a synchronous database query on each bind. Any failure is caught so the row
            // still renders, and the name is then left empty.
            qhHolder.tvName.setText("");
            List<InstCodeSQ> results = new Select().from(InstCodeSQ.class).where("stockId = ?", item.InstrumentID).execute();
            if (results.size() > 0) {
                qhHolder.tvName.setText(results.get(0).InstNm);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Time and its tip are hidden only for the RD company with an empty insert time; in every
        // other case both stay visible, and the text is replaced only when an insert time is
        // present.
        if (TradeProxy.getInstance().getQHCompany() == QHCompany.RD && TextUtils.isEmpty(item.InsertTime)) {
            qhHolder.tvTimeTip.setVisibility(View.GONE);
            qhHolder.tvTime.setVisibility(View.GONE);
        } else {
            qhHolder.tvTimeTip.setVisibility(View.VISIBLE);
            qhHolder.tvTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.InsertTime)) {
                qhHolder.tvTime.setText(item.InsertTime);
            }
        }

        // Both prices are formatted to the order's decimalNum places.
        qhHolder.triggerPrice.setText(BigDecimalUtil.format(item.StopPrice, item.decimalNum));
        if (!TextUtils.isEmpty(item.ContingentCondition)) {
            qhHolder.tvType.setText(getOrderLimitType(item.getDirection(), item.ContingentCondition));
        }
        qhHolder.tvDelegatePrice.setText(BigDecimalUtil.format(item.LimitPrice, item.decimalNum));
        qhHolder.tvAmount.setText(item.VolumeTotalOriginal + "");
        // The label is restored from the flag stored on the OrderResult, so a row that scrolls
        // away and is rebound keeps its pending confirmation.
        if (item.limitDeleteConfimed) {
            qhHolder.btnCancel.setText("确认删除?");
        } else {
            qhHolder.btnCancel.setText("删除");
        }
        // First tap on the plain label switches to the confirmation label and sets the flag; a tap
        // while the confirmation label shows calls the listener with the item and the position
        // captured at bind time.
        qhHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qhHolder.btnCancel.getText().toString().equals("删除")) {
                    qhHolder.btnCancel.setText("确认删除?");
                    item.limitDeleteConfimed = true;
                } else {
                    if (listener != null) {
                        listener.onCancelClick(item, position);
                    }
                }
            }
        });
    }

    /**
     * Same binding as setBottomData for the plain row holder, which has no tip view.
     */
    private void setData(final int position, final OrderResult item, final DelegationQueryViewHolder qhHolder) {
        if (TextUtils.equals("buy", item.getDirection())) {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_buy);
        } else {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_sell);
        }
        try {
            // Clearing before the lookup keeps a recycled row from showing the previous
            // instrument's name when no InstCodeSQ row matches or the query throws.
            qhHolder.tvName.setText("");
            List<InstCodeSQ> results = new Select().from(InstCodeSQ.class).where("stockId = ?", item.InstrumentID).execute();
            if (results.size() > 0) {
                qhHolder.tvName.setText(results.get(0).InstNm);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TradeProxy.getInstance().getQHCompany() == QHCompany.RD && TextUtils.isEmpty(item.InsertTime)) {
            qhHolder.tvTimeTip.setVisibility(View.GONE);
            qhHolder.tvTime.setVisibility(View.GONE);
        } else {
            qhHolder.tvTimeTip.setVisibility(View.VISIBLE);
            qhHolder.tvTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.InsertTime)) {
                qhHolder.tvTime.setText(item.InsertTime);
            }
        }

        qhHolder.triggerPrice.setText(BigDecimalUtil.format(item.StopPrice, item.decimalNum));
        if (!TextUtils.isEmpty(item.ContingentCondition)) {
            qhHolder.tvType.setText(getOrderLimitType(item.getDirection(), item.ContingentCondition));
        }
        qhHolder.tvDelegatePrice.setText(BigDecimalUtil.format(item.LimitPrice, item.decimalNum));
        qhHolder.tvAmount.setText(item.VolumeTotalOriginal + "");
        if (item.limitDeleteConfimed) {
            qhHolder.btnCancel.setText("确认删除?");
        } else {
            qhHolder.btnCancel.setText("删除");
        }
        qhHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qhHolder.btnCancel.getText().toString().equals("删除")) {
                    qhHolder.btnCancel.setText("确认删除?");
                    item.limitDeleteConfimed = true;
                } else {
                    if (listener != null) {
                        listener.onCancelClick(item, position);
                    }
                }
            }
        });
    }

    /**
     * Maps direction plus condition code to one of two labels: for buy, code 6 yields the first
     * label and code 8 the second, and sell swaps them, so the same code reads opposite for
     * opposite directions. Any other direction or code returns an empty string.
     */
    private String getOrderLimitType(String direction, String contingencyCondition) {
        String value = "";
        switch (direction) {
            case "buy":
                if (contingencyCondition.equals("6")) value = "止损";
                else if (contingencyCondition.equals("8")) value = "止盈";
                break;
            case "sell":
                if (contingencyCondition.equals("6")) value = "止盈";
                else if (contingencyCondition.equals("8")) value = "止损";
                break;
        }
        return value;
    }

    @Override
    public int getItemCount() {
        // Counts only the orders, with no extra row for the bottom layout.
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    /**
     * Holds the views of the last row; ButterKnife.inject fills the fields through the matching
     * injector, and tvTip is bound but never written by this adapter.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_icon_direction)
        ImageView ivIconDirection;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_time_tip)
        TextView tvTimeTip;
        @InjectView(R.id.trigger_price)
        AutoScaleTextView triggerPrice;
        @InjectView(R.id.tv_delegate_price)
        AutoScaleTextView tvDelegatePrice;
        @InjectView(R.id.tv_type)
        AutoScaleTextView tvType;
        @InjectView(R.id.tv_amount)
        AutoScaleTextView tvAmount;
        @InjectView(R.id.btn_cancel)
        TextView btnCancel;
        @InjectView(R.id.tip)
        TextView tvTip;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the views of every row not drawn with the bottom layout; its fields match
     * BottomViewHolder minus tvTip.
     */
    public static class DelegationQueryViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_icon_direction)
        ImageView ivIconDirection;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_time_tip)
        TextView tvTimeTip;
        @InjectView(R.id.trigger_price)
        AutoScaleTextView triggerPrice;
        @InjectView(R.id.tv_delegate_price)
        AutoScaleTextView tvDelegatePrice;
        @InjectView(R.id.tv_type)
        AutoScaleTextView tvType;
        @InjectView(R.id.tv_amount)
        AutoScaleTextView tvAmount;
        @InjectView(R.id.btn_cancel)
        TextView btnCancel;

        public DelegationQueryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * With no listener set, or a null one, taps only switch the button label and the flag.
     */
    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the confirming second tap with the order and the adapter position it had when last
     * bound.
     */
    public interface OnCancelClickListener {
        void onCancelClick(OrderResult order, int pos);
    }

}
