/*
 * Assigns the title, content text and container layout of a finance news row to the holder's
 * fields by id, failing with the field name when any of them is missing. reset sets all three back
 * to null.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HomeFinanceRecycleAdapter$HomeRecycleHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFinanceRecycleAdapter.HomeRecycleHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    // The adapter attaches the row's tap handler to this container.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }

  public static void reset(HomeFinanceRecycleAdapter.HomeRecycleHolder target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.llContainer = null;
  }
}
