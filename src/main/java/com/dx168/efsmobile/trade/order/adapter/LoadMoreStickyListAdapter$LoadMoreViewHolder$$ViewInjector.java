/*
 * Binds the three views of a load-more row onto a LoadMoreStickyListAdapter.LoadMoreViewHolder,
 * and clears them again. inject must run before the holder reads its fields, and reset drops the
 * references.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class LoadMoreStickyListAdapter$LoadMoreViewHolder$$ViewInjector
{
  /**
   * Each lookup is required, so the inflated layout must contain ll_item_container, tv_load_more
   * and pb_progress. The quoted field name appears in the finder's error.
   */
  public static void inject(ButterKnife.Finder finder, final LoadMoreStickyListAdapter.LoadMoreViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.ll_item_container, "field 'itemContainerView'");
    target.itemContainerView = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'loadMoreView'");
    target.loadMoreView = ((TextView)view);
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
    target.progressBar = ((ProgressBar)view);
  }

  /**
   * After this the holder's fields are null until inject runs again.
   */
  public static void reset(LoadMoreStickyListAdapter.LoadMoreViewHolder target)
  {
    target.itemContainerView = null;
    target.loadMoreView = null;
    target.progressBar = null;
  }
}
