/*
 * Binds the six views of a GlobalQuotePriceView by resource id and clears them again. inject looks
 * each view up through the finder in the given source, casts it to the field's widget type and
 * stores it on the target. reset sets the same six fields back to null so the target no longer
 * holds the views.
 */
package com.dx168.efsmobile.trade.order.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class GlobalQuotePriceView$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent and uses the quoted field name in its message, so
   * the source layout must contain all six ids, and each must be of the widget type it is cast to.
   */
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.widget.GlobalQuotePriceView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quote_category_name, "field 'quoteNameView'");
    target.quoteNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_category_point, "field 'quotePointView'");
    target.quotePointView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_category_increment, "field 'quoteIncrementView'");
    target.quoteIncrementView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_category_percent, "field 'quotePercentView'");
    target.quotePercentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_quote_container, "field 'quoteContainerView'");
    target.quoteContainerView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_showChart, "field 'showChartImg'");
    target.showChartImg = (ImageView) view;
  }

  public static void reset(com.dx168.efsmobile.trade.order.widget.GlobalQuotePriceView target) {
    target.quoteNameView = null;
    target.quotePointView = null;
    target.quoteIncrementView = null;
    target.quotePercentView = null;
    target.quoteContainerView = null;
    target.showChartImg = null;
  }
}
