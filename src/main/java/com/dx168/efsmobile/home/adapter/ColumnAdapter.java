/*
 * Shows a list of column articles in a RecyclerView. Each row gets a title, a publish time, an
 * author name and an avatar loaded with Glide, with a bundled default image when there is no URL.
 * Tapping a row opens the article in WebViewActivity. Callers replace the list with refresh or
 * append a further page with add, and getTimestamp reports the publish time of the last loaded
 * item, or the current time when the list is empty.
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

import com.nortevio.data.ColumnResult;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ColumnResult> datas;
    public ColumnAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Reads the last entry, not the smallest value, so it depends on the order the caller appends
     * in: items at 1000 then 1200 give 1200.
     */
    public long getTimestamp() {
        return datas.size() == 0 ? System.currentTimeMillis() : datas.get(datas.size() - 1).publishTimeMs;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Only the appended range is notified, so existing rows are not rebound. With 5 items present
     * and 3 added, the range starts at 8 - 3 = 5 with count 3. A null argument throws from addAll.
     */
    public void add(List<ColumnResult> data) {
        datas.addAll(data);
        notifyItemRangeInserted(datas.size() - data.size(), data.size());
    }

    /**
     * Clears and then copies, so the adapter keeps its own list and later changes to the argument
     * do not show up; the whole list is redrawn.
     */
    public void refresh(List<ColumnResult> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_list_item, parent,
                false);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColumnResult item = datas.get(position);
        ColumnViewHolder vh = (ColumnViewHolder) holder;
        vh.title.setText(item.title);
        // publishTimeMs is in milliseconds and is shown to the minute.
        vh.time.setText(DateUtil.format(item.publishTimeMs, "yyyy-MM-dd HH:mm"));
        vh.authorName.setText(item.authorName);
        // Both branches set the avatar. Because holders are reused, a row for an item with no
        // image would otherwise keep the avatar of the item it last showed.
        if (!TextUtils.isEmpty(item.attributes.img)) {
            Glide.with(context).load(item.attributes.img).into(vh.avatar);
        } else {
            vh.avatar.setImageResource(R.drawable.column_default_avatar);
        }
        // A new listener is set on each bind, and it captures the final item, so a tap opens the
        // item that was bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.getInstance(context).isLogin()) {
                    UserHelper.getInstance(context).getUser().getUserType();
                }
                // The article URL is built from the item id and opened with the fixed page title
                // given on the next line.
                String url = WebViewActivity.buildArticleUrl(context, item.id);
                context.startActivity(WebViewActivity.buildIntent(context, url, "百家专栏", false, true));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * The injector assigns these fields directly, so they must stay non-private and keep their
     * ids.
     */
    class ColumnViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_title)
        public TextView title;
        @InjectView(R.id.tv_time)
        public TextView time;
        @InjectView(R.id.tv_content)
        public TextView content;
        @InjectView(R.id.tv_check)
        public TextView check;
        @InjectView(R.id.civ_avatar)
        public CircleImageView avatar;
        @InjectView(R.id.tv_name)
        TextView authorName;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
