/*
 * Binds the pager and dot indicator from an inflated guide layout onto a GuideFragment, then
 * clears them again. inject must run before the fragment touches either field, and reset drops
 * both references once the view is gone.
 */
package com.dx168.efsmobile.application.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.GapCirclePageIndicator;

public class GuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.vpGuide = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator_guide, "field 'indicatorGuide'");
    target.indicatorGuide = (GapCirclePageIndicator) view;
  }

  public static void reset(GuideFragment target) {
    target.vpGuide = null;
    target.indicatorGuide = null;
  }
}
