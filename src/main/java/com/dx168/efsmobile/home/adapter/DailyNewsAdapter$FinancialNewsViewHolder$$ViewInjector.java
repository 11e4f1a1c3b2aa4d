/*
 * Binds the title, time and preview views of a daily news row to the fields of
 * DailyNewsAdapter.FinancialNewsViewHolder, and reset clears them again.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

@SuppressWarnings("all")
public class DailyNewsAdapter$FinancialNewsViewHolder$$ViewInjector {

  /**
   * findRequiredView fails with an error naming the field when the layout lacks one of the ids, so
   * inject either fills each field with a view of the right type or throws.
   */
  public static void inject(ButterKnife.Finder finder, final DailyNewsAdapter.FinancialNewsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mPreview'");
    target.mPreview = (ImageView) view;
    
  }

  public static void reset(DailyNewsAdapter.FinancialNewsViewHolder target) {
    target.mTitle = null;
    target.mTime = null;
    target.mPreview = null;
  }
}
