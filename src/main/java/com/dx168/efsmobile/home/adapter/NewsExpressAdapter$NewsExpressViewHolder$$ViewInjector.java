/*
 * Binds the five view fields of a news-express row holder to views found by id, and clears them
 * again on reset. ButterKnife.inject in the holder's constructor runs the binding step.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class NewsExpressAdapter$NewsExpressViewHolder$$ViewInjector {
  /**
   * Each view is looked up by id under source and cast to its field's type. findRequiredView fails
   * with the quoted field description if an id is missing, so the row layout must contain all five
   * ids.
   */
  public static void inject(ButterKnife.Finder finder, final NewsExpressAdapter.NewsExpressViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_express_content, "field 'contentText'");
    target.contentText = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_news_express_month, "field 'month'");
    target.month = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_news_express_date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_express_date, "field 'dateContainer'");
    target.dateContainer = (LinearLayout) view;
  }

  /**
   * Nulls the same five fields so the holder no longer refers to its views.
   */
  public static void reset(NewsExpressAdapter.NewsExpressViewHolder target) {
    target.contentText = null;
    target.time = null;
    target.month = null;
    target.date = null;
    target.dateContainer = null;
  }
}
