/*
 * Binds each widget field of a calendar list row holder to the view with the matching id under a
 * root, and can clear those fields again. inject looks up each id through the finder, which
 * requires the view to be present, casts it to the field's widget type and assigns it to the
 * holder. reset sets the same fourteen fields back to null, so the holder no longer references the
 * row's views.
 */
package com.dx168.efsmobile.discover.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CalendarAdapter$CalendarViewHolder$$ViewInjector {
  /**
   * The third argument of each lookup names the target field and is used in the failure message
   * when the layout lacks that id. A view of a different type than the field fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final CalendarAdapter.CalendarViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_calendar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_calendar_flag, "field 'flag'");
    target.flag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_important, "field 'important'");
    target.important = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_more, "field 'more'");
    target.more = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_less, "field 'less'");
    target.less = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_previous_value, "field 'previousValue'");
    target.previousValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forecast_value, "field 'forecastValue'");
    target.forecastValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_actual_value, "field 'actualValue'");
    target.actualValue = (TextView) view;
    // The analysis layout id is bound to the field named comment, which is a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_analysis, "field 'comment'");
    target.comment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_calendar_values, "field 'calendarValues'");
    target.calendarValues = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_calendar_go, "field 'go'");
    target.go = (ImageView) view;
    // The underline is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_calendar_underline, "field 'underline'");
    target.underline = view;
    view = finder.findRequiredView(source, R.id.rl_calendar_item_top, "field 'topLayout'");
    target.topLayout = (RelativeLayout) view;
  }

  /**
   * Clears every field that inject assigned, in the same order, so no field keeps a view after
   * reset.
   */
  public static void reset(CalendarAdapter.CalendarViewHolder target) {
    target.title = null;
    target.time = null;
    target.flag = null;
    target.important = null;
    target.more = null;
    target.less = null;
    target.previousValue = null;
    target.forecastValue = null;
    target.actualValue = null;
    target.comment = null;
    target.calendarValues = null;
    target.go = null;
    target.underline = null;
    target.topLayout = null;
  }
}
