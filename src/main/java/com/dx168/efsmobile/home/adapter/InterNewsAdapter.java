/*
 * Shows ImportantEvent news items in a RecyclerView, each row with image, title, read and like
 * counts and publish time, and opens a web page for the event when a row is tapped. refresh, add
 * and setDatas change mDatas, which getItemCount, getItem and onBindViewHolder read. Each change
 * is followed by the matching RecyclerView notification.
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
import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.DateUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class InterNewsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ImportantEvent> mDatas;

    public InterNewsAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inter_news, parent, false);
        return new InterNewsViewHolder(view);
    }


    public ImportantEvent getItem(int position) {
        // Returns null only when mDatas is null; a position outside the list throws
        // IndexOutOfBoundsException.
        return mDatas == null ? null : mDatas.get(position);
    }

    public long getTimestamp() {
        // With an empty list this falls back to the current time; otherwise it is the
        // publishTimeMs of the last element.
        return mDatas.size() == 0 ? System.currentTimeMillis() : getItem(mDatas.size() - 1).publishTimeMs;
    }

    public void refresh(List<ImportantEvent> importantEventList) {
        // Clears and refills the same list object, so after setDatas this also changes the
        // caller's list.
        mDatas.clear();
        mDatas.addAll(importantEventList);
        notifyDataSetChanged();
    }

    public void add(List<ImportantEvent> importantEventList) {
        mDatas.addAll(importantEventList);
        // The inserted range starts at the old size: with 20 items and 10 added, rows 20 to 29 are
        // announced.
        notifyItemRangeInserted(mDatas.size() - importantEventList.size(), importantEventList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        int size = mDatas.size();
        try {
            // A position past the end is skipped instead of throwing.
            if (size > position) {
                final ImportantEvent importantEvent = mDatas.get(position);
                if (!TextUtils.isEmpty(importantEvent.img)) {
                    try {
                        Glide.with(mContext).load(importantEvent.img).error(R.drawable.main_live_default).into(((InterNewsViewHolder) holder).mImg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing cancels any pending load into a recycled holder, so a row without
                    // an image does not keep the previous row's picture.
                    Glide.clear(((InterNewsViewHolder) holder).mImg);
                }
                if (!TextUtils.isEmpty(importantEvent.title)) {
                    ((InterNewsViewHolder) holder).mTitle.setText(importantEvent.title);
                }
                if(!TextUtils.isEmpty(importantEvent.hitCount+"")){
                    ((InterNewsViewHolder) holder).readText.setText(getFormatCount(importantEvent.hitCount));
                }
                if(!TextUtils.isEmpty(importantEvent.praisesCount+"")){
                    ((InterNewsViewHolder) holder).likeText.setText(getFormatCount(importantEvent.praisesCount));
                }
                // If DateUtil.formatTime throws, the time falls back to the fixed "yyyy-MM-dd
                // HH:mm" pattern.
                try {
                    ((InterNewsViewHolder) holder).mTime.setText(DateUtil.formatTime(importantEvent.publishTimeMs));
                } catch (Exception e) {
                    ((InterNewsViewHolder) holder).mTime.setText(DateUtil.format(importantEvent.publishTimeMs, "yyyy-MM-dd HH:mm"));
                    e.printStackTrace();
                }


                // The listener is replaced on every bind, so a recycled row opens the event it now
                // shows, held by the final local.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToWebView(importantEvent);
                    }
                });

            }

        } catch (Exception e) {
            // Any other failure during binding is only logged, which can leave the row partly
            // filled.
            e.printStackTrace();
        }
    }

    private void goToWebView(final ImportantEvent importantEvent) {
        // Starts WebViewActivity through the adapter's context, with the intent built for this
        // event and a fixed label string.
        mContext.startActivity(WebViewActivity.buildImportantEventIntent(importantEvent, mContext, "国际资讯"));
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setDatas(List<ImportantEvent> datas) {
        // Keeps the caller's list itself rather than a copy, so later refresh and add calls modify
        // that list.
        mDatas = datas;
        notifyDataSetChanged();
    }

    private String getFormatCount(double count) {
        String formatNum;
        // Counts below 10000 are truncated to whole numbers (9999.9 shows as "9999"). Larger
        // counts are divided by 10000 and shown with one decimal and a 万 suffix, so 25000 passes
        // 2.5 to BigDecimalUtil.format.
        if (count < 10000) {
            formatNum = (int)count + "";
        } else {
            double num = count / 10000.0;
            formatNum = BigDecimalUtil.format(num, 1) + "万";
        }
        return formatNum;
    }

    /**
     * Row holder whose package-private fields are filled by
     * InterNewsAdapter$InterNewsViewHolder$$ViewInjector when ButterKnife.inject runs in the
     * constructor.
     */
    public static class InterNewsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_img)
        ImageView mImg;
        @InjectView(R.id.tv_content)
        TextView mTitle;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.read_text)
        TextView readText;
        @InjectView(R.id.like_text)
        TextView likeText;

        public InterNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
