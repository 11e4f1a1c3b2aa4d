/*
 * Shows a list of beginner-guide videos, one row per article with an icon, title and duration, and
 * reports taps to a listener supplied by the caller. onCreateViewHolder attaches one click handler
 * to each row view. onBindViewHolder stores the row's current position in the view tag, so the
 * handler reports the item the recycled view is showing now. Entries from setDatas are read as
 * GreenHandArticle whatever the type parameter is.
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

import com.nortevio.data.GreenHandArticle;
import com.dx168.efsmobile.R;

import java.util.List;

public class GreenHandAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference from setDatas and null until then; getItemCount treats null as zero rows.
     */
    private List<T> mDatas;

    /**
     * May be null, in which case taps are ignored.
     */
    public OnItemClickListener mOnItemClickListener;

    public GreenHandAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_green_hand, parent, false);

        // The item position is stored in the view's tag by onBindViewHolder
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The tag is the Integer boxed by setTag in onBindViewHolder and is unboxed
                    // here by the cast.
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });

        return new GreenHandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GreenHandViewHolder greenHandViewHolder = (GreenHandViewHolder) holder;
        // Casts each entry to GreenHandArticle regardless of T, so a list holding any other type
        // fails here with a ClassCastException.
        GreenHandArticle greenHandArticle = (GreenHandArticle) mDatas.get(position);

        greenHandViewHolder.mTvVideoTitle.setText(greenHandArticle.title);
        // Puts a fixed label string in front of the article's duration value and shows the value
        // as it is.
        greenHandViewHolder.mTvDuration.setText("时长:" + greenHandArticle.dutation);

        // Maps the img key to one of eight bundled drawables. For example, "beginnerGuide_3"
        // selects beginnerguide3. An unmatched or null key sets no image, so the icon keeps
        // whatever the reused view last showed.
        if (TextUtils.equals("beginnerGuide_1", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide1);
        } else if (TextUtils.equals("beginnerGuide_2", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide2);
        } else if (TextUtils.equals("beginnerGuide_3", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide3);
        } else if (TextUtils.equals("beginnerGuide_4", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide4);
        } else if (TextUtils.equals("beginnerGuide_5", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide5);
        } else if (TextUtils.equals("beginnerGuide_6", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide6);
        } else if (TextUtils.equals("beginnerGuide_7", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide7);
        } else if (TextUtils.equals("beginnerGuide_8", greenHandArticle.img)) {
            greenHandViewHolder.mIvVideoIcon.setImageResource(R.drawable.beginnerguide8);
        }

        // The tag is updated on every bind because a recycled view may have held a different
        // position before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row view and the position read from that view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static class GreenHandViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_video_icon)
        ImageView mIvVideoIcon;
        @InjectView(R.id.tv_video_title)
        TextView mTvVideoTitle;
        @InjectView(R.id.tv_duration)
        TextView mTvDuration;

        public GreenHandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
