/*
 * Looks up the logo, name and check-mark views inside one company row and stores them in a
 * ChooseMarketViewHolder; reset sets them back to null. The holder's constructor triggers inject
 * with the row view as source.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ChooseCompanyAdapter$ChooseMarketViewHolder$$ViewInjector {
  /**
   * All three ids must exist in the row layout; a missing one makes the lookup fail instead of
   * leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.adapter.ChooseCompanyAdapter.ChooseMarketViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = (ImageView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.adapter.ChooseCompanyAdapter.ChooseMarketViewHolder target) {
    target.ivLogo = null;
    target.tvName = null;
    target.ivCheck = null;
  }
}
