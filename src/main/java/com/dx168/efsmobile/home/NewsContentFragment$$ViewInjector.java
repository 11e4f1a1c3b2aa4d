/*
 * Binds the news fragment's six view fields by finding each required id in the source through the
 * Finder and casting the view to the field's type, and clears them again in reset. inject needs a
 * layout that holds all six ids; the quoted field text is what the finder reports when an id is
 * absent.
 */
package com.dx168.efsmobile.home;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.NewsBannerView;

import fc.com.recycleview.library.FcRecycleView;

import ru.vang.progressswitcher.ProgressWidget;

public class NewsContentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.NewsContentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_placeholder, "field 'placeholderV'");
    target.placeholderV = (View) view;
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.nbv_article, "field 'articleNbv'");
    target.articleNbv = (NewsBannerView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'fcRecycleView'");
    target.fcRecycleView = (FcRecycleView) view;
  }

  /**
   * Drops every reference that inject set, so the views can be released once the fragment's view
   * is gone; the fields read as null afterwards.
   */
  public static void reset(com.dx168.efsmobile.home.NewsContentFragment target) {
    target.placeholderV = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.progressWidget = null;
    target.articleNbv = null;
    target.fcRecycleView = null;
  }
}
