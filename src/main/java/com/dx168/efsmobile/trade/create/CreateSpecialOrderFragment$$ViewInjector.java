/*
 * Binds CreateSpecialOrderFragment's category label and spinner after the base fragment's
 * bindings, with no click handlers; reset undoes the base bindings and then nulls both fields.
 */
package com.dx168.efsmobile.trade.create;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.BaseManageBidFragment$$ViewInjector;

public class CreateSpecialOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.create.CreateSpecialOrderFragment target, Object source) {
    BaseManageBidFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Both views are required, so a layout lacking either makes the lookup throw instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_category, "field 'categoryView'");
    target.categoryView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sp_category, "field 'spinner'");
    target.spinner = (Spinner) view;
  }

  public static void reset(com.dx168.efsmobile.trade.create.CreateSpecialOrderFragment target) {
    BaseManageBidFragment$$ViewInjector.reset(target);
    target.categoryView = null;
    target.spinner = null;
  }
}
