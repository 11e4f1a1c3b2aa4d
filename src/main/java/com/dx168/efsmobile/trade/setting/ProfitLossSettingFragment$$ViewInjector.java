/*
 * Binds the views of a ProfitLossSettingFragment's layout to its fields and wires their click and
 * check listeners back to the fragment's onClick and onCheckedChanged handlers. inject looks up
 * each view by resource ID inside source through the ButterKnife Finder, casts it to the field's
 * type and stores it on target. reset later clears the same fields. Every lookup is required, so a
 * layout that lacks any of these IDs makes inject fail, and the quoted field or method name shows
 * which binding broke.
 */
package com.dx168.efsmobile.trade.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;
import com.dx168.efsmobile.widgets.NestedRecyclerScrollView;
import com.dx168.efsmobile.widgets.NestedRecyclerView;

public class ProfitLossSettingFragment$$ViewInjector {
  /**
   * The finder decides how source is searched; here it is the fragment's inflated root view. The
   * single view local is reused for every lookup, so each listener must be attached right after
   * its own findRequiredView call, before view is reassigned. A cast fails if the layout declares
   * a different widget type for an ID.
   */
  public static void inject(ButterKnife.Finder finder, final ProfitLossSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (TradeProgressWidget) view;
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'buyOrSellHintView'");
    target.buyOrSellHintView = (TextView) view;
    view = finder.findRequiredView(source, R.id.what_is_delegate, "field 'tvHowToUse'");
    target.tvHowToUse = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.quoteNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit, "field 'profitView'");
    target.profitView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'nowPriceView'");
    target.nowPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgPriceView'");
    target.avgPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'costPriceView'");
    target.costPriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_number, "field 'numberSettingView'");
    target.numberSettingView = (NumberSettingView) view;
    // The three quantity shortcuts, the submit button and the course link all route to the one
    // target.onClick, which tells them apart by view ID. DebouncingOnClickListener drops rapid
    // repeat clicks, so a double tap does not act twice.
    view = finder.findRequiredView(source, R.id.tv_one_third, "field 'oneThridView' and method 'onClick'");
    target.oneThridView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_one_second, "field 'oneSecondView' and method 'onClick'");
    target.oneSecondView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'allView' and method 'onClick'");
    target.allView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Cast straight into the field without going through view, since this view gets no listener.
    target.profitLossNumberView = (TextView) finder.findRequiredView(source, R.id.tv_profit_loss_number, "field 'profitLossNumberView'");
    // Both check boxes share target.onCheckedChanged through separate listener instances. The
    // listener fires on every change of checked state, including changes made in code with
    // setChecked.
    view = finder.findRequiredView(source, R.id.cb_profit, "field 'profitCheckBoxView' and method 'onCheckedChanged'");
    target.profitCheckBoxView = (CheckBox) view;
    CompoundButton.OnCheckedChangeListener listener1 = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      };
    ((CompoundButton) view).setOnCheckedChangeListener(listener1);
    view = finder.findRequiredView(source, R.id.setting_profit, "field 'profitSettingView'");
    target.profitSettingView = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_hint, "field 'profitHintView'");
    target.profitHintView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_range, "field 'profitRangeView'");
    target.profitRangeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_range_number, "field 'profitRangeNumView'");
    target.profitRangeNumView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_loss, "field 'lossCheckBoxView' and method 'onCheckedChanged'");
    target.lossCheckBoxView = (CheckBox) view;
    CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      };
    ((CompoundButton) view).setOnCheckedChangeListener(listener2);
    view = finder.findRequiredView(source, R.id.setting_loss, "field 'lossSettingView'");
    target.lossSettingView = (NumberSettingView) view;
    view = finder.findRequiredView(source, R.id.tv_loss_hint, "field 'lossHintView'");
    target.lossHintView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loss_range, "field 'lossRangeView'");
    target.lossRangeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loss_range_number, "field 'lossRangeNumView'");
    target.lossRangeNumView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss_btn, "field 'profitLossBtnView' and method 'onClick'");
    target.profitLossBtnView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (NestedRecyclerView) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedRecyclerScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_today_entrust_empty, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    // Bound only for its click handler, so no field holds this view and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_course_container, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops referencing the old view tree.
   * Listeners already set on those views are left in place.
   */
  public static void reset(ProfitLossSettingFragment target) {
    target.progressWidget = null;
    target.buyOrSellHintView = null;
    target.tvHowToUse = null;
    target.quoteNameView = null;
    target.profitView = null;
    target.numberView = null;
    target.nowPriceView = null;
    target.avgPriceView = null;
    target.costPriceView = null;
    target.numberSettingView = null;
    target.oneThridView = null;
    target.oneSecondView = null;
    target.allView = null;
    target.profitLossNumberView = null;
    target.profitCheckBoxView = null;
    target.profitSettingView = null;
    target.profitHintView = null;
    target.profitRangeView = null;
    target.profitRangeNumView = null;
    target.lossCheckBoxView = null;
    target.lossSettingView = null;
    target.lossHintView = null;
    target.lossRangeView = null;
    target.lossRangeNumView = null;
    target.profitLossBtnView = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.emptyView = null;
  }
}
