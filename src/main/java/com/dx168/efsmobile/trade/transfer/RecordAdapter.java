/*
 * Feeds a RecyclerView with transfer records, or with a single placeholder row while no records
 * are held. While records exist, each position gets the default view type and a RecordViewHolder
 * showing the formatted date, direction, amount and status. When the list is empty, getItemCount
 * reports one row, and getItemViewType picks the progress, error or empty layout from showType.
 * The notifyShow methods set showType only while the list is empty. Tapping the error row calls
 * the ReloadListener, if one is set.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.trade.model.TransferRecordResult;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter{
    /**
     * These types are negative so they never clash with the default type 0 that
     * super.getItemViewType returns for record rows.
     */
    private final static int VIEW_TYPE_EMPTY = -100;
    private final static int VIEW_TYPE_PROGRESS = -101;
    private final static int VIEW_TYPE_ERROR = -102;
    private final static int VIEW_TYPE_FOOTER = -103;

    List<TransferRecordResult> datas = new ArrayList<>();

    /**
     * Starting at 1 means an empty adapter first shows the progress row; any value other than 1 or
     * -1 falls through to the empty layout.
     */
    private int showType = 1;//0,1,-1 - empty,progress,error
    private ReloadListener listener;

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored once records are loaded, so a late state notice leaves the shown data in place.
     */
    public void notifyShowProgress(){
        if(datas.isEmpty()) {
            showType = 1;
            notifyDataSetChanged();
        }
    }

    public void notifyShowEmpty(){
        if(datas.isEmpty()) {
            showType = 0;
            notifyDataSetChanged();
        }
    }

    public void notifyShowError(){
        if(datas.isEmpty()) {
            showType = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, showType -1 with no records gives VIEW_TYPE_ERROR. With records present,
        // the type is 0, and onCreateViewHolder's final branch builds a RecordViewHolder.
        return (datas != null && !datas.isEmpty()) ?super.getItemViewType(position) : (showType==1?VIEW_TYPE_PROGRESS:(showType==-1?VIEW_TYPE_ERROR:VIEW_TYPE_EMPTY));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_EMPTY){
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_empty,parent,false));
        }else if(viewType == VIEW_TYPE_PROGRESS){
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_progress,parent,false));
        }else if(viewType == VIEW_TYPE_ERROR){
            return new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_error,parent,false));
        }else {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_record,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            TransferRecordResult detail = getItem(position);

            // TradeDate is parsed as yyyyMMdd and shown as yyyy-MM-dd; if parsing fails, the raw
            // string is shown unchanged above TradeTime.
            String tradeDate = detail.TradeDate;
            try{
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                tradeDate = format.format(new SimpleDateFormat("yyyyMMdd").parse(tradeDate));
            }catch (ParseException e){
                e.printStackTrace();
            }
            recordViewHolder.time.setText(tradeDate+"\n"+detail.TradeTime);
            recordViewHolder.operate.setText(detail.getDirection());
            // The pattern always shows two decimals and no grouping, so 1234.5 appears as 1234.50.
            recordViewHolder.count.setText(new DecimalFormat("###0.00").format(detail.TradeAmount));
            recordViewHolder.status.setText(detail.getStatus());
        }
    }

    /**
     * Copies the elements into the held list, so later changes to the caller's list don't change
     * the adapter; an empty list brings back the placeholder row with the last showType.
     */
    public void setData(List<TransferRecordResult> list) {
        datas.clear();
        datas.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * After clearing, the single placeholder row appears again, using whatever showType was last
     * set.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public TransferRecordResult getItem(int position) {
        // Returns null when empty; onBindViewHolder calls it only for record holders, which are
        // created only while records exist.
        return (datas != null && !datas.isEmpty()) ? datas.get(position):null;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder layout gets drawn.
        return (datas != null && !datas.isEmpty()) ? datas.size():1;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView operate;
        TextView count;
        TextView status;

        public RecordViewHolder(View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.tv_time);
            operate = itemView.findViewById(R.id.tv_operate);
            count = itemView.findViewById(R.id.tv_count);
            status = itemView.findViewById(R.id.tv_status);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder{
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(View itemView) {
            super(itemView);
            // The whole error row is clickable; the listener field is read at click time, so
            // setListener may be called after this row is built.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.reload();
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host and called when the user taps the error row.
     */
    public interface ReloadListener {
        void reload();
    }
}
