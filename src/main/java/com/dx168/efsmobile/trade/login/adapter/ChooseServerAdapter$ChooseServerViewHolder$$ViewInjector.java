/*
 * Finds the single name TextView in a trade-server row and stores it in a ChooseServerViewHolder;
 * reset clears it. The holder constructor calls inject with the row view, so a row lacking that id
 * fails when the holder is built.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ChooseServerAdapter$ChooseServerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.adapter.ChooseServerAdapter.ChooseServerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.login.adapter.ChooseServerAdapter.ChooseServerViewHolder target) {
    target.tvName = null;
  }
}
