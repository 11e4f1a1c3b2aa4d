/*
 * Binds the title text and check image of a quote-source row to its holder by view id, and nulls
 * both fields on reset.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class QuoteChangeAdapter$ColumnViewHolder$$ViewInjector {
  /**
   * Either lookup fails with the quoted field name if the inflated row lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, final QuoteChangeAdapter.ColumnViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_check, "field 'img_check'");
    target.img_check = (ImageView) view;
  }

  public static void reset(QuoteChangeAdapter.ColumnViewHolder target) {
    target.title = null;
    target.img_check = null;
  }
}
