/*
 * Shows order query results in a RecyclerView, one row per result with the instrument name, side
 * icon, time, offset flag, limit price, volumes and a status label. The adapter keeps its own item
 * list: setData replaces its contents, addData appends, clearData empties it, and onBindViewHolder
 * reads each row through getItem.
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
import com.dx168.trade.model.OrderResult;

import java.util.ArrayList;
import java.util.List;

public class DelegationQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * The adapter's own copy of the results. The setters copy entries into it, so later changes to
     * a caller's list do not show here.
     */
    private List<OrderResult> items = new ArrayList<>();

    private Context context;

    public DelegationQueryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current items as they are. A non-empty list replaces the items
     * and notifies. An empty list clears them but sends no notify, so clearData is the call that
     * empties and refreshes together.
     */
    public void setData(List<OrderResult> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (this.items != null && this.items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends and notifies when any items are held afterwards; a null argument is ignored.
     */
    public void addData(List<OrderResult> items) {
        if (items != null) {
            this.items.addAll(items);
            if (this.items != null && this.items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DelegationQueryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delegation_query_qh, parent, false));
    }

    public OrderResult getItem(int position) {
        return items == null || items.size() == 0 ? null : items.get(position);

    }

    /**
     * The buy icon appears only for the exact direction string "buy"; any other value, including
     * null, gets the sell icon. The price is formatted with the result's own decimalNum, and the
     * status text is set only when OrderStatus is non-empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderResult entity = getItem(position);
        if (entity != null) {
            DelegationQueryViewHolder qhHolder = (DelegationQueryViewHolder) holder;
            if (TextUtils.equals("buy", entity.getDirection())) {
                qhHolder.directionImg.setImageResource(R.drawable.icon_his_buy);
            } else {
                qhHolder.directionImg.setImageResource(R.drawable.icon_his_sell);
            }

            try {
                // Looks up the instrument name in the local database on the main thread during
                // every bind. Failures are only logged, and when nothing is found the name view
                // is left empty.
                qhHolder.nameTv.setText("");
                List<InstCodeSQ> sqlStockInstResult = new Select().from(InstCodeSQ.class).where("stockId = ?", entity.InstrumentID).execute();
                if (sqlStockInstResult.size() > 0) {
                    qhHolder.nameTv.setText(sqlStockInstResult.get(0).InstNm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(entity.InsertTime)) {
                qhHolder.timeTv.setText(entity.InsertTime);
            }
            qhHolder.operationTv.setText(entity.getOffsetFlag());
            qhHolder.delegatePirceTv.setText(BigDecimalUtil.format(entity.LimitPrice, entity.decimalNum));
            qhHolder.delegateAmountTv.setText(entity.VolumeTotalOriginal + "");
            qhHolder.enableCancelAmount.setText(entity.VolumeTraded + "");
            if (!TextUtils.isEmpty(entity.OrderStatus)) {
                qhHolder.cancelBtn.setText(getOrderStatus(entity.OrderStatus));
            }
        }
    }

    /**
     * Maps status codes to labels: 0 is all filled, 1 is partly filled, 2 and 5 are cancelled, and
     * 3 is not filled. Any other code gives an empty string. A null code would throw from the
     * string switch, so callers pass only non-empty values.
     */
    private String getOrderStatus(String orStatus) {
        String result = "";
        switch (orStatus) {
            case "0":
                result = "全部成交";
                break;
            case "1":
                result = "部分成交";
                break;
            case "2":
            case "5":
                result = "已撤单";
                break;
            case "3":
                result = "未成交";
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    /**
     * Row holder whose eight annotated fields ButterKnife.inject fills from the item view during
     * construction.
     */
    public static class DelegationQueryViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_name)
        TextView nameTv;

        @InjectView(R.id.tv_time)
        TextView timeTv;

        @InjectView(R.id.tv_operation)
        TextView operationTv;

        @InjectView(R.id.iv_icon_direction)
        ImageView directionImg;

        @InjectView(R.id.tv_delegate_price)
        TextView delegatePirceTv;

        @InjectView(R.id.tv_delegate_amount)
        TextView delegateAmountTv;

        @InjectView(R.id.tv_enableCancelAmount)
        TextView enableCancelAmount;

        @InjectView(R.id.btn_cancel)
        TextView cancelBtn;

        public DelegationQueryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
