/*
 * Feeds a RecyclerView with cash record detail rows, or with one status row while the list is
 * empty. The status row is progress, error or empty as last set through the notifyShow methods,
 * and tapping the error row asks the reload listener to fetch again. Unlike the capital flow list
 * there is no footer or paging; setData replaces the whole list.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.tools.DateUtil;
import com.dx168.efsmobile.R;
import com.dx168.trade.model.ExtractCashDetail;

import java.util.ArrayList;
import java.util.List;

public class CashRecordAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from setData; null is handled like empty in getItemViewType, getItem and
     * getItemCount.
     */
    List<ExtractCashDetail> datas = new ArrayList<>();

    // 1: progress, 0: empty, -1: error
    private int showType = 1;
    private static final int VIEW_TYPE_EMPTY = -100;
    private static final int VIEW_TYPE_PROGRESS = -101;
    private static final int VIEW_TYPE_ERROR = -102;
    public interface ReloadListener {
        void reload();
    }

    private ReloadListener listener;
    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored once rows exist, since the status row appears only for an empty list.
     */
    public void notifyShowProgress() {
        if (datas.isEmpty()) {
            showType = 1;
            notifyDataSetChanged();
        }
    }

    public void notifyShowEmpty() {
        if (datas.isEmpty()) {
            showType = 0;
            notifyDataSetChanged();
        }
    }

    public void notifyShowError() {
        if (datas.isEmpty()) {
            showType = -1;
            notifyDataSetChanged();
        }
    }
    /**
     * Empty list: one status row chosen by showType, with any value besides progress and error
     * falling back to empty. Records use the base adapter's default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.isEmpty()) {
            if (showType == 1) {
                return VIEW_TYPE_PROGRESS;
            }
            else if (showType == -1) {
                return VIEW_TYPE_ERROR;
            }

            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_empty, parent, false));
        }else if (viewType == VIEW_TYPE_PROGRESS) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_progress, parent, false));
        }else if (viewType == VIEW_TYPE_ERROR) {
            return new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_error, parent, false));
        }

        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Status holders carry no data, so only record holders are bound.
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            ExtractCashDetail detail = getItem(position);
            // The time comes from the detail's getDateTime().getMillis() and shows date and time
            // on one line.
            recordViewHolder.time.setText(DateUtil.format(detail.getDateTime().getMillis(), "yyyy-MM-dd HH:mm:ss"));
            recordViewHolder.operate.setText(detail.getTradeTypeHint());
            // The amount is shown unsigned and unformatted, e.g. a changeMoney of -200.5 shows as
            // 200.5.
            recordViewHolder.count.setText(String.valueOf(Math.abs(detail.changeMoney)));
            recordViewHolder.status.setText(detail.getStatusHint());
        }
    }

    /**
     * Looks up its four text views by id once per holder, so binding only sets text.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView operate;
        TextView count;
        TextView status;
        public RecordViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            operate = (TextView) itemView.findViewById(R.id.tv_operate);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(View itemView) {
            super(itemView);
            // A tap anywhere on the error row triggers reload if a listener is registered.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.reload();
                    }
                }
            });
        }
    }

    public void setData(List<ExtractCashDetail> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public ExtractCashDetail getItem(int position) {
        return datas != null && !datas.isEmpty() ? datas.get(position): null;
    }

    @Override
    public int getItemCount() {
        // One row for the status when empty or null, otherwise exactly one row per record, e.g. 5
        // records give 5 items.
        return datas != null && !datas.isEmpty() ? datas.size() : 1;
    }
}
