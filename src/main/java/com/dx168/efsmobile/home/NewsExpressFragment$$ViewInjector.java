/*
 * Binds the news-express fragment's recycler and progress switcher from an inflated view, and
 * clears them again. Each lookup goes through the finder by resource id and fails, quoting the
 * field, if the view is absent.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

public class NewsExpressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.NewsExpressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'fcRecycleView'");
    target.fcRecycleView = (FcRecycleView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  public static void reset(com.dx168.efsmobile.home.NewsExpressFragment target) {
    // Clearing both fields lets the fragment drop its view references once the view is gone.
    target.fcRecycleView = null;
    target.progressWidget = null;
  }
}
