/*
 * Binds the eight view fields of a calendar row holder to views looked up by id in a source
 * object, and nulls them again in reset. The holder's constructor calls ButterKnife.inject, which
 * reaches inject here with the row's item view as the source.
 */
package com.dx168.efsmobile.discover.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class NewCalendarAdapter$CalendarViewHolder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a row layout missing one of these ids fails here with
   * the quoted field name in the message instead of leaving a null field. Each cast assumes the id
   * belongs to a view of the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final NewCalendarAdapter.CalendarViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_calendar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_published, "field 'publisedView'");
    target.publisedView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_importance, "field 'important'");
    target.important = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_previous_value, "field 'previousValue'");
    target.previousValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forecast_value, "field 'forecastValue'");
    target.forecastValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_actual_value, "field 'actualValue'");
    target.actualValue = (TextView) view;
  }

  /**
   * Reverses inject field by field, so the holder stops referencing the row's views.
   */
  public static void reset(NewCalendarAdapter.CalendarViewHolder target) {
    target.avatar = null;
    target.title = null;
    target.time = null;
    target.publisedView = null;
    target.important = null;
    target.previousValue = null;
    target.forecastValue = null;
    target.actualValue = null;
  }
}
