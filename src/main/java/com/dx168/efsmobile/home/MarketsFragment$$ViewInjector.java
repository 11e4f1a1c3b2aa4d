/*
 * Binds the markets list and progress widget to the views with those ids; here fcRecycleView is
 * typed as a plain RecyclerView. reset clears both so the fragment drops its old view tree.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class MarketsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarketsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'fcRecycleView'");
    target.fcRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(MarketsFragment target) {
    target.fcRecycleView = null;
    target.progressWidget = null;
  }
}
