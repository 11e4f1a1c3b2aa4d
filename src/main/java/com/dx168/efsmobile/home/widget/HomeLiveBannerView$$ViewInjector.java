/*
 * Binds the four HomeLiveBannerView child views by resource id and clears them again. inject looks
 * up each id in the source with findRequiredView, which throws with the given field description
 * when the view is absent. It then casts each result into the matching package-private field.
 * reset sets those same four fields to null.
 */
package com.dx168.efsmobile.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class HomeLiveBannerView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeLiveBannerView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_live_banner, "field 'ivLiveBanner'");
    target.ivLiveBanner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_live_flag, "field 'ivLiveFlag'");
    target.ivLiveFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
    target.tvLiveStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_status, "field 'rlStatus'");
    target.rlStatus = (RelativeLayout) view;
  }

  public static void reset(HomeLiveBannerView target) {
    target.ivLiveBanner = null;
    target.ivLiveFlag = null;
    target.tvLiveStatus = null;
    target.rlStatus = null;
  }
}
