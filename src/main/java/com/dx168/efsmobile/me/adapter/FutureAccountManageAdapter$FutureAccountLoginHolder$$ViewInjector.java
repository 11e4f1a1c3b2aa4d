/*
 * Binds the name label and login button of a not-logged-in row into a FutureAccountLoginHolder.
 * reset nulls the same two fields. A missing id makes the lookup fail with the quoted field name.
 */
package com.dx168.efsmobile.me.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class FutureAccountManageAdapter$FutureAccountLoginHolder$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.adapter.FutureAccountManageAdapter.FutureAccountLoginHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = (android.widget.Button) view;
  }

  public static void reset(FutureAccountManageAdapter.FutureAccountLoginHolder target) {
    target.mTvName = null;
    target.mBtnLogin = null;
  }
}
