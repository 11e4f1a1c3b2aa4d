/*
 * Connects DiscoverFragment's fields and click handlers to its inflated view. inject looks up each
 * id in source, casts the view to the field's type and, for the chat action and the five rows,
 * installs a listener that calls the fragment's handler. reset drops the field references again.
 * inject must run after the layout exists and before any bound field is used.
 */
package com.dx168.efsmobile.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.ActivityBannerView;

/**
 * Binds the banner, the title bar, the five rows with their subtitles and the click handlers of
 * the chat action and the rows; a missing id fails when the binding runs.
 */
public class DiscoverFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it. Each cast throws
   * ClassCastException if the layout uses a different view type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.discover.DiscoverFragment target, Object source) {
    View view;
    // The text passed with each lookup names the field and handler, for the error raised when the
    // id is missing.
    view = finder.findRequiredView(source, R.id.activity_banner_view, "field 'activityBannerView'");
    target.activityBannerView = (ActivityBannerView) view;
    view = finder.findRequiredView(source, R.id.ll_temp_title_container, "field 'tempTitleContainerView'");
    target.tempTitleContainerView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_right_text_action, "field 'toolbarRightTextAction' and method 'onServiceClick'");
    target.toolbarRightTextAction = (TextView) view;
    // DebouncingOnClickListener drops further taps until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onServiceClick once. Its enabled flag is
    // shared by all these listeners, so a near-simultaneous tap on another row is dropped too.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onServiceClick();
        }
      });
    // The rows follow the same pattern: each RelativeLayout is both a field and the click target
    // of its handler.
    view = finder.findRequiredView(source, R.id.rl_live_hall, "field 'liveHallLayout' and method 'onLiveHallClick'");
    target.liveHallLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLiveHallClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_vip, "field 'vipLayout' and method 'onVipClick'");
    target.vipLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onVipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_activities, "field 'activitiesLayout' and method 'onActivitiesClick'");
    target.activitiesLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onActivitiesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_calendar, "field 'calendarLayout' and method 'onCalendarClick'");
    target.calendarLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCalendarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_school, "field 'schoolLayout' and method 'onSchoolClick'");
    target.schoolLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSchoolClick();
        }
      });
    // The five subtitle TextViews are bound as fields only, without listeners.
    view = finder.findRequiredView(source, R.id.tv_live_hall_describe, "field 'liveHallDescribe'");
    target.liveHallDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_vip_describe, "field 'vipDescribe'");
    target.vipDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_describe, "field 'calendarDescribe'");
    target.calendarDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_activities_describe, "field 'activitiesDescribe'");
    target.activitiesDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_school_describe, "field 'schoolDescribe'");
    target.schoolDescribe = (TextView) view;
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views.
   */
  public static void reset(com.dx168.efsmobile.discover.DiscoverFragment target) {
    // Every field set in inject is nulled here in the same order, so a field added to inject needs
    // a matching line here.
    target.activityBannerView = null;
    target.tempTitleContainerView = null;
    target.toolbarRightTextAction = null;
    target.liveHallLayout = null;
    target.vipLayout = null;
    target.activitiesLayout = null;
    target.calendarLayout = null;
    target.schoolLayout = null;
    target.liveHallDescribe = null;
    target.vipDescribe = null;
    target.calendarDescribe = null;
    target.activitiesDescribe = null;
    target.schoolDescribe = null;
  }
}
