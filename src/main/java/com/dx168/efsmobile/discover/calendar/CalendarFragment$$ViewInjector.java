/*
 * Binds the four view fields of CalendarFragment: inject looks each one up by id in the inflated
 * layout and casts it into the fragment, and reset sets the same fields back to null.
 */
package com.dx168.efsmobile.discover.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class CalendarFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id fails with the quoted field name; the two swipe
   * containers share a type but come from different ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.discover.calendar.CalendarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srv_calendar, "field 'calendarRV'");
    target.calendarRV = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
  }

  public static void reset(com.dx168.efsmobile.discover.calendar.CalendarFragment target) {
    target.calendarRV = null;
    target.progressWidget = null;
    target.refreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
