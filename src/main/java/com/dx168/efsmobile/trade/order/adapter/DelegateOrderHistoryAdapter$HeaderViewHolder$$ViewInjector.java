/*
 * Binds the header holder's text view and icon image to the two ids in the header layout, and
 * injection fails with the field's name if either id is missing. reset sets both fields back to
 * null.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class DelegateOrderHistoryAdapter$HeaderViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final DelegateOrderHistoryAdapter.HeaderViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_header, "field 'headerView'");
        target.headerView = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_icon, "field 'iconView'");
        target.iconView = (ImageView) view;
    }

    public static void reset(DelegateOrderHistoryAdapter.HeaderViewHolder target)
    {
        target.headerView = null;
        target.iconView = null;
    }
}
