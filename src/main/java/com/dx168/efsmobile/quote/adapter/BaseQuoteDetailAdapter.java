/*
 * Binds a single Quote to a detail view through a subclass-made view holder. The constructor asks
 * the subclass for the holder. dataChanged stores each non-null quote and posts it to a Handler,
 * which calls updateQuotation when the message is handled. refresh() instead redraws at once from
 * the stored quote. The handler reaches the adapter only through a weak reference, so a queued
 * update is dropped once the adapter has been collected.
 */
package com.dx168.efsmobile.quote.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;

import com.prisalio.gbs.quote.model.Quote;

import java.lang.ref.WeakReference;

public abstract class BaseQuoteDetailAdapter<VH extends BaseQuoteDetailAdapter.QuoteViewHolder> {

    protected Context context;
    /**
     * Written by dataChanged and read by refresh and getDetailData; volatile, so a write on one
     * thread is seen by a read on another.
     */
    private volatile Quote detailData;
    private VH viewHolder;

    public BaseQuoteDetailAdapter(Context context, View quoteDetail, Quote detailData) {
        this.context = context;
        this.detailData = detailData;
        // This calls an abstract method from the constructor, so a subclass's onCreateViewHolder
        // runs before that subclass's own field initializers and constructor body.
        viewHolder = onCreateViewHolder(quoteDetail);
    }

    public Quote getDetailData() {
        return detailData;
    }

    /**
     * A null quote is dropped, so the detail view keeps its last values. A non-null quote is stored
     * for refresh() and getDetailData(), and posted to the handler to be drawn later.
     */
    public void dataChanged(Quote detailData) {
        if (detailData != null) {
            this.detailData = detailData;
            Message message = Message.obtain();
            message.what = MESSAGE_TYPE_UPDATE_DETAIL;
            message.obj = detailData;
            handler.sendMessage(message);
        }
    }

    public abstract VH onCreateViewHolder(View v);

    protected abstract void updateQuotation(Quote data, VH holder);

    public void refresh() {
        updateQuotation(detailData, viewHolder);
    }

    private static final int MESSAGE_TYPE_UPDATE_DETAIL = 0;
    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs the adapter, and queued updates run on that thread.
     */
    private final Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private WeakReference<BaseQuoteDetailAdapter> adapterWeakReference;

        private MyHandler(BaseQuoteDetailAdapter adapter) {
            adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_DETAIL:
                    BaseQuoteDetailAdapter adapter = adapterWeakReference.get();
                    if (adapter != null) {
                        Quote quoteDetail = (Quote) msg.obj;
                        // Draws the quote carried by the message rather than the stored
                        // detailData, so each posted quote is drawn in the order it was sent.
                        adapter.updateQuotation(quoteDetail, adapter.viewHolder);
                    }
                    break;
            }
        }
    }

    public abstract static class QuoteViewHolder {
        public QuoteViewHolder(View v) {
            // Fills the subclass's annotated view fields from v.
            ButterKnife.inject(this, v);
        }
    }
}
