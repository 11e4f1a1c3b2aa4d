/*
 * Fills the five view fields of a TopViewHolder from its header layout and later clears them.
 * inject looks up each id inside source through the finder and casts it into the matching holder
 * field. reset sets the same fields back to null, so the holder stops referring to those views.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class NewColumnAdapter$TopViewHolder$$ViewInjector {
  /**
   * Each lookup is required and fails when the id is missing, naming the field in the message. The
   * top_time, top_author and read_text ids are the same ones the normal row uses.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.home.adapter.NewColumnAdapter.TopViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_iv, "field 'mTopIv'");
    target.mTopIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.top_content, "field 'mTopTitle'");
    target.mTopTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_time, "field 'mTopTime'");
    target.mTopTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_author, "field 'mTopAuthor'");
    target.mTopAuthor = (TextView) view;
    view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
    target.readText = (TextView) view;
  }

  public static void reset(com.dx168.efsmobile.home.adapter.NewColumnAdapter.TopViewHolder target) {
    target.mTopIv = null;
    target.mTopTitle = null;
    target.mTopTime = null;
    target.mTopAuthor = null;
    target.readText = null;
  }
}
