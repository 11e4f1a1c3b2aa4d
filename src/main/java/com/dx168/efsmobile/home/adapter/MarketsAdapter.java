/*
 * Lists ImportantEvent items in a RecyclerView where position 0 uses a larger top layout and every
 * other position a regular row; both show image, title, two formatted counts and a publish time.
 * getItemViewType marks position 0, and onCreateViewHolder turns that type into a
 * TopHundredsViewHolder or an InterNewsViewHolder. onBindViewHolder then picks its branch from the
 * holder's class. Data handling mirrors the news adapter: one list, mDatas, is changed in place
 * and followed by a RecyclerView notification.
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

public class MarketsAdapter extends RecyclerView.Adapter {
    /**
     * Must differ from 0, the type the base class returns for every other position.
     */
    public static final int TOP_HUNDREDS_VIEW = 1;

    private Context mContext;
    private List<ImportantEvent> mDatas;

    public MarketsAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Only position 0 gets the top layout, whatever item refresh or add have put there.
            return TOP_HUNDREDS_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 inflates list_item_hundreds_top; any other type inflates the regular
        // list_item_hundreds row.
        if (viewType == TOP_HUNDREDS_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hundreds_top, parent, false);
            holder = new TopHundredsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hundreds, parent, false);
            holder = new InterNewsViewHolder(view);
        }
        return holder;
    }

    public ImportantEvent getItem(int position) {
        // Returns null only when mDatas is null; an out-of-range position throws
        // IndexOutOfBoundsException.
        return mDatas == null ? null : mDatas.get(position);
    }

    public long getTimestamp() {
        // With no items this falls back to the current time; otherwise it is the last element's
        // publishTimeMs.
        return mDatas.size() == 0 ? System.currentTimeMillis() : getItem(mDatas.size() - 1).publishTimeMs;
    }

    public void refresh(List<ImportantEvent> importantEventList) {
        // Refills the same list object, so after setDatas the caller's list is cleared and
        // refilled too.
        mDatas.clear();
        mDatas.addAll(importantEventList);
        notifyDataSetChanged();
    }

    public void add(List<ImportantEvent> importantEventList) {
        mDatas.addAll(importantEventList);
        // The new range starts at the old size: 15 items plus 5 added announces rows 15 to 19.
        notifyItemRangeInserted(mDatas.size() - importantEventList.size(), importantEventList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early for null data or a position past the end, so neither branch reads beyond
        // mDatas.
        if (mDatas == null || mDatas.size() <= position) {
            return;
        }


        // The branch follows the holder's class; since only position 0 gets type 1, the top branch
        // binds only that row.
        if (holder instanceof TopHundredsViewHolder) {
            try {
                final ImportantEvent importantEvent = mDatas.get(position);
                if (!TextUtils.isEmpty(importantEvent.img)) {
                    try {
                        Glide.with(mContext).load(importantEvent.img).error(R.drawable.main_live_default).into(((TopHundredsViewHolder) holder).mTopIv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing cancels a pending load into a recycled image view, so an item
                    // without an image shows no stale picture.
                    Glide.clear(((TopHundredsViewHolder) holder).mTopIv);
                }
                if (!TextUtils.isEmpty(importantEvent.title)) {
                    ((TopHundredsViewHolder) holder).mTopTitle.setText(importantEvent.title);
                }
                if(!TextUtils.isEmpty(importantEvent.hitCount+"")){
                    ((TopHundredsViewHolder) holder).mTopReadNum.setText(getFormatCount(importantEvent.hitCount));
                }

                // In the top row the praises count goes into mTopAuthor, and the hit count into
                // mTopReadNum, both through getFormatCount.
                if(!TextUtils.isEmpty(importantEvent.praisesCount+"")){
                    ((TopHundredsViewHolder) holder).mTopAuthor.setText(getFormatCount(importantEvent.praisesCount));
                }

                // Both row types format the time with DateUtil.formatToGeneral.
                try {
                    ((TopHundredsViewHolder) holder).mTopTime.setText(DateUtil.formatToGeneral(importantEvent.publishTimeMs));
                } catch (Exception e) {
                    ((TopHundredsViewHolder) holder).mTopTime.setText(DateUtil.formatToGeneral(importantEvent.publishTimeMs));
                    e.printStackTrace();
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } catch (Exception e) {
                // A failure while binding the top row is only logged, which can leave that row
                // partly filled.
                e.printStackTrace();
            }
        } else {
            try {
                final ImportantEvent importantEvent = mDatas.get(position);
                if (!TextUtils.isEmpty(importantEvent.img)) {
                    try {
                        Glide.with(mContext).load(importantEvent.img).error(R.drawable.main_live_default).into(((InterNewsViewHolder) holder).mImg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same clearing as the top row, for recycled regular rows.
                    Glide.clear(((InterNewsViewHolder) holder).mImg);
                }
                if (!TextUtils.isEmpty(importantEvent.title)) {
                    ((InterNewsViewHolder) holder).mTitle.setText(importantEvent.title);
                }

                if(!TextUtils.isEmpty(importantEvent.hitCount+"")){
                    ((InterNewsViewHolder) holder).mReadNum.setText(getFormatCount(importantEvent.hitCount));
                }

                // As in the top row, praisesCount is shown in the mAuthor view.
                if(!TextUtils.isEmpty(importantEvent.praisesCount+"")){
                    ((InterNewsViewHolder) holder).mAuthor.setText(getFormatCount(importantEvent.praisesCount));
                }

                try {
                    ((InterNewsViewHolder) holder).mTime.setText(DateUtil.formatToGeneral(importantEvent.publishTimeMs));
                } catch (Exception e) {
                    ((InterNewsViewHolder) holder).mTime.setText(DateUtil.formatToGeneral(importantEvent.publishTimeMs));
                    e.printStackTrace();
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } catch (Exception e) {
                // Errors in the regular row are logged the same way and do not stop the list.
                e.printStackTrace();
            }
        }


    }

    private void goToWebView(final ImportantEvent importantEvent) {
        mContext.startActivity(WebViewActivity.buildImportantEventIntent(importantEvent, mContext, "国际资讯"));
    }


    @Override
    public int getItemCount() {
        // With a null list the adapter reports no rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setDatas(List<ImportantEvent> datas) {
        // Stores the caller's list itself, so later refresh and add calls modify that list.
        mDatas = datas;
        notifyDataSetChanged();
    }

    private String getFormatCount(double count) {
        String formatNum;
        // As in the news list, large counts get a 万 suffix, so 12345 shows as 1.2万 if
        // BigDecimalUtil rounds half up.
        if (count < 10000) {
            // The cast truncates, so 9999.7 shows as "9999".
            formatNum = (int)count + "";
        } else {
            double num = count / 10000.0;
            formatNum = BigDecimalUtil.format(num, 1) + "万";
        }
        return formatNum;
    }



    /**
     * Holder for every position after the first; MarketsAdapter$InterNewsViewHolder$$ViewInjector
     * fills its package-private fields during ButterKnife.inject.
     */
    public static class InterNewsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_img)
        ImageView mImg;
        @InjectView(R.id.tv_content)
        TextView mTitle;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.read_num)
        TextView mReadNum;
        @InjectView(R.id.author)
        TextView mAuthor;

        public InterNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for position 0 only; MarketsAdapter$TopHundredsViewHolder$$ViewInjector fills its
     * fields when the constructor calls ButterKnife.inject.
     */
    public static class TopHundredsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.top_iv)
        ImageView mTopIv;
        @InjectView(R.id.top_content)
        TextView mTopTitle;
        @InjectView(R.id.top_time)
        TextView mTopTime;
        @InjectView(R.id.top_author)
        TextView mTopAuthor;
        @InjectView(R.id.top_read_num)
        TextView mTopReadNum;

        public TopHundredsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
