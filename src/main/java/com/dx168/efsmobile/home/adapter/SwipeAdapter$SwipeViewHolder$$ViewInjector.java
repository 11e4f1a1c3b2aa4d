/*
 * Binds the percent text, image and name text of a swipe card holder by view id, and nulls all
 * three fields on reset.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class SwipeAdapter$SwipeViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name if the inflated card lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, final SwipeAdapter.SwipeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPrecent, "field 'tvPrecent'");
    target.tvPrecent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(SwipeAdapter.SwipeViewHolder target) {
    target.tvPrecent = null;
    target.iv = null;
    target.tvName = null;
  }
}
