/*
 * Looks up the title and time text views in a news row by id and assigns them to the holder's
 * fields; reset sets both fields back to null so the holder no longer references the row's views.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class FinancialNewsAdapter$FinancialNewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FinancialNewsAdapter.FinancialNewsViewHolder target, Object source) {
    View view;
    // A required lookup fails with the quoted field description when the row layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) view;
  }

  public static void reset(FinancialNewsAdapter.FinancialNewsViewHolder target) {
    target.mTitle = null;
    target.mTime = null;
  }
}
