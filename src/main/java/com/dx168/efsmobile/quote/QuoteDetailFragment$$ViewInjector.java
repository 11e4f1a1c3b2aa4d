/*
 * Wires QuoteDetailFragment's click handlers to views found in source, using debouncing listeners.
 * The portrait button is optional and bound only if found; the quotation container is required.
 */
package com.dx168.efsmobile.quote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class QuoteDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuoteDetailFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.btn_change_to_portrait);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.changeToPortrait();
          }
        });
    }
    // findRequiredView fails when the container is missing, naming onMoreDetailClick in the
    // message.
    view = finder.findRequiredView(source, R.id.quotation_container, "method 'onMoreDetailClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMoreDetailClick();
        }
      });
  }

  public static void reset(QuoteDetailFragment target) {
  }
}
