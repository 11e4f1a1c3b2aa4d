/*
 * Binds the toolbar and the account-list RecyclerView of FutureAccountManageActivity by id. No
 * listeners are attached. Both lookups are required, and reset nulls both fields.
 */
package com.dx168.efsmobile.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class FutureAccountManageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.FutureAccountManageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
        target.mCommonToolbar = (Toolbar)view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRvFutureAccountList'");
        target.mRvFutureAccountList = (RecyclerView)view;
    }

    public static void reset(com.dx168.efsmobile.me.FutureAccountManageActivity target) {
        target.mCommonToolbar = null;
        target.mRvFutureAccountList = null;
    }
}
