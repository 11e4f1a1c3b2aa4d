/*
 * Binds the revoke dialog's single title TextView by id and clears it again. findRequiredView
 * fails if tv_title is missing from the layout.
 */
package com.dx168.efsmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class RevokeProfitLossDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RevokeProfitLossDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tilteLabel'");
    target.tilteLabel = (TextView) view;
  }

  public static void reset(RevokeProfitLossDialog target) {
    target.tilteLabel = null;
  }
}
