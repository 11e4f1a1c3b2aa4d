/*
 * Base RecyclerView adapter for lists that use a single row layout. Subclasses supply convert to
 * fill a ViewHolder from one item, while this class inflates rows through ViewHolder.get, holds
 * the item list and passes taps and long presses to an optional OnItemClickListener. The first
 * parent seen in onCreateViewHolder is kept as mRv and reported to the listener as the list view.
 * setDatas, addDatas and remove change the list and redraw everything.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.home.OnItemClickListener;
import com.dx168.efsmobile.home.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected ViewGroup mRv;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Returns the adapter so the call can be chained. Passing null turns off both handlers, since
     * each event checks the listener for null.
     */
    public CommonAdapter setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * The list passed in is kept, not copied, so later setDatas and remove calls also change the
     * caller's list.
     */
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent is stored, and every later click callback reports that view.
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
        if (mRv == null) {
            mRv = parent;
        }
        return viewHolder;
    }

    /**
     * getAdapterPosition reflects pending changes and returns NO_POSITION once the holder is no
     * longer bound.
     */
    protected int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    /**
     * Subclasses override this to turn off the click and long-press handlers for a view type; by
     * default every type gets them.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * onBindViewHolder uses the overload below instead. This one reads the position when the event
     * happens rather than when the row is bound.
     */
    @Deprecated
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        if (isEnabled(viewType)) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listeners are set before convert, so a subclass's convert can replace them on itemView.
        setListener(position, holder);
        convert(holder, mDatas.get(position));
    }

    /**
     * The click handler reports the position captured at bind time. The long-press handler reads
     * the current adapter position and returns false for NO_POSITION, which leaves the event to
     * other handlers.
     */
    protected void setListener(final int position, final ViewHolder viewHolder) {
        if (isEnabled(getItemViewType(position))) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mRv, v, mDatas.get
                                (position), position);
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getPosition(viewHolder);
                        if (position == RecyclerView.NO_POSITION) {
                            return false;
                        }
                        return mOnItemClickListener.onItemLongClick(mRv, v, mDatas.get(position), position);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Called on each bind with the item at that position; implementations fill the holder's views
     * from t.
     */
    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * When a list already exists, the new items are first copied into a temporary list. This lets
     * the argument be the adapter's own list: without the copy, clear would empty the source
     * before it was read. A null argument empties the list, and only when no list was set is the
     * argument stored as it is.
     */
    public void setDatas(List<T> mDatas) {
        if (this.mDatas != null) {
            if (mDatas != null) {
                List<T> temp = new ArrayList<>();
                temp.addAll(mDatas);
                this.mDatas.clear();
                this.mDatas.addAll(temp);
            } else {
                this.mDatas.clear();
            }
        } else {
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Out-of-range indexes are ignored: with 3 items, index 3 or -1 returns without any
        // change.
        if (mDatas == null || mDatas.size() <= index || index <= -1) {
            return;
        }
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. The items are copied first, so when no list was set, the stored
     * list is a new one and not the caller's.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            List<T> temp = new ArrayList<>();
            temp.addAll(datas);
            if (this.mDatas != null) {

                this.mDatas.addAll(temp);
            } else {
                this.mDatas = temp;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Returns null for a negative or too-large position, or when no list is set; for example,
     * position 5 with 5 items gives null.
     */
    public T getItem(int position) {
        if (position <= -1 || mDatas == null || mDatas.size() <= position) {
            return null;
        }
        return mDatas.get(position);
    }
}
