/*
 * Binds the four views of one future-account detail row into a FutureAccountDetailHolder and
 * clears them again in reset. Every id must exist in the row view passed as source, or the lookup
 * fails with the quoted field name.
 */
package com.dx168.efsmobile.me.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class FutureAccountManageAdapter$FutureAccountDetailHolder$$ViewInjector {

  /**
   * The casts assume the layout uses a TextView for the two labels and a Button for the two
   * password actions. No listeners are attached here; the adapter sets them at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.adapter.FutureAccountManageAdapter.FutureAccountDetailHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_type, "field 'mTradeType'");
    target.mTradeType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_account, "field 'mTvTradeAccount'");
    target.mTvTradeAccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_modify_trade_pwd, "field 'mBtnModifyTradePwd'");
    target.mBtnModifyTradePwd = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.btn_modify_fund_pwd, "field 'mBtnModifyFundPwd'");
    target.mBtnModifyFundPwd = (android.widget.Button) view;
  }

  public static void reset(FutureAccountManageAdapter.FutureAccountDetailHolder target) {
    target.mTradeType = null;
    target.mTvTradeAccount = null;
    target.mBtnModifyTradePwd = null;
    target.mBtnModifyFundPwd = null;
  }
}
