/*
 * Binds TradePlanFragment's list, progress widget and two swipe-refresh layouts from the inflated
 * view by resource id, and nulls the same four fields in reset. One swipe layout comes from
 * swipe_refresh_layout, the other from swipe_container_empty_view, and both must be
 * SwipeRefreshLayout instances. All lookups are required, so a missing id makes inject fail.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TradePlanFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TradePlanFragment target, Object source) {
        // Kept in a local before the cast; the field receives it as a RecyclerView.
        View view = finder.findRequiredView(source, R.id.recycler_view, "field 'fcRecycleView'");
        target.fcRecycleView = (RecyclerView) view;
        target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    }

    public static void reset(TradePlanFragment target) {
        target.fcRecycleView = null;
        target.progressWidget = null;
        target.swipeRefreshLayout = null;
        target.swipeRefreshLayoutEmptyView = null;
    }
}
