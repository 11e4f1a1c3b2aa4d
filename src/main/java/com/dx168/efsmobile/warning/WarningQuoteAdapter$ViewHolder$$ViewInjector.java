/*
 * Binds the four TextView fields of WarningQuoteAdapter.ViewHolder to the views with matching ids
 * found in source, and reset clears them again. inject uses findRequiredView, so each id must be
 * present in the source view; the last string names the field for the failure message.
 */
package com.dx168.efsmobile.warning;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class WarningQuoteAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WarningQuoteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_now, "field 'now'");
    target.now = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updrop = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    target.updropPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteName'");
    target.quoteName = (TextView) view;
  }

  /**
   * Nulls every field so the holder stops referencing the views it was bound to.
   */
  public static void reset(WarningQuoteAdapter.ViewHolder target) {
    target.now = null;
    target.updrop = null;
    target.updropPercent = null;
    target.quoteName = null;
  }
}
