/*
 * Display contract for important events: each list arrives with a loadMore flag, and the three
 * state methods take an int load type.
 */
package com.dx168.efsmobile.home.view;

import android.content.Context;

import com.nortevio.data.ImportantEvent;

import java.util.List;

public interface ImportantEventView {
    Context getContext();

    void renderImportantEvents(List<ImportantEvent> events, boolean loadMore);

    void showLoading(int type);

    void showError(int type);

    void showContent(int type);
}
