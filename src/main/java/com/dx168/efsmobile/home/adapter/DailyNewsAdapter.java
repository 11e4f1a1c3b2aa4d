/*
 * Shows daily news events in a RecyclerView, with a title, publish time and preview image on each
 * row; a tap opens the event's page in WebViewActivity. The page address starts from the
 * DAILY_NEWS page domain, UrlUtil adds a token and a trade account query string, and the event id
 * is appended last. Lists are replaced with refresh or setDatas and extended with add.
 * getTimestamp gives the last item's publish time, or the current time when the list is empty.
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

import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.DateUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsAdapter extends RecyclerView.Adapter {
    /**
     * Computed once when the class loads, so it keeps the domain value from that moment. The
     * address already carries a query string, which is why the id is later joined with '&'.
     */
    private static final String DAILY_URL = PageDomain.get(PageDomainType.DAILY_NEWS) + "?env=production";

    private Context mContext;
    private List<ImportantEvent> mDatas;

    public DailyNewsAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_daily_news, parent,
                false);
        return new FinancialNewsViewHolder(view);
    }

    public void refresh(List<ImportantEvent> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void add(List<ImportantEvent> data) {
        mDatas.addAll(data);
        // The same range arithmetic as a plain append: 4 items plus 2 new ones give start 6 - 2 =
        // 4 and count 2.
        notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
    }

    public ImportantEvent getItem(int position) {
        // Only a missing list gives null; a position outside the list throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    public long getTimestamp() {
        // Uses the element at index size - 1, so with three items it reads index 2, whatever order
        // their times are in.
        return mDatas.size() == 0 ? System.currentTimeMillis() : getItem(mDatas.size() - 1).publishTimeMs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A position past the end is skipped, and the row keeps its previous content.
        if (mDatas == null || mDatas.size() <= position) {
            return;
        }
        FinancialNewsViewHolder vh = (FinancialNewsViewHolder) holder;
        vh.bind(mContext, mDatas.get(position));
        // The listener captures position at bind time and looks the item up again on tap, so it
        // opens whatever sits at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWebView(mDatas.get(position));
            }
        });
    }

    private void goToWebView(ImportantEvent item) {
        // The token is added to DAILY_URL first, then the trade account query string, then '&id='
        // with the event id.
        mContext.startActivity(WebViewActivity.buildIntent(mContext,
                UrlUtil.addTradeAccountQueryString(mContext, UrlUtil.newUrlWithTokenAgent(mContext, DAILY_URL)) + "&id="
                        + item.id));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Unlike refresh, this replaces the list reference itself; null is allowed and is kept as an
     * empty list, so refresh, add and getTimestamp work after it.
     */
    public void setDatas(List<ImportantEvent> datas) {
        this.mDatas = datas == null ? new ArrayList<ImportantEvent>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no link to the adapter, and bind receives the context it needs for
     * Glide.
     */
    public static class FinancialNewsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.iv_preview)
        ImageView mPreview;

        public FinancialNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(Context context, ImportantEvent item) {
            // An empty title is not written, so the TextView keeps whatever text it already has.
            if (!TextUtils.isEmpty(item.title)) {
                mTitle.setText(item.title);
            }
            mTime.setText(DateUtil.format(item.publishTimeMs, "yyyy-MM-dd HH:mm"));
            // With no image, the preview is reset to the default image.
            if (!TextUtils.isEmpty(item.img)) {
                // The default image is shown while the image loads and again if loading fails.
                Glide.with(context)
                        .load(item.img)
                        .placeholder(R.drawable.img_daily_news_default)
                        .error(R.drawable.img_daily_news_default)
                        .into(mPreview);
            } else {
                // Clearing first cancels any load still pending for this view from an earlier
                // bind, which would otherwise replace the default image when it finished.
                Glide.clear(mPreview);
                mPreview.setImageResource(R.drawable.img_daily_news_default);
            }
        }
    }
}
