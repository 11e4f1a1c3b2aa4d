/*
 * Binds the eight view fields of a delegation query row holder to the views with matching ids in
 * the row layout, and clears them again. ButterKnife.inject in the holder constructor reaches
 * inject, so the fields are set before onBindViewHolder uses them.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class DelegationQueryAdapter$DelegationQueryViewHolder$$ViewInjector
{
    /**
     * A missing id stops injection with an error that names the field, and a view of a different
     * widget type fails its cast.
     */
    public static void inject(ButterKnife.Finder finder, final DelegationQueryAdapter.DelegationQueryViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
        target.nameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
        target.timeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_operation, "field 'operationTv'");
        target.operationTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_icon_direction, "field 'directionImg'");
        target.directionImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_delegate_price, "field 'delegatePirceTv'");
        target.delegatePirceTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delegate_amount, "field 'delegateAmountTv'");
        target.delegateAmountTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_enableCancelAmount, "field 'enableCancelAmount'");
        target.enableCancelAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelBtn'");
        target.cancelBtn = (TextView) view;
    }

    /**
     * Nulls all eight fields, which drops the holder's view references.
     */
    public static void reset(DelegationQueryAdapter.DelegationQueryViewHolder target)
    {
        target.nameTv = null;
        target.timeTv = null;
        target.operationTv = null;
        target.directionImg = null;
        target.delegatePirceTv = null;
        target.delegateAmountTv = null;
        target.enableCancelAmount = null;
        target.cancelBtn = null;
    }
}
