/*
 * Binds QuoteCustomFragment's three view fields to views found in its layout and wires the right
 * toolbar action to the fragment's click handler; reset clears the same fields.
 */
package com.dx168.efsmobile.quote;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class QuoteCustomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.quote.QuoteCustomFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.vp_quotes_custome, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.toolbar_right_text_action, "field 'toolbarRightTextAction' and method 'onRightActionClick'");
    target.toolbarRightTextAction = (TextView) view;
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRightActionClick();
        }
      });
  }

  /**
   * Nulling the fields drops the fragment's references to views that are being torn down.
   */
  public static void reset(com.dx168.efsmobile.quote.QuoteCustomFragment target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbarRightTextAction = null;
  }
}
