/*
 * Binds the fragment's view fields from a layout source through ButterKnife, wires two debounced
 * click handlers, and later clears those fields. inject looks up each view by resource id with
 * findRequiredView, casts it to the field's type and stores it on the target. The message string
 * names the field or method that needed the view, so a missing id fails inject rather than leaving
 * a null field. reset nulls the same twelve view fields that inject sets.
 */
package com.dx168.efsmobile.trade.holding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.holding.view.ProgressWidget;

public class QHHoldingFragment$$ViewInjector {
    /**
     * target is final so the anonymous click listeners below can call it; those listeners keep the
     * fragment reachable for as long as the views hold them.
     */
    public static void inject(ButterKnife.Finder finder, final QHHoldingFragment target, Object source) {
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.coordinatorLayout = (CoordinatorLayout) finder.findRequiredView(source, R.id.cl_content, "field 'coordinatorLayout'");
        target.appBarLayout = (AppBarLayout) finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
        target.liquidationList = (RecyclerView) finder.findRequiredView(source, R.id.rv_qh_list, "field 'liquidationList'");
        // This view is both stored and given a listener, so it is looked up once and reused for
        // both, and its message names both uses.
        View transferInView = finder.findRequiredView(source, R.id.btn_transfer_in, "field 'transferInBtn' and method 'onTransferClicked'");
        target.transferInBtn = (Button) transferInView;
        // DebouncingOnClickListener filters repeated clicks in quick succession, so a fast double
        // tap reaches onTransferClicked once.
        transferInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTransferClicked();
            }
        });
        target.avaiableTv = (TextView) finder.findRequiredView(source, R.id.tv_money_value, "field 'avaiableTv'");
        target.profitLossTv = (TextView) finder.findRequiredView(source, R.id.tv_profitLoss_value, "field 'profitLossTv'");
        target.riskValueTv = (TextView) finder.findRequiredView(source, R.id.tv_risk_value, "field 'riskValueTv'");
        target.rightsTv = (TextView) finder.findRequiredView(source, R.id.tv_rights_value, "field 'rightsTv'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb_center, "field 'progressBar'");
        target.ivRefresh = (ImageView) finder.findRequiredView(source, R.id.iv_refresh_holding, "field 'ivRefresh'");
        // The rl_money view is only needed for its click handler, so it is not stored on the
        // fragment and reset has nothing to clear for it.
        finder.findRequiredView(source, R.id.rl_money, "method 'onFundDetailClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFundDetailClick();
            }
        });
    }

    /**
     * Meant to follow inject; it only drops the fragment's twelve view references and does not
     * remove the two click listeners set on the views.
     */
    public static void reset(QHHoldingFragment target) {
        target.swipeRefreshLayout = null;
        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.progressWidget = null;
        target.liquidationList = null;
        target.transferInBtn = null;
        target.avaiableTv = null;
        target.profitLossTv = null;
        target.riskValueTv = null;
        target.rightsTv = null;
        target.progressBar = null;
        target.ivRefresh = null;
    }
}
