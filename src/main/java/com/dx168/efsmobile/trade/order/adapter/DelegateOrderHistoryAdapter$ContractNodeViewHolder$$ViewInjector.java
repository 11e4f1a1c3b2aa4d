/*
 * Binds the ten view fields of an order-history row holder to views in the row layout, found by
 * resource id, and clears them again. ButterKnife.inject in the holder's constructor reaches
 * inject here, so the fields are set before any bind code reads them. reset is the counterpart
 * that drops the view references.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class DelegateOrderHistoryAdapter$ContractNodeViewHolder$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, so a row layout that lacks any listed id stops injection
     * with an error naming the field. Each cast also fails if the view it finds is a different
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final DelegateOrderHistoryAdapter.ContractNodeViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'operate'");
        target.operate = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_category, "field 'category'");
        target.category = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delegate_number, "field 'delegateNumber'");
        target.delegateNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cont_number, "field 'contNumber'");
        target.contNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delegate_prices, "field 'delegatePrices'");
        target.delegatePrices = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
        target.status = (TextView) view;
        view = finder.findRequiredView(source, R.id.cancel_bid, "field 'cancel'");
        target.cancel = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_bailMoneyContainer, "field 'bailContainer'");
        target.bailContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_bailMoney, "field 'bailText'");
        target.bailText = (TextView) view;
    }

    /**
     * Sets every field that inject assigned back to null, so the holder keeps no view references.
     */
    public static void reset(DelegateOrderHistoryAdapter.ContractNodeViewHolder target)
    {
        target.operate = null;
        target.category = null;
        target.time = null;
        target.delegateNumber = null;
        target.contNumber = null;
        target.delegatePrices = null;
        target.status = null;
        target.cancel = null;
        target.bailContainer = null;
        target.bailText = null;
    }
}
