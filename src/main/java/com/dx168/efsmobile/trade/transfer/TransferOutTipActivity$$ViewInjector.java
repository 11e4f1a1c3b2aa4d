/*
 * Binds TransferOutTipActivity's five TextView fields to their views and clears them again. inject
 * looks up each id through the Finder, whose findRequiredView fails if the view is absent, and
 * casts each result to TextView. reset nulls the same fields so the activity keeps no view
 * references.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TransferOutTipActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final TransferOutTipActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_given_asset, "field 'mTvGivenAsset'");
    target.mTvGivenAsset = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_given_profit, "field 'mTvGivenProfit'");
    target.mTvGivenProfit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cannot_transferout, "field 'mTvCannotTransferout'");
    target.mTvCannotTransferout = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_can_transferout, "field 'mTvCanTransferout'");
    target.mTvCanTransferout = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_net_asset, "field 'mTvNetAsset'");
    target.mTvNetAsset = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, in the same order.
   */
  public static void reset(TransferOutTipActivity target) {
    target.mTvGivenAsset = null;
    target.mTvGivenProfit = null;
    target.mTvCannotTransferout = null;
    target.mTvCanTransferout = null;
    target.mTvNetAsset = null;
  }
}
