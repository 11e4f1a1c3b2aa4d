/*
 * Fills the six view fields of an InterNewsViewHolder from its row layout and later clears them.
 * inject finds each required id inside source through the finder and casts it into the holder. The
 * gap is kept as a plain View because it is only shown or hidden. reset nulls every field so the
 * holder lets go of its views.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class NewsContentAdapter$InterNewsViewHolder$$ViewInjector {
  /**
   * A missing id makes the finder fail, and the quoted string names the field in that failure. The
   * fields are assigned directly, so they cannot be private.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.adapter.NewsContentAdapter.InterNewsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mImg'");
    target.mImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.gap, "field 'gapV'");
    target.gapV = (View) view;
    view = finder.findRequiredView(source, R.id.read_num, "field 'mReadNum'");
    target.mReadNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.author, "field 'mAuthor'");
    target.mAuthor = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.home.adapter.NewsContentAdapter.InterNewsViewHolder target) {
    target.mImg = null;
    target.mTitle = null;
    target.mTime = null;
    target.gapV = null;
    target.mReadNum = null;
    target.mAuthor = null;
  }
}
