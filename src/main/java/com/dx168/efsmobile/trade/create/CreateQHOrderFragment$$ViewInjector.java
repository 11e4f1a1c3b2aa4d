/*
 * Connects CreateQHOrderFragment to its layout. inject looks up each view by resource id in source
 * through the ButterKnife finder, casts it to the declared widget type and stores it in the
 * matching field on target. It also attaches a click handler to the chart mask layer that calls
 * target.onChartClicked(). reset only clears those fields, so inject must run before the fragment
 * touches any of them.
 */
package com.dx168.efsmobile.trade.create;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;

import me.grantland.widget.AutofitTextView;

import ru.vang.progressswitcher.ProgressWidget;

public class CreateQHOrderFragment$$ViewInjector {
  /**
   * Each lookup reuses the single local view, so only the typed field assignment keeps a
   * reference. The quoted description is used only when a lookup fails, to say which field or
   * method needed that id.
   */
  public static void inject(ButterKnife.Finder finder, final CreateQHOrderFragment target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so a
    // layout missing any of these ids stops injection at that point and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.pb_center, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_categoryName, "field 'categoryNameTv'");
    target.categoryNameTv = (AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.ll_left_price_hint_1, "field 'hint1Tv'");
    target.hint1Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_left_price_hint_2, "field 'hint2Tv'");
    target.hint2Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.astv_new, "field 'topBuyTv'");
    target.topBuyTv = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.astv_new_amount, "field 'topBuyAmountTv'");
    target.topBuyAmountTv = (AutoScaleTextView) view;
    view = finder.findRequiredView(source, R.id.ll_categoryName, "field 'categoryLayout'");
    target.categoryLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_chart_container, "field 'chartContainer'");
    target.chartContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_quote, "field 'quoteImg'");
    target.quoteImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'allTv'");
    target.allTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amountMax, "field 'amountMaxTv'");
    target.amountMaxTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_half, "field 'halfTv'");
    target.halfTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_oneThird, "field 'oneThridTv'");
    target.oneThridTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_oneFouth, "field 'oneFouthTv'");
    target.oneFouthTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_buy, "field 'buyPriceTv'");
    target.buyPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount_buy, "field 'buyAmountTv'");
    target.buyAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_sell, "field 'sellPriceTv'");
    target.sellPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount_sell, "field 'sellAmountTv'");
    target.sellAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ns_price, "field 'priceEdit'");
    target.priceEdit = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.ns_amount, "field 'amountEdit'");
    target.amountEdit = (NumberSettingView) view;
    // The mask layer is never stored in a field; it only receives the click handler.
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // does not launch the detail screen several times.
    view = finder.findRequiredView(source, R.id.chart_view_mask_layer, "method 'onChartClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChartClicked();
        }
      });
  }

  /**
   * Nulls every injected field, so the fragment stops holding its widgets after its view goes
   * away. The click handler set on the mask layer stays on that view, because only fields are
   * touched here.
   */
  public static void reset(CreateQHOrderFragment target) {
    target.progressWidget = null;
    target.progressBar = null;
    target.categoryNameTv = null;
    target.hint1Tv = null;
    target.hint2Tv = null;
    target.topBuyTv = null;
    target.topBuyAmountTv = null;
    target.categoryLayout = null;
    target.chartContainer = null;
    target.confirmBtn = null;
    target.quoteImg = null;
    target.allTv = null;
    target.amountMaxTv = null;
    target.halfTv = null;
    target.oneThridTv = null;
    target.oneFouthTv = null;
    target.buyPriceTv = null;
    target.buyAmountTv = null;
    target.sellPriceTv = null;
    target.sellAmountTv = null;
    target.priceEdit = null;
    target.amountEdit = null;
  }
}
