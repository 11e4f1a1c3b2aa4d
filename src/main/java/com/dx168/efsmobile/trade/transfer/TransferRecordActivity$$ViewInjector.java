/*
 * Binds TransferRecordActivity's list, time-picker row, time label, empty view, progress widget
 * and refresh layout to their views, and wires the time label's clicks to onTimePickClick. inject
 * requires every id to be present and casts each view to its field's type. reset nulls the same
 * six fields but leaves the click listener on the label.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TransferRecordActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final TransferRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rl_timepicker, "field 'timePickerLayout'");
    target.timePickerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeText' and method 'onTimePickClick'");
    target.timeText = (TextView) view;
    // DebouncingOnClickListener ignores further clicks until a task it posts re-enables it, so a
    // fast double tap reaches onTimePickClick once. The anonymous class captures target, which is
    // why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTimePickClick();
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'emptyView'");
    target.emptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(TransferRecordActivity target) {
    target.recyclerView = null;
    target.timePickerLayout = null;
    target.timeText = null;
    target.emptyView = null;
    target.progressWidget = null;
    target.refreshLayout = null;
  }
}
