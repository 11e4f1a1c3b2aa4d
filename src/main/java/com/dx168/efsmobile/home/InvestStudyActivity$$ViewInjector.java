/*
 * Binds the study screen's two tab labels, title bar, back icon and pager to the views with those
 * ids under the source. Clicks on the two labels and on the back icon all go to the activity's
 * onViewClicked, which is given the clicked view. Each click runs through a debouncing listener,
 * so a second click arriving right after the first is dropped. reset sets all five fields back to
 * null.
 */
package com.dx168.efsmobile.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class InvestStudyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestStudyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst' and method 'onViewClicked'");
    target.tvFirst = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // onViewClicked receives the view itself, so it can tell the three click sources apart
          // by id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'onViewClicked'");
    target.tvSecond = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // llTitle and viewPager are bound without any click listener.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(InvestStudyActivity target) {
    target.tvFirst = null;
    target.tvSecond = null;
    target.llTitle = null;
    target.iconBack = null;
    target.viewPager = null;
  }
}
