/*
 * Shows a list of news items in a RecyclerView, all using one row layout, and opens a tapped item
 * in a web view. The tag passed to the constructor fixes three things for the whole list: whether
 * the author and gap views show, and the title of the page that opens. refresh, add and setDatas
 * feed the list in the same way as the column adapter. Binding fills the image, title, read count,
 * author and general-format time, then sets a click listener that calls goToWebView.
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
import com.nortevio.data.NewsExpress;
import com.nortevio.tools.DateUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.entity.ArticleTagIds;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;

import java.util.ArrayList;
import java.util.List;

public class NewsContentAdapter extends RecyclerView.Adapter {

    private static final String TAG = "NewsContentAdapter";


    private Context mContext;
    private List<NewsExpress> mDatas;
    /**
     * Compared against ArticleTag_47 for visibility, and its name becomes the web page title.
     */
    private ArticleTagIds tagId;


    public NewsContentAdapter(Context context, ArticleTagIds tagId) {
        this.tagId = tagId;
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }


    /**
     * Delegates to the base adapter, so every row has the same type and onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hundreds, parent, false);
        return new InterNewsViewHolder(view);

    }

    public NewsExpress getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    public void refresh(List<NewsExpress> importantEventList) {
        mDatas.clear();
        mDatas.addAll(importantEventList);
        notifyDataSetChanged();
    }

    public void add(List<NewsExpress> importantEventList) {
        mDatas.addAll(importantEventList);
        notifyItemRangeInserted(mDatas.size() - importantEventList.size(), importantEventList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list is null or the position is past its end, leaving the
        // recycled row's old content in place.
        if (mDatas != null && mDatas.size() > position) {

            InterNewsViewHolder viewHolder = (InterNewsViewHolder) holder;
            // A single try covers the whole bind, so an exception partway through leaves the
            // fields after it unchanged and sets no click listener.
            try {
                final NewsExpress event = mDatas.get(position);
                Glide.with(mContext).load(event.img)
                        .placeholder(R.drawable.main_live_default)
                        .error(R.drawable.main_live_default)
                        .fitCenter()
                        .into(viewHolder.mImg);
                if (!TextUtils.isEmpty(event.title)) {
                    viewHolder.mTitle.setText(event.title);
                }

                if (!TextUtils.isEmpty(event.hitCount + "")) {
                    viewHolder.mReadNum.setText(getFormatCount(event.hitCount));
                }

                if (!TextUtils.isEmpty(event.shareCount + "")) {
                    viewHolder.mAuthor.setText(event.authorName);
                    viewHolder.mAuthor.setVisibility(tagId.equals(ArticleTagIds.ArticleTag_47) ? View.VISIBLE : View.GONE);
                }

                // The gap view shows only for the ArticleTag_47 list, together with the author
                // name.
                viewHolder.gapV.setVisibility(tagId.equals(ArticleTagIds.ArticleTag_47) ? View.VISIBLE : View.GONE);

                try {
                    viewHolder.mTime.setText(DateUtil.formatToGeneral(event.publishTimeMs));
                } catch (Exception e) {
                    viewHolder.mTime.setText(DateUtil.formatToGeneral(event.publishTimeMs));
                    e.printStackTrace();
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToWebView(event);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the article URL from the item's id. It passes share data (title, push content, URL
     * and image) and the tag's name as the page title to WebViewActivity.
     */
    private void goToWebView(NewsExpress event) {
        //本地资讯详情内联H5
        String url = WebViewActivity.buildArticleUrl(mContext, event.id);

        Share share = new Share(event.title, event.pushContent, url, event.img);
        mContext.startActivity(WebViewActivity.buildIntent(mContext, url, tagId.getName(), share));

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Stores the given list itself rather than a copy, so refresh and add later change the
     * caller's list.
     */
    public void setDatas(List<NewsExpress> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Like the column adapter's formatter, but without the leading label. For example, 9999 gives
     * "9999", and 12000 becomes 1.2 before formatting with one decimal place and 万.
     */
    private String getFormatCount(double data) {
        String readNum;
        if (data < 10000) {
            readNum = "" + (int) data;
        } else {
            data = data / 10000;
            readNum = BigDecimalUtil.format(data, 1) + "万";
        }
        return readNum;
    }

    /**
     * Holds one row's six views; ButterKnife.inject in the constructor fills them from the
     * inflated list_item_hundreds layout.
     */
    public static class InterNewsViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_img)
        ImageView mImg;
        @InjectView(R.id.tv_content)
        TextView mTitle;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.gap)
        View gapV;
        @InjectView(R.id.read_num)
        TextView mReadNum;
        @InjectView(R.id.author)
        TextView mAuthor;

        public InterNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
