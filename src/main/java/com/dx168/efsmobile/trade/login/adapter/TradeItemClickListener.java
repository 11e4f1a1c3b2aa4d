/*
 * Touch listener that adds nothing to RecyclerView's no-op SimpleOnItemTouchListener.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.support.v7.widget.RecyclerView;

public class TradeItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
}
