/*
 * Looks up the optional more link in the finance list header and stores it on the holder.
 * findOptionalView leaves the field null when the header layout has no such view, and reset clears
 * the field.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HomeFinanceRecycleAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFinanceRecycleAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.ll_more);
    target.moreLayout = (LinearLayout) view;
  }

  public static void reset(HomeFinanceRecycleAdapter.HeaderViewHolder target) {
    target.moreLayout = null;
  }
}
