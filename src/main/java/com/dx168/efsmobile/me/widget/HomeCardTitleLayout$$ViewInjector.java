/*
 * Fills HomeCardTitleLayout's view fields from the given source and clears them again. inject
 * looks up each id with findRequiredView, which fails with the quoted field description when the
 * view is absent, and casts the view to the field's type. reset nulls the same six fields, so
 * inject and reset must list the same fields.
 */
package com.dx168.efsmobile.me.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

/**
 * Binds the views of the card title that HomeCardTitleLayout inflates into itself; every id is
 * required in home_card_title_layout.
 */
public class HomeCardTitleLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeCardTitleLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivContentIcon'");
    target.ivContentIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_go, "field 'ivRightIcon'");
    target.ivRightIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRightText'");
    target.tvRightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    // The cast requires the ll_container view in the layout to be a RelativeLayout; any other type
    // fails here.
    target.llContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_right_container, "field 'llRightContainer'");
    target.llRightContainer = (LinearLayout) view;
  }

  public static void reset(HomeCardTitleLayout target) {
    // Nulling each field drops the target's references to the bound views.
    target.ivContentIcon = null;
    target.ivRightIcon = null;
    target.tvText = null;
    target.tvRightText = null;
    target.llContainer = null;
    target.llRightContainer = null;
  }
}
