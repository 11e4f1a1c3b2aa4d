/*
 * Shows a list of column articles in a RecyclerView and opens each one in a web view when tapped.
 * Rows come from an internal list of ColumnResult items. refresh replaces that list, add appends
 * to it, and setDatas swaps in the caller's list. Position 0 gets a larger header layout only when
 * its item has topAllocated100 set; every other row uses the normal layout. Binding writes the
 * image, title, author, read count and time into the holder's views. It then sets a click listener
 * that logs an analytics event and starts WebViewActivity with an article URL and share data.
 */
package com.dx168.efsmobile.home.adapter;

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

import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.data.ColumnResult;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.JsonObjBuilder;
import com.nortevio.tools.SensorsAnalyticsData;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;

import java.util.ArrayList;
import java.util.List;

public class NewColumnAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder checks for the literal 1, so
     * TOP_VIEW must stay 1.
     */
    public static final int TOP_VIEW = 1;
    public static final int NORMAL_VIEW = 2;
    private Context context;
    /**
     * Starts as an empty private list. After setDatas it is the caller's own list, which refresh
     * and add then clear and extend in place.
     */
    private List<ColumnResult> mDatas;

    public NewColumnAdapter(Context context) {
        this.context = context;
        this.mDatas = new ArrayList<>();
    }

    /**
     * Only position 0 can be a header. For example, with a first item whose topAllocated100 is
     * false, position 0 returns NORMAL_VIEW like every other row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0 && mDatas!= null && !mDatas.isEmpty() && mDatas.get(0).topAllocated100){
            return TOP_VIEW;
        }
        return NORMAL_VIEW;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_column_top, parent, false);
            holder = new TopViewHolder(view);
        } else {
            //列表除头部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_column, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    /**
     * Returns null when the list is null, but still throws for a position outside a non-null list.
     */
    public ColumnResult getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    /**
     * Uses the publish time of the last loaded item, or the current time in milliseconds when
     * nothing is loaded yet.
     */
    public long getTimestamp() {
        return mDatas.size() == 0 ? System.currentTimeMillis() : getItem(mDatas.size() - 1).publishTimeMs;
    }

    public void refresh(List<ColumnResult> importantEventList) {
        mDatas.clear();
        mDatas.addAll(importantEventList);
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts right after the old end. For example, 10 items plus 5 new ones
     * gives a size of 15, so the range starts at 15 - 5 = 10 and has a count of 5.
     */
    public void add(List<ColumnResult> importantEventList) {
        mDatas.addAll(importantEventList);
        notifyItemRangeInserted(mDatas.size() - importantEventList.size(), importantEventList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // event is final so that the click listeners below can capture it.
        final ColumnResult event = mDatas.get(position);
        if (event == null) return;
        if(holder instanceof TopViewHolder){
            // The image load has its own try, so a failure there still lets the text fields and
            // the click listener be bound.
            try {
                Glide.with(context)
                        .load(event.img)
                        .placeholder(R.drawable.main_live_default)
                        .error(R.drawable.main_live_default)
                        .into(((TopViewHolder) holder).mTopIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(event.authorName))
                    ((TopViewHolder) holder).mTopAuthor.setText(event.authorName);
                if (!TextUtils.isEmpty(event.title))
                    ((TopViewHolder) holder).mTopTitle.setText(event.title);

                if (!TextUtils.isEmpty(event.hitCount + ""))
                    ((TopViewHolder) holder).readText.setText(getFormatCount(event.hitCount));
                // Falls back to an explicit "yyyy-MM-dd HH:mm" pattern if DateUtil.formatTime
                // throws for this timestamp.
                try {
                    ((TopViewHolder) holder).mTopTime.setText(DateUtil.formatTime(event.publishTimeMs));
                } catch (Exception e) {
                    ((TopViewHolder) holder).mTopTime.setText(DateUtil.format(event.publishTimeMs, "yyyy-MM-dd HH:mm"));
                    e.printStackTrace();
                }

                // The header always reports type "0". The article URL is built from event.id, and
                // the share data carries the title, push content, URL and image.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsAnalyticsData.track(context, "home_bjzl", new JsonObjBuilder()
                                .withParam("type", "0")
                                .withParam("title", event.title)
                                .build());

                        String url = WebViewActivity.buildArticleUrl(context, event.id);
                        Share share = new Share(event.title, event.pushContent, url, event.img);
                        context.startActivity(WebViewActivity.buildIntent(context, url, "百家专栏", share));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                Glide.with(context)
                        .load(event.img)
                        .placeholder(R.drawable.main_live_default)
                        .error(R.drawable.main_live_default)
                        .into(((NormalViewHolder) holder).mImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(event.title))
                    ((NormalViewHolder) holder).mTitle.setText(event.title);
                if (!TextUtils.isEmpty(event.authorName))
                    ((NormalViewHolder) holder).mTopAuthor.setText(event.authorName);

                if (!TextUtils.isEmpty(event.hitCount + ""))
                    ((NormalViewHolder) holder).readText.setText(getFormatCount(event.hitCount));
                try {
                    ((NormalViewHolder) holder).mTime.setText(DateUtil.formatTime(event.publishTimeMs));
                } catch (Exception e) {
                    ((NormalViewHolder) holder).mTime.setText(DateUtil.format(event.publishTimeMs, "yyyy-MM-dd HH:mm"));
                    e.printStackTrace();
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Normal rows report a 1-based index among the non-header rows. With a
                        // header, position 3 reports "3". Without one, position 0 reports "1".
                        // This reads mDatas.get(0) when the tap happens, not when the row is
                        // bound.
                        SensorsAnalyticsData.track(context, "home_bjzl", new JsonObjBuilder()
                                .withParam("type", mDatas.get(0).topAllocated100 ? position + "" : (position + 1) + "")
                                .withParam("title", event.title)
                                .build());

                        String url = WebViewActivity.buildArticleUrl(context, event.id);
                        Share share = new Share(event.title, event.pushContent, url, event.img);
                        context.startActivity(WebViewActivity.buildIntent(context, url, "百家专栏", share));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Keeps a reference to datas instead of copying it, so later calls to refresh or add change
     * the caller's list.
     */
    public void setDatas(List<ColumnResult> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Counts under 10000 show as whole numbers, so 8523.0 gives 阅读8523. Larger counts are divided
     * by 10000 and formatted with one decimal place plus 万, so 25340 becomes 2.534 before
     * formatting.
     */
    private String getFormatCount(double data) {
        String readNum;
        if (data < 10000) {
            readNum = "阅读" + (int) data;
        } else {
            data = data/10000;
            readNum = "阅读" + BigDecimalUtil.format(data, 1) + "万";
        }
        return readNum;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Holds the header row's views; the fields are filled by ButterKnife.inject in the
     * constructor.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.top_iv)
        ImageView mTopIv;
        @InjectView(R.id.top_content)
        TextView mTopTitle;
        @InjectView(R.id.top_time)
        TextView mTopTime;
        @InjectView(R.id.top_author)
        TextView mTopAuthor;
        @InjectView(R.id.read_text)
        TextView readText;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds a normal row's views. It reuses the header's top_time, top_author and read_text ids,
     * but takes its image and title from iv_img and tv_content.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_img)
        ImageView mImg;
        @InjectView(R.id.tv_content)
        TextView mTitle;
        @InjectView(R.id.top_time)
        TextView mTime;
        @InjectView(R.id.top_author)
        TextView mTopAuthor;
        @InjectView(R.id.read_text)
        TextView readText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
