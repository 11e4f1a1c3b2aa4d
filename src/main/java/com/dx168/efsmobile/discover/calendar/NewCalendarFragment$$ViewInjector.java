/*
 * Binds the fragment's date chooser, list and progress widget fields to views found by id, and
 * nulls them again in reset. ButterKnife.inject in the fragment's view creation reaches inject
 * here.
 */
package com.dx168.efsmobile.discover.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.CalenderDateChooseLayout;

import ru.vang.progressswitcher.ProgressWidget;

public class NewCalendarFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is absent from the layout. Each
   * cast assumes that view's type.
   */
  public static void inject(ButterKnife.Finder finder, final NewCalendarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_date, "field 'calenderDateChooseLayout'");
    target.calenderDateChooseLayout = (CalenderDateChooseLayout) view;
    view = finder.findRequiredView(source, R.id.srv_column, "field 'fcRecycleView'");
    target.fcRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
  }

  /**
   * Clears all three view references held by the fragment.
   */
  public static void reset(NewCalendarFragment target) {
    target.calenderDateChooseLayout = null;
    target.fcRecycleView = null;
    target.progressWidget = null;
  }
}
