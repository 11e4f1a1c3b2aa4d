/*
 * Finds the icon, title and duration views in a beginner-guide row by id and stores them on the
 * holder, casting each one to its widget type. reset nulls all three fields so the holder drops
 * its view references.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class GreenHandAdapter$GreenHandViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GreenHandAdapter.GreenHandViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails during inject and
    // names the missing field.
    view = finder.findRequiredView(source, R.id.iv_video_icon, "field 'mIvVideoIcon'");
    target.mIvVideoIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'mTvVideoTitle'");
    target.mTvVideoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
    target.mTvDuration = (TextView) view;
  }

  public static void reset(GreenHandAdapter.GreenHandViewHolder target) {
    target.mIvVideoIcon = null;
    target.mTvVideoTitle = null;
    target.mTvDuration = null;
  }
}
