/*
 * Connects CommonNewsFragment to its layout. inject looks up viewPager and tabs in the source and
 * assigns them with casts, and reset clears both fields.
 */
package com.dx168.efsmobile.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

/**
 * Binds CommonNewsFragment's ViewPager and TabLayout from the layout; a missing id makes
 * findRequiredView fail.
 */
public class CommonNewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.CommonNewsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    // The cast fails if the view with id viewPager is not a ViewPager; likewise for tabs and
    // TabLayout below.
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
  }

  /**
   * Drops the view references once the view is torn down.
   */
  public static void reset(com.dx168.efsmobile.home.CommonNewsFragment target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
