/*
 * Binds the fragment's recycler list and progress widget fields to the views with those ids under
 * the source, and reset sets both fields back to null so the fragment keeps no reference to a
 * discarded view tree.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

public class ImportantEventFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportantEventFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'fcRecycleView'");
    target.fcRecycleView = (FcRecycleView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(ImportantEventFragment target) {
    target.fcRecycleView = null;
    target.progressWidget = null;
  }
}
