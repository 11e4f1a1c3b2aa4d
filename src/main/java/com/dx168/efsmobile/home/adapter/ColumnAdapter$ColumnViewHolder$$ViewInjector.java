/*
 * Binds the six views of a column list row to the fields of ColumnAdapter.ColumnViewHolder and
 * clears them again; the holder's constructor calls ButterKnife.inject, which runs inject here
 * with the row view as the source.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public class ColumnAdapter$ColumnViewHolder$$ViewInjector {

  /**
   * Each lookup uses findRequiredView, so a row layout without one of the six ids fails here with
   * an error naming the field in the third argument instead of leaving it null. Each view found is
   * then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final ColumnAdapter.ColumnViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_check, "field 'check'");
    target.check = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'avatar'");
    target.avatar = (CircleImageView) view;
    
    view = finder.findRequiredView(source, R.id.tv_name, "field 'authorName'");
    target.authorName = (TextView) view;
    
  }

  /**
   * Sets every field back to null so the holder no longer refers to the row's views; inject must
   * run again before the fields are used.
   */
  public static void reset(ColumnAdapter.ColumnViewHolder target) {
    target.title = null;
    target.time = null;
    target.content = null;
    target.check = null;
    target.avatar = null;
    target.authorName = null;
  }
}
