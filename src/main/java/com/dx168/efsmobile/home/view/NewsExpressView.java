/*
 * Display contract for news express items: each list arrives with a loadMore flag, the caller can
 * set the adapter's load-more item type, and the loading, error and content states each take an
 * int load type.
 */
package com.dx168.efsmobile.home.view;

import android.content.Context;

import com.nortevio.data.NewsExpress;

import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import java.util.List;

public interface NewsExpressView {
    Context getContext();

    void renderNewsExpress(List<NewsExpress> newsExpresses, boolean loadMore);

    void setCombinationFcAdapterLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType loadItemType);

    void showLoading(int type);

    void showError(int type);

    void showContent(int type);
}
