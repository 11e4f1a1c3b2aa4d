/*
 * Backs a RecyclerView list of news events in which each row shows a title and a formatted publish
 * time and opens the event in a web view when tapped. Rows come from one list: refresh replaces
 * its contents, add appends to it and setDatas swaps in the caller's list. Each of these calls
 * sends the matching RecyclerView notification so the list redraws. getTimestamp reads the publish
 * time of the last row, so its value depends on the order in which pages were added.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.DateUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class FinancialNewsAdapter extends RecyclerView.Adapter {

    private List<ImportantEvent> mDatas;
    private Context mContext;

    public FinancialNewsAdapter(Context context){
        mContext = context;
        mDatas = new ArrayList<>();
    }

    public boolean isEmpty(){
        return getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_financialnews, parent, false);
        return new FinancialNewsViewHolder(itemView);
    }

    /**
     * Copies the entries into the adapter's own list. setDatas below keeps the caller's list
     * object instead, so later changes to that list show through.
     */
    public void refresh(List<ImportantEvent> importantEventList) {
        mDatas.clear();
        mDatas.addAll(importantEventList);
        notifyDataSetChanged();
    }

    public void add(List<ImportantEvent> importantEventList) {
        mDatas.addAll(importantEventList);
        // The inserted range starts at the old size. With 10 rows loaded and 5 appended, the size
        // becomes 15, so the range starts at 15 - 5 = 10 and covers 5 rows.
        notifyItemRangeInserted(mDatas.size() - importantEventList.size(), importantEventList.size());
    }

    /**
     * Returns null only when the list itself is null. A position outside the list throws from
     * List.get.
     */
    public ImportantEvent getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    // Publish time of the last loaded item, or the current time when nothing is loaded
    public long getTimestamp() {
        return mDatas.size() == 0 ? System.currentTimeMillis() : getItem(mDatas.size()-1).publishTimeMs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A position at or past the end of the list leaves the row unbound and without a click
        // handler.
        if (mDatas != null && mDatas.size() > position) {
            FinancialNewsViewHolder viewHolder = (FinancialNewsViewHolder) holder;
            viewHolder.bind(mDatas.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the event again at tap time, using the position captured when this row
                    // was last bound.
                    goToWebView(mDatas.get(position));
                }
            });
        }
    }

    private void goToWebView(ImportantEvent event) {
        mContext.startActivity(WebViewActivity.buildImportantEventIntent(event, mContext, "财经资讯"));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Adopts the given list by reference rather than copying it, and redraws every row.
     */
    public void setDatas(List<ImportantEvent> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public static class FinancialNewsViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_time)
        TextView mTime;

        public FinancialNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(ImportantEvent event) {
            // A null or empty title leaves the view's current text unchanged, while the time text
            // is set on every bind.
            if (!TextUtils.isEmpty(event.title)) {
                mTitle.setText(event.title);
            }
            mTime.setText(DateUtil.format(event.publishTimeMs, "yyyy-MM-dd HH:mm"));
        }
    }
}
