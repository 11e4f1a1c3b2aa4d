// Stand-in for the fc.com.recycleview library's LoadMoreCombinationFcAdapter (not served by any registry): only what
// this app calls. Wraps a list adapter and adds a footer row after its items (when it has any). When the footer comes
// into view in the NO_LOADING state it switches to LOADING and asks the listener to load more; in the ERROR state a
// tap on the footer does the same.
package fc.com.recycleview.library.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadMoreCombinationFcAdapter<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum LoadItemType {
        LOADING, NO_LOADING, LOADED_ALL, ERROR
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int FOOTER_TYPE = 0x7fff_f00d;
    private final Context mContext;
    private final A mAdapter;
    private LoadItemType mType = LoadItemType.NO_LOADING;
    private OnLoadMoreListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public LoadMoreCombinationFcAdapter(Context context, A adapter) {
        mContext = context;
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadItemType(LoadItemType type) {
        mType = type;
        if (hasFooter()) notifyItemChanged(mAdapter.getItemCount());
    }

    private boolean hasFooter() {
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mAdapter.getItemCount() ? FOOTER_TYPE : mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) return mAdapter.onCreateViewHolder(parent, viewType);
        TextView footer = new TextView(mContext);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setOnClickListener(v -> {
            if (mType == LoadItemType.ERROR) loadMore((TextView) v);
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER_TYPE) {
            mAdapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (mType == LoadItemType.NO_LOADING) {
            loadMore(footer);
        } else {
            footer.setText(mType == LoadItemType.LOADING ? "正在加载..."
                    : mType == LoadItemType.ERROR ? "加载失败，点击重试" : "没有更多了");
        }
    }

    /** Shows LOADING and calls the listener once the current layout pass is over. */
    private void loadMore(TextView footer) {
        mType = LoadItemType.LOADING;
        footer.setText("正在加载...");
        if (mListener != null) {
            mHandler.post(() -> {
                if (mListener != null) mListener.onLoadMore();
            });
        }
    }
}
