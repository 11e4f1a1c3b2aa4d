/*
 * Feeds a RecyclerView a list of timestamped news-express items. Each row shows the item's title
 * and time of day, plus a month and day header over the first item of each calendar day. The list
 * starts empty. addData appends with a range-insert notice, and refresh replaces the contents with
 * a full redraw; setDatas swaps in the caller's list with no notice at all. getTimestamp gives the
 * last item's publish time, or the current clock time when the list is empty.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.NewsExpress;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsExpressAdapter extends RecyclerView.Adapter<NewsExpressAdapter.NewsExpressViewHolder> {

    private static final String TAG = NewsExpressAdapter.class.getSimpleName();
    private List<NewsExpress> datas;

    private Context context = null;

    public NewsExpressAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(List<NewsExpress> datas) {
        this.datas = datas;
    }

    public void addData(List<NewsExpress> data) {
        datas.addAll(data);
        // The range starts at the old size: appending 3 items to 10 leaves 13, so the insert is
        // reported at index 10 with count 3.
        notifyItemRangeInserted(datas.size() - data.size(), data.size());
    }

    public void clearData(List<NewsExpress> datas) {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the list the adapter already holds. Every position may have changed, so
     * a full change notice follows.
     */
    public void refresh(List<NewsExpress> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public NewsExpressViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        NewsExpressViewHolder vh = new NewsExpressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_express, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(NewsExpressViewHolder holder, int position) {
        NewsExpress newsExpress = datas.get(position);
        holder.contentText.setText(newsExpress.title);

        long publishTimeMs = newsExpress.publishTimeMs;
        holder.time.setText(DateUtil.millis2String(publishTimeMs, "HH:mm:ss"));

        int month = DateUtil.monthOfYear(publishTimeMs);
        holder.month.setText(month + "月");

        int date = DateUtil.dayOfMonth(publishTimeMs);
        // Pads the day to two digits: day 7 shows as 07, day 23 as 23.
        holder.date.setText(date < 10 ? "0"+date : ""+date);

        // Show the date header on the first item and wherever the day changes
        if (datas != null && position == 0) {
            holder.dateContainer.setVisibility(View.VISIBLE);
        } else if (datas != null && position-1 >= 0 && !DateUtil.isSameDay(publishTimeMs, datas.get(position-1).publishTimeMs)) {
            // Also shows the header when this item falls on a different day from the one above it,
            // e.g. an item just after midnight that follows one from late the previous evening.
            holder.dateContainer.setVisibility(View.VISIBLE);
        } else {
            // The header must be hidden explicitly, because a recycled holder keeps the visibility
            // from its last binding.
            holder.dateContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts zero when setDatas was handed null.
        return datas == null ? 0 : datas.size();
    }

    public NewsExpress getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public long getTimestamp() {
        // Returns the current time for an empty list, otherwise the last item's publish time.
        // Unlike getItemCount it does not check for null, so the list must be non-null.
        return datas.size() == 0 ? System.currentTimeMillis() : getItem(datas.size() - 1).publishTimeMs;
    }


    /**
     * The constructor fills the annotated fields from itemView, so each id must exist in
     * item_news_express.
     */
    public class NewsExpressViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.news_express_content)
        TextView contentText;
        @InjectView(R.id.view_time)
        TextView time;

        @InjectView(R.id.tv_news_express_month)
        TextView month;
        @InjectView(R.id.tv_news_express_date)
        TextView date;

        @InjectView(R.id.news_express_date)
        LinearLayout dateContainer;


        public NewsExpressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
