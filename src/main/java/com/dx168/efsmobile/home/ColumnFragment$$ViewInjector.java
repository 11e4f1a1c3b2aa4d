/*
 * Binds ColumnFragment's views by id. inject must run on the inflated layout and reset when that
 * view is torn down; between the two calls, fcRecycleView and progressWidget point at views of
 * that layout.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Binds ColumnFragment's two view fields from the inflated layout; findRequiredView fails if an id
 * is missing.
 */
public class ColumnFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.ColumnFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srv_column, "field 'fcRecycleView'");
    // srv_column only has to be some RecyclerView. Any other view type there fails this cast with
    // a ClassCastException.
    target.fcRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  /**
   * Clears the view references so the fragment does not hold destroyed views.
   */
  public static void reset(com.dx168.efsmobile.home.ColumnFragment target) {
    target.fcRecycleView = null;
    target.progressWidget = null;
  }
}
