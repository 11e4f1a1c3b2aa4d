/*
 * Binds a ChooseMarketViewHolder's logo ImageView and name TextView to views in an item layout,
 * and sets both fields back to null on reset.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dx168.efsmobile.R;

public class ChooseBankAdapter$ChooseMarketViewHolder$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.dx168.efsmobile.trade.transfer.ChooseBankAdapter.ChooseMarketViewHolder target, Object source) {
    View view;
    // Each lookup fails when its id is missing, so item_choose_bank must contain both iv_logo and
    // tv_name for a holder to be built.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.transfer.ChooseBankAdapter.ChooseMarketViewHolder target) {
    target.ivLogo = null;
    target.tvName = null;
  }
}
