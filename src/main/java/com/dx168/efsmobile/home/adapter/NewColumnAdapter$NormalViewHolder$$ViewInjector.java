/*
 * Fills the five view fields of a NormalViewHolder from its row layout and later clears them.
 * inject looks up each id inside source through the finder and casts it into the matching holder
 * field. reset sets the same fields back to null, so the holder no longer keeps references to the
 * views.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class NewColumnAdapter$NormalViewHolder$$ViewInjector {
  /**
   * Each lookup is required: the finder fails when an id is absent from source, and the quoted
   * text names the field that could not be filled. The holder fields must not be private, because
   * they are assigned here directly.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.adapter.NewColumnAdapter.NormalViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mImg'");
    target.mImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_author, "field 'mTopAuthor'");
    target.mTopAuthor = (TextView) view;
    view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
    target.readText = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.home.adapter.NewColumnAdapter.NormalViewHolder target) {
    target.mImg = null;
    target.mTitle = null;
    target.mTime = null;
    target.mTopAuthor = null;
    target.readText = null;
  }
}
