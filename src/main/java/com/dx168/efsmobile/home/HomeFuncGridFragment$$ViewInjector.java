/*
 * Binds rcIcons from the layout root as a required RecyclerView, failing during injection if it is
 * absent. reset nulls it so the fragment releases the view after destruction.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HomeFuncGridFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HomeFuncGridFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_icons, "field 'rcIcons'");
    target.rcIcons = (RecyclerView) view;
  }

  public static void reset(HomeFuncGridFragment target) {
    target.rcIcons = null;
  }
}
