/*
 * Lists OrderResult rows, each with a cancel button, and reports a tap on that button to an
 * optional listener together with the order and its position. Callers replace, append or clear the
 * backing list through setData, addData and clearData, which copy elements into the adapter's own
 * list and ask the RecyclerView to redraw. While a row is bound, its instrument id is looked up in
 * the local InstCodeSQ table to show a display name and to set the decimal places for the limit
 * price. The listener is read only at click time, so it can be registered before or after data
 * arrives.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class QHCancelOrderRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list. setData and addData copy elements into it, so later changes to the
     * caller's list don't show up here.
     */
    private List<OrderResult> items = new ArrayList<>();
    private OnCancelClickListener listener;

    public QHCancelOrderRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents, and a null argument leaves the current rows untouched. Example: with
     * 5 rows, setData of a 3-item list leaves 3 rows and redraws.
     */
    public void setData(List<OrderResult> tradeItems) {
        if (tradeItems != null) {
            items.clear();
            items.addAll(tradeItems);
            if (items != null && items.size()>0 ) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends after the existing rows, so 5 rows plus 3 gives 8. It redraws the whole list rather
     * than just the new range.
     */
    public void addData(List<OrderResult> tradeItems) {
        if (tradeItems != null) {
            items.addAll(tradeItems);
            if (items != null && items.size()>0 ) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QHCancelOrderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_cancel_qh, viewGroup, false));
    }

    /**
     * Returns null only when the list is empty. Otherwise position must lie between 0 and size
     * minus 1.
     */
    public OrderResult getItem(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // A null item means the list is empty, so the row is left as it is.
        final OrderResult item = getItem(position);
        if (item == null) {
            return;
        }
        // The cast holds because onCreateViewHolder creates only QHCancelOrderViewHolder
        // instances.
        QHCancelOrderViewHolder qhCancelOrderViewHolder = (QHCancelOrderViewHolder) viewHolder;
        //方向
        if (TextUtils.equals("buy", item.getDirection())) {
            qhCancelOrderViewHolder.directionImg.setImageResource(R.drawable.icon_his_buy);
        } else {
            // Any direction other than "buy", including null, gets the sell icon.
            qhCancelOrderViewHolder.directionImg.setImageResource(R.drawable.icon_his_sell);
        }

        // The raw id is set first, so the row still shows it when the query below throws.
        qhCancelOrderViewHolder.nameTv.setText(item.InstrumentID);
        try {
            // Runs a local database query on every bind. Any exception is printed, and the row
            // keeps the id and the order's existing decimalNum.
            List<InstCodeSQ> sqlStockInstResult = new Select().from(InstCodeSQ.class).where("stockId = ?", item.InstrumentID).execute();
            // When no row matches, nameTv shows the order's instrument id.
            if (sqlStockInstResult.size() > 0) {
                qhCancelOrderViewHolder.nameTv.setText(sqlStockInstResult.get(0).InstNm);
                // Writes the decimal count back onto the OrderResult itself, so it stays on the
                // item and feeds the price formatting below.
                item.decimalNum = sqlStockInstResult.get(0).decimalNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        qhCancelOrderViewHolder.timeTv.setText(item.InsertTime);
        qhCancelOrderViewHolder.operationTv.setText(item.getOffsetFlag());
        // The price is formatted with item.decimalNum, which is either the value just read from
        // the table or the order's own value.
        qhCancelOrderViewHolder.delegatePirceTv.setText(BigDecimalUtil.format(item.LimitPrice, item.decimalNum));
        // Concatenating with an empty string turns the numeric volume into text. A bare int passed
        // to setText would be taken as a string resource id.
        qhCancelOrderViewHolder.delegateAmountTv.setText("" + item.VolumeTotalOriginal);
        qhCancelOrderViewHolder.enableCancelAmount.setText("" + item.VolumeTotal);
        // A new click listener is set on every bind and replaces the one from the item this
        // recycled row showed before. The click reports the item and position captured at this
        // bind.
        qhCancelOrderViewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCancelClick(item,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is assigned only at its declaration, so in practice this returns its size, which
        // is 0 when empty.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener){
        listener = onCancelClickListener;
    }

    public static class QHCancelOrderViewHolder extends RecyclerView.ViewHolder {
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
        Button cancelBtn;

        public QHCancelOrderViewHolder(View cv) {
            super(cv);
            // Fills the @InjectView fields from itemView through the generated ViewInjector. The
            // fields are null until this line runs.
            ButterKnife.inject(this, itemView);
        }

    }

    /**
     * Receives the order and the adapter position of the row whose cancel button was tapped.
     */
    public interface OnCancelClickListener{
        void onCancelClick(OrderResult orderResult, int position);
    }
}
