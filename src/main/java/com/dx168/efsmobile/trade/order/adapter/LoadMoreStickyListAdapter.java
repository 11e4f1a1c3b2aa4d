/*
 * Extends a sticky-header list adapter so that the list always ends with one extra load-more row.
 * That row's text and spinner follow a small loadType state. Subclasses supply the real rows,
 * headers and grouping through the onDo* and isDoGroup hooks. getCount adds one to getItemCount,
 * and the last position is routed to LoadMoreViewHolder. Tapping the row calls onLoading and then
 * the listener, and the caller later reports back through onFinish, onError, onLoadedAll or
 * onHideLoading. isShouldRequestNextPage combines loadType with a flag that onLoading and
 * notifyDataSetChanged clear, and that notifyDataSetChanged and onError set again from a Runnable
 * posted to the handler.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView;

public abstract class LoadMoreStickyListAdapter<T> extends BaseStickyListHeaderAdapter<T> {

    private static final String TAG = "LMoreStickyListAdapter";

    /**
     * Fixed view-type ids. The first marks the placeholder header used when getItemCount is 0, and
     * the second marks the trailing load-more row.
     */
    private static final int SPACE_HEADER_VIEW_TYPE = 39029;
    private static final int LOAD_MORE_VIEW_TYPE = 39030;

    /**
     * States of the trailing row. onBindLoadMoreViewHolder maps each state to a text and a spinner
     * visibility.
     */
    private enum LoadType{
        LOADING,
        ERROR,
        NORMAL,
        LOADED_ALL,
        HIDE
    }

    /**
     * Starts as NORMAL, so the first bind shows the tap prompt and requests are allowed.
     */
    private LoadType loadType = LoadType.NORMAL;
    /**
     * Request gate read by isShouldRequestNextPage. It is false from onLoading or
     * notifyDataSetChanged until a posted Runnable sets it back.
     */
    private boolean flag = true;
    /**
     * Bound to the constructing thread's Looper, so the adapter must be created on a Looper
     * thread, normally the main thread.
     */
    private Handler handler = new Handler();

    private LoadMoreStickyListView.OnLoadMoreListener onLoadMoreListener;

    public LoadMoreStickyListAdapter(Context context) {
        super(context);
    }

    public void setOnLoadMoreListener(LoadMoreStickyListView.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    protected final ListViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG,"------onCreateMainViewHolder");
        // The load-more type is checked first, so subclasses never receive it in
        // onDoCreateMainViewHolder.
        if (viewType == getLoadMoreViewType()) {
            return new LoadMoreViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_load_more,parent,false));
        }
        return onDoCreateMainViewHolder(parent, viewType);
    }

    @Override
    protected final int getHeaderItemViewType(int position) {
        // With no real items only the load-more row exists. Its header gets the SPACE type, and
        // onCreateHeaderViewHolder builds an empty Space for it.
        if (getItemCount() == 0) {
            return SPACE_HEADER_VIEW_TYPE;
        }
        return getHeaderItemType(position);
    }

    protected int getHeaderItemType(int position) {
        return 0;
    }

    @Override
    protected final boolean isGroup(int prePosition, int position) {
        // The load-more row always counts as a group boundary. For example, with getCount 5,
        // position 4 returns true without calling isDoGroup.
        if (position == getCount() - 1) {
            return true;
        } else {
            return isDoGroup(prePosition, position);
        }
    }

    @Override
    protected final ListViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int headerViewType) {
        ListViewHolder holder;
        // Decided by getItemCount rather than headerViewType, so it must agree with
        // getHeaderItemViewType.
        if (getItemCount() == 0) {
            Space space = new Space(getContext());
            holder = new SpaceViewHolder(space);
        } else {
            holder = onDoCreateHeaderViewHolder(viewGroup, headerViewType);
        }
        return holder;
    }

    @Override
    protected final void onBindHeaderViewHolder(ListViewHolder holder, int position) {
        // Skipped for an empty list, because the holder is then a SpaceViewHolder that the
        // subclass does not expect.
        if (getItemCount() > 0) {
            onDoBindHeaderViewHolder(holder, position);
        }
    }

    @Override
    protected final void onBindMainViewHolder(ListViewHolder holder, int position) {
        // Goes through getItemViewType, so a subclass overriding it must still return
        // getLoadMoreViewType for the last position.
        if (getItemViewType(position) == getLoadMoreViewType()) {
            onBindLoadMoreViewHolder(holder, position);
        } else {
            onDoBindMainViewHolder(holder, position);
        }
    }
    /**
     * Visibility is reset first because holders are reused: a holder last bound in HIDE would
     * otherwise keep its text gone. The spinner is set explicitly in every state.
     */
    public void onBindLoadMoreViewHolder(ListViewHolder holder, int position) {
        LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder)holder;
        loadMoreViewHolder.loadMoreView.setVisibility(View.VISIBLE);
        // NORMAL shows a tap prompt, LOADING shows an in-progress message with the spinner, ERROR
        // shows a retry prompt, and LOADED_ALL shows an all-loaded notice. HIDE hides both views.
        switch(loadType) {
            case HIDE:
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.loadMoreView.setVisibility(View.GONE);
                break;
            case NORMAL:
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.loadMoreView.setText("点击获取更多");
                break;
            case LOADING:
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreViewHolder.loadMoreView.setText("正在获取更多......");
                break;
            case ERROR:
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.loadMoreView.setText("获取失败，点击重新获取");
                break;
            case LOADED_ALL:
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.loadMoreView.setText("已获取完所有数据");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 real items getCount is 4, so position 3 is the load-more row and positions 0 to 2
        // use the base type.
        if (position == getCount() - 1) {
            return getLoadMoreViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getCount() {
        // The extra 1 is the load-more row, which is present even when there are zero items.
        return getItemCount() + 1;
    }

    @Override
    public long getHeaderId(int position) {
        // The load-more row takes the header id of the item before it, so it stays in that item's
        // section.
        if (position == getCount() - 1) {
            return super.getHeaderId(position - 1);
        }
        return super.getHeaderId(position);
    }

    public int getLoadMoreViewType() {
        return LOAD_MORE_VIEW_TYPE;
    }

    protected abstract int getItemCount();

    protected abstract ListViewHolder onDoCreateHeaderViewHolder(ViewGroup viewGroup, int headerViewType);

    protected abstract void onDoBindHeaderViewHolder(ListViewHolder holder, int position);

    protected abstract ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType);

    protected abstract void onDoBindMainViewHolder(ListViewHolder holder, int position);

    protected abstract boolean isDoGroup(int prePosition, int position);

    @Override
    public void notifyDataSetChanged() {
        // Blocks requests while the refresh settles. A LOADING state goes back to NORMAL because
        // new data ends the pending load.
        flag = false;
        if(loadType == LoadType.LOADING) {
            loadType = LoadType.NORMAL;
        }
        super.notifyDataSetChanged();
        // re-enable load-more requests once the pending UI work has been processed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = true;
            }
        }, 0);
    }

    /**
     * Called from the row's click handler before the listener runs. LOADING plus a false flag keep
     * isShouldRequestNextPage false until onFinish, onError or a data refresh.
     */
    public void onLoading() {
        flag = false;
        loadType = LoadType.LOADING;
        notifyDataSetChanged(false);
    }

    /**
     * Shows the retry prompt and reopens requests on the next handler pass, so tapping the row
     * tries again.
     */
    public void onError() {
        loadType = LoadType.ERROR;
        notifyDataSetChanged(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = true;
            }
        }, 0);
    }

    /**
     * Goes through the overriding notifyDataSetChanged, which also pauses and then restores flag.
     */
    public void onFinish() {
        loadType = LoadType.NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Only changes state. No refresh is sent here, so the notice appears on the row's next bind,
     * and further requests stay blocked.
     */
    public void onLoadedAll() {
        loadType = LoadType.LOADED_ALL;
    }
    /**
     * Hides the row's text and spinner, but requests stay allowed because HIDE is not checked in
     * isShouldRequestNextPage.
     */
    public void onHideLoading() {
        loadType = LoadType.HIDE;
        notifyDataSetChanged();
    }
    /**
     * NORMAL, ERROR and HIDE allow a request, but only while flag is true.
     */
    public final boolean isShouldRequestNextPage() {
        Log.d(TAG, "isShouldRequestNextPage loadType = " + loadType + ">>> flag = " + flag);
        return loadType != LoadType.LOADING && loadType != LoadType.LOADED_ALL && flag;
    }

    /**
     * Holder for the empty Space header built when there are no items.
     */
    public static class SpaceViewHolder extends ListViewHolder {
        public SpaceViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Non-static so the click listener can reach the adapter's state, listener and onLoading.
     */
    public class LoadMoreViewHolder extends ListViewHolder {
        @InjectView(R.id.ll_item_container)
        LinearLayout itemContainerView;
        @InjectView(R.id.tv_load_more)
        TextView loadMoreView;
        @InjectView(R.id.pb_progress)
        ProgressBar progressBar;
        public LoadMoreViewHolder(View view) {
            super(view);
            // Must precede setOnClickListener, because itemContainerView is null until injected.
            ButterKnife.inject(this,view);
            itemContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check stops repeated taps from sending several requests. onLoading runs
                    // before onLoadMore, so a listener that finishes synchronously and calls
                    // onFinish is not overwritten back to LOADING.
                    if (isShouldRequestNextPage() && onLoadMoreListener != null) {
                        onLoading();
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
