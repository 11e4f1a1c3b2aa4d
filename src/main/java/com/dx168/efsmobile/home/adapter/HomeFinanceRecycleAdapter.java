/*
 * Drives the home screen's finance news section. Position 0 is a header that links to the full
 * news list. Each later position shows one event from the list passed to the constructor and opens
 * that event in a web view when tapped. Positions map to events by subtracting the header count,
 * so position p shows event p - 1. getItemViewType gives the first event its own title layout, and
 * onBindViewHolder also styles rows by position. The event list is held by reference and is only
 * read here.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.FinancialNewsActivity;
import com.dx168.efsmobile.webview.WebViewActivity;

import java.util.ArrayList;

public class HomeFinanceRecycleAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<ImportantEvent> homeRecycleItems;

    /**
     * Exactly one header row sits ahead of the events, and every conversion from position to list
     * index subtracts this count.
     */
    private int mHeaderCount = 1;
    /**
     * No footer rows are counted, so getItemCount is 1 plus the number of events.
     */
    private int mBottomCount = 0;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_CONTENT_TITLE = 3;

    private Context mContext = null;

    public HomeFinanceRecycleAdapter(Context context, ArrayList<ImportantEvent> homeRecycleItems) {
        this.mContext = context;
        this.homeRecycleItems = homeRecycleItems;
        // The inflater below needs a context, so a null context ends construction with a
        // RuntimeException.
        if (context == null) {
            throw new RuntimeException("context can not be empty");
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, content and content-title types each get their own layout. The title type reuses
        // HomeRecycleHolder because its layout has the same ids.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.home_finance_recycle_header, parent, false);
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View headerView = inflater.inflate(R.layout.home_finance_recycle_item, parent, false);
            holder = new HomeRecycleHolder(headerView);
        } else if (viewType == ITEM_TYPE_CONTENT_TITLE) {
            View headerView = inflater.inflate(R.layout.home_finance_recycle_content_title_item, parent, false);
            holder = new HomeRecycleHolder(headerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeRecycleHolder) {
            // Skips past the header row: position 1 reads event 0 and position 4 reads event 3.
            final ImportantEvent item = homeRecycleItems.get(position - mHeaderCount);
            HomeRecycleHolder viewHolder = (HomeRecycleHolder) holder;
            viewHolder.tvContent.setText(item.introduction);
            viewHolder.tvTitle.setText(item.title);

            // The first content row is shown larger and with its introduction
            if (position == 1) {
                viewHolder.tvTitle.setTextSize(16);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
            } else if (position > 1) {
                viewHolder.tvTitle.setTextSize(15);
                viewHolder.tvContent.setVisibility(View.GONE);
            }

            // The event is captured at bind time, so a tap opens the event this row showed when it
            // was last bound, with a fixed page title string.
            viewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(WebViewActivity.buildImportantEventIntent(item, mContext, "财经资讯"));
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The more link is optional in the header layout. Without it the header gets no click
            // handling. A tap opens FinancialNewsActivity and records a news_more click event.
            if (viewHolder.moreLayout != null) {
                viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, FinancialNewsActivity.class));
                        SensorsAnalyticsData.sensorsCommonClick(mContext, "news_more");
                    }
                });
            }
        }
    }

    public boolean isEmpty() {
        // Null and empty lists both count as empty. The header row still exists in that case, so
        // getItemCount returns 1.
        return homeRecycleItems == null || homeRecycleItems.isEmpty() || homeRecycleItems.size() == 0;
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Always false while mBottomCount is 0.
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutItemType = ITEM_TYPE_CONTENT;
        int dataItemCount = getContentItemCount();

        // The checks run in order: header, then bottom, then the first content row. With 3 events,
        // position 0 is the header, 1 is the content title, and 2 and 3 are plain content.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            layoutItemType = ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            layoutItemType = ITEM_TYPE_BOTTOM;
        } else if (mHeaderCount != 0 && position == 1) {
            layoutItemType = ITEM_TYPE_CONTENT_TITLE;
        }
        return layoutItemType;
    }

    @Override
    public int getItemCount() {
        // With 3 events this is 1 + 3 + 0 = 4 positions.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    public int getContentItemCount() {
        return homeRecycleItems == null ? 0 : homeRecycleItems.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ll_more)
        @Optional
        LinearLayout moreLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * An inner class that is not static, so each holder keeps a reference to its adapter.
     */
    class HomeRecycleHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.ll_container)
        LinearLayout llContainer;

        public HomeRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // This listener on the row view has an empty body. Taps that open an event are handled
            // on llContainer in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
