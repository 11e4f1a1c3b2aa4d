/*
 * Binds the fragment's eight view fields to views found in the given source by resource id, and
 * clears them again. inject looks each id up with findRequiredView, passing a field description
 * for its failure message, and casts the view to the field's declared type; reset nulls the same
 * eight fields so the fragment stops referencing the old view tree.
 */
package com.dx168.efsmobile.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.widget.HomeLiveBannerView;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;
import com.dx168.efsmobile.widgets.card.CardView;

public class HomeLiveFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids throws here instead of leaving
   * the field null, and a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final HomeLiveFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cd_live, "field 'cdLive'");
    target.cdLive = (CardView) view;
    view = finder.findRequiredView(source, R.id.cd_teacher, "field 'cdTeacher'");
    target.cdTeacher = (CardView) view;
    view = finder.findRequiredView(source, R.id.live_title, "field 'liveTitle'");
    target.liveTitle = (HomeCardTitleLayout) view;
    view = finder.findRequiredView(source, R.id.live_banner_top, "field 'liveBannerTop'");
    target.liveBannerTop = (HomeLiveBannerView) view;
    view = finder.findRequiredView(source, R.id.iv_banner_left, "field 'ivBannerLeft'");
    target.ivBannerLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_banner_right, "field 'ivBannerRight'");
    target.ivBannerRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pop_teacher_title, "field 'popTeacherTitle'");
    target.popTeacherTitle = (HomeCardTitleLayout) view;
    view = finder.findRequiredView(source, R.id.iv_pop_teacher, "field 'ivPopTeacher'");
    target.ivPopTeacher = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so a binding added to inject needs a matching line
   * here.
   */
  public static void reset(HomeLiveFragment target) {
    target.cdLive = null;
    target.cdTeacher = null;
    target.liveTitle = null;
    target.liveBannerTop = null;
    target.ivBannerLeft = null;
    target.ivBannerRight = null;
    target.popTeacherTitle = null;
    target.ivPopTeacher = null;
  }
}
