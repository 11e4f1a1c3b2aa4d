/*
 * Shows important events as cards, each with a title, an introduction and an image loaded by
 * Glide. Tapping a card opens a web view. With no share URL it opens the event's own page;
 * otherwise it opens the share URL with share data built from the event. Either way it then
 * records an analytics event. setDatas replaces the list and redraws every card.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.tools.SensorsAnalyticsData;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends RecyclerView.Adapter {

    private List<ImportantEvent> datas;

    private Context context;

    private SparseArray<View> mViews = new SparseArray<>();

    public SwipeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference; a null list shows no cards, since getItemCount then
     * returns 0.
     */
    public void setDatas(List<ImportantEvent> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        SwipeViewHolder vh = new SwipeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_swipe_card, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ImportantEvent item = datas.get(position);
        // A null entry leaves the row's views and click listener as they were.
        if (item != null) {
            SwipeViewHolder holder = ((SwipeViewHolder) viewHolder);
            holder.tvName.setText(item.title);
            holder.tvPrecent.setText(item.introduction);
            // Tags each view with its raw value so it can be read back from the view itself; the image
            // URL goes under a key, as Glide keeps its request in the image view's plain tag.
            holder.itemView.findViewById(R.id.tvName).setTag(item.title);
            holder.itemView.findViewById(R.id.tvPrecent).setTag(item.introduction);
            // The image URL is stored under a key, because Glide keeps its own request in the
            // image view's plain tag.
            holder.itemView.findViewById(R.id.iv).setTag(R.id.iv, item.img);
            // Any exception from starting the load is printed and swallowed, so the click listener
            // below is still attached.
            try {
                Glide.with(context).load(item.img).placeholder(R.drawable.swipe_default).error(R.drawable.swipe_default).into(holder.iv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats null and an empty string alike, so both fall back
                    // to the event's own page.
                    if (TextUtils.isEmpty(item.shareUrl)) {
                        context.startActivity(WebViewActivity.buildImportantEventIntent(item, context,"为你优选"));
                    } else {
                        // Share is built from the title, content, share URL and image, in that
                        // order.
                        Share share = new Share(item.title, item.content, item.shareUrl, item.img);
                        context.startActivity(WebViewActivity.buildIntent(context, item.shareUrl, "为你优选", share));
                    }
                    SensorsAnalyticsData.track(context,"home_wnyx");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Its fields are filled in the constructor by ButterKnife.inject, so item_swipe_card must
     * contain all three ids.
     */
    class SwipeViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.tvPrecent)
        public TextView tvPrecent;
        @InjectView(R.id.iv)
        public ImageView iv;

        public SwipeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
