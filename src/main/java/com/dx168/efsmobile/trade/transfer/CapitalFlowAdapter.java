/*
 * Feeds a RecyclerView with capital flow history rows, and with a single status row while no rows
 * are loaded. With rows present and more pages expected, one extra footer row follows the records;
 * tapping it asks the load-more listener for the next page, while tapping the error row asks the
 * reload listener to fetch again. The caller steers the status row through the notifyShow methods
 * and paging through setHasMore, then hands rows over with setData.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.DateUtil;
import com.dx168.efsmobile.R;
import com.dx168.trade.model.gg.CapitalFlowHistory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CapitalFlowAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as given to setData; getItemViewType and getItemCount treat null like an
     * empty list.
     */
    List<CapitalFlowHistory> datas = new ArrayList<>();
    private LoadMoreListener loadMoreListener;

    // 1: progress, 0: empty, -1: error
    private int showType = 1;
    /**
     * Status and footer types are negative so they never clash with the record type, which is the
     * base adapter's default 0.
     */
    private static final int VIEW_TYPE_EMPTY = -100;
    private static final int VIEW_TYPE_PROGRESS = -101;
    private static final int VIEW_TYPE_ERROR = -102;
    private static final int VIEW_TYPE_FOOTER = -103;
    public interface ReloadListener {
        void reload();
    }
    public interface LoadMoreListener {
        void loadmore();
    }

    private ReloadListener listener;
    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }
    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
    /**
     * Each notifyShow method only acts while the list is empty; once rows exist no status row is
     * shown, so the call changes nothing.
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
     * An empty list yields one status row picked by showType, with any value besides progress or
     * error falling back to empty. Otherwise the position just past the last record is the footer,
     * e.g. with 3 records position 3.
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
        if(position == datas.size()){
            return VIEW_TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Starts true, so until setHasMore(false) is called a non-empty list gets a footer row.
     */
    private boolean hasMore = true;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_empty, parent, false));
        }else if (viewType == VIEW_TYPE_PROGRESS) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_progress, parent, false));
        }else if (viewType == VIEW_TYPE_ERROR) {
            return new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_error, parent, false));
        }else if(viewType == VIEW_TYPE_FOOTER){
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_load_more, parent, false));
        }
        return new CapitalFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only record holders take data; status and footer rows keep their inflated layout as is.
        if (holder instanceof CapitalFlowViewHolder) {
            CapitalFlowViewHolder recordViewHolder = (CapitalFlowViewHolder) holder;
            CapitalFlowHistory detail = getItem(position);
            // changeTime is multiplied by 1000 before formatting, so it is read as seconds, e.g.
            // 1500000000 becomes 1500000000000 ms; the pattern puts the time on a second line.
            recordViewHolder.time.setText(DateUtil.format(detail.changeTime * 1000L, "yyyy-MM-dd \n HH:mm:ss"));
            recordViewHolder.operate.setText(detail.getOperateType());
            // The pattern gives two decimals without grouping, e.g. 1234.5 shows as 1234.50.
            recordViewHolder.count.setText(new DecimalFormat("###0.00").format(detail.changeingMoney));
            // The status column shows the business order id rather than a status text.
            recordViewHolder.status.setText(String.valueOf(detail.businessOrderId));
        }
    }

    class CapitalFlowViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_time)
        TextView time;
        @InjectView(R.id.tv_operate)
        TextView operate;
        @InjectView(R.id.tv_count)
        TextView count;
        @InjectView(R.id.tv_status)
        TextView status;
        public CapitalFlowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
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
            // Tapping anywhere on the error row calls reload when a listener is set.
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
    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
            // Visibility follows hasMore at the moment the holder is created, while the click
            // check below reads hasMore again on each tap.
            if(!hasMore){
                tvLoadMore.setVisibility(View.GONE);
            }
            tvLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null&&hasMore) {
                        loadMoreListener.loadmore();
                    }
                }
            });
        }
    }
    /**
     * Replaces the list and redraws every row; if the new list is empty the status row appears
     * again.
     */
    public void setData(List<CapitalFlowHistory> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public CapitalFlowHistory getItem(int position) {
        return datas != null && !datas.isEmpty() ? datas.get(position): null;
    }

    @Override
    public int getItemCount() {
        // With rows, hasMore adds the footer: 3 records give 4 items, or 3 without more pages. An
        // empty or null list counts 1 for the status row.
        if(hasMore){
            return datas != null && !datas.isEmpty() ? datas.size() + 1 : 1;
        }else{
            return datas != null && !datas.isEmpty() ? datas.size() : 1;
        }
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
