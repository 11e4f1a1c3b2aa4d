/*
 * Binds the views of one holding row layout to the fields of a
 * QHHoldingRecycleAdapter.QHHoldingViewHolder, and later releases them. inject looks up each view
 * by resource id through the ButterKnife Finder, casts it to the field's declared widget type and
 * stores it on the holder. reset sets those same fields back to null. The two methods keep no
 * state of their own, so the holder is all that ties them together. inject must run before the
 * holder's fields are read, and after reset every bound field is null until inject runs again.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.PointImprovedEditText;
import com.dx168.efsmobile.widgets.SegmentedGroup;

import me.grantland.widget.AutofitTextView;

/**
 * Has only static methods and no fields, so one class serves every holder instance; the name pairs
 * it with the nested holder class it fills in.
 */
public class QHHoldingRecycleAdapter$QHHoldingViewHolder$$ViewInjector {
    /**
     * The Finder decides how to search source, and target receives every assignment. Each lookup
     * is required: ButterKnife's findRequiredView throws when the id is absent, and the quoted
     * text names the field in that error, so a broken layout points straight at the field. A view
     * that is found but has a different widget class fails at the cast with a ClassCastException.
     * Any layout change to these ids must therefore keep the widget type in step with the field.
     * The local view is reused for each lookup and holds nothing between steps.
     */
    public static void inject(ButterKnife.Finder finder, final QHHoldingRecycleAdapter.QHHoldingViewHolder target, Object source) {
        View view;
        // Summary part of the row: container, action image, then the name, earning, average, count
        // and available text views. earnTv is cast to AutofitTextView, so that id must be that
        // class or a subclass, not a plain TextView.
        view = finder.findRequiredView(source, R.id.ll_main_content, "field 'mainContentLl'");
        target.mainContentLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.img_liquidation_action, "field 'actionImg'");
        target.actionImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
        target.nameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_earn_value, "field 'earnTv'");
        target.earnTv = (AutofitTextView) view;
        view = finder.findRequiredView(source, R.id.tv_average_value, "field 'averageTv'");
        target.averageTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_count_value, "field 'countTv'");
        target.countTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_available_value, "field 'availableTv'");
        target.availableTv = (TextView) view;
        // Two buttons, then the RelativeLayout holding the extra actions. Every lookup here is
        // independent of the others, so the order of these steps does not matter.
        view = finder.findRequiredView(source, R.id.bt_liquidation_quick, "field 'liquidationQuickBtn'");
        target.liquidationQuickBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.bt_liquidation_more, "field 'liquidationMoreBtn'");
        target.liquidationMoreBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.rl_qhholding_more, "field 'moreActionContentRl'");
        target.moreActionContentRl = (RelativeLayout) view;
        // The SegmentedGroup and the three tab radio buttons are bound as separate fields; each
        // content panel below is bound separately from its tab.
        view = finder.findRequiredView(source, R.id.segmentedGroup, "field 'actionSegmentedRg'");
        target.actionSegmentedRg = (SegmentedGroup) view;
        view = finder.findRequiredView(source, R.id.rb_liquidation, "field 'liquidationTabRb'");
        target.liquidationTabRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_stop_Loss, "field 'stopLossTabRb'");
        target.stopLossTabRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_take_profit, "field 'takeProfitTabRb'");
        target.takeProfitTabRb = (RadioButton) view;
        // Liquidation panel: two NumberSettingView inputs, limit-down and limit-up text views, and
        // a RadioGroup with four option buttons, bound under the field names as they stand.
        view = finder.findRequiredView(source, R.id.ll_content_liquidation, "field 'liquidationContentLl'");
        target.liquidationContentLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.nsv_price_liquidation, "field 'liquidationPriceNSV'");
        target.liquidationPriceNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.nsv_count_liquidation, "field 'liquidationCountNSV'");
        target.liquidationCountNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.tv_value_limitdown_liquidation, "field 'limitDownTv'");
        target.limitDownTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_value_limitup_liquidation, "field 'limitUpTv'");
        target.limitUpTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.rg_actionType_liquidation, "field 'liquidationActionRg'");
        target.liquidationActionRg = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.rb_all_liquidation, "field 'liquidationAllRb'");
        target.liquidationAllRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_half_liquidation, "field 'liquidationHalfRb'");
        target.liquidationHalfRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_oneThird_liquidation, "field 'liquidationHhirdRb'");
        target.liquidationHhirdRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_oneFouth_liquidation, "field 'liquidationFouthRb'");
        target.liquidationFouthRb = (RadioButton) view;
        // An action button and a CheckBox end the liquidation panel. The stop-loss and take-profit
        // panels below repeat this shape of twelve bindings, each with its own ids.
        view = finder.findRequiredView(source, R.id.btn_liquidation, "field 'liquidationBtn'");
        target.liquidationBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.cb_prior_today_liquidation, "field 'liquidationPriorToday'");
        target.liquidationPriorToday = (CheckBox) view;
        // Stop-loss panel: price and count inputs, the current price, the expected loss amount and
        // ratio, then an action RadioGroup with market-price and improved options.
        view = finder.findRequiredView(source, R.id.ll_content_stoploss, "field 'stopLossContentLl'");
        target.stopLossContentLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.nsv_price_stoploss, "field 'stopLossPriceNSV'");
        target.stopLossPriceNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.nsv_count_stoploss, "field 'stopLossCountNSV'");
        target.stopLossCountNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.tv_value_price_current_stoploss, "field 'stopLossCurrentPriceTv'");
        target.stopLossCurrentPriceTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_value_expected_loss, "field 'expectedLossTv'");
        target.expectedLossTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_value_expected_ratio_loss, "field 'expectedLossRatioTv'");
        target.expectedLossRatioTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.rg_actionType_stoploss, "field 'stopLossActionRg'");
        target.stopLossActionRg = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.rb_market_price_stoploss, "field 'stopLossMarketPriceRb'");
        target.stopLossMarketPriceRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_improved_stoploss, "field 'stopLossImprovedRb'");
        target.stopLossImprovedRb = (RadioButton) view;
        // PointImprovedEditText comes from the app's trade widget package; this step only casts to
        // it, so the id must hold that class.
        view = finder.findRequiredView(source, R.id.et_point_improved_stoploss, "field 'stopLossPointImproved'");
        target.stopLossPointImproved = (PointImprovedEditText) view;
        view = finder.findRequiredView(source, R.id.btn_stoploss, "field 'stopLossBtn'");
        target.stopLossBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.cb_prior_today_stoploss, "field 'stopLossPriorToday'");
        target.stopLossPriorToday = (CheckBox) view;
        // Take-profit mirrors stop-loss field for field, with profit text views in place of the
        // loss ones. Keep both in step when either layout changes.
        view = finder.findRequiredView(source, R.id.ll_content_takeprofit, "field 'takeProfitContentLl'");
        target.takeProfitContentLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.nsv_price_takeprofit, "field 'takeProfitPriceNSV'");
        target.takeProfitPriceNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.nsv_count_takeprofit, "field 'takeProfitCountNSV'");
        target.takeProfitCountNSV = (NumberSettingView) view;
        view = finder.findRequiredView(source, R.id.tv_value_price_current_takeprofit, "field 'takeProfitCurrentPriceTv'");
        target.takeProfitCurrentPriceTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_value_expected_profit, "field 'expectedProfitTv'");
        target.expectedProfitTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_value_expected_ratio_profit, "field 'expectedProfitRatioTv'");
        target.expectedProfitRatioTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.rg_actionType_takeprofit, "field 'takeProfitActionRg'");
        target.takeProfitActionRg = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.rb_market_price_takeprofit, "field 'takeProfitMarketPriceRb'");
        target.takeProfitMarketPriceRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_improved_takeprofit, "field 'takeProfitImprovedRb'");
        target.takeProfitImprovedRb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.et_point_improved_takeprofit, "field 'takeProfitPointImproved'");
        target.takeProfitPointImproved = (PointImprovedEditText) view;
        view = finder.findRequiredView(source, R.id.btn_takeprofit, "field 'takeProfitBtn'");
        target.takeProfitBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.cb_prior_today_takeprofit, "field 'takeProfitPriorToday'");
        target.takeProfitPriorToday = (CheckBox) view;
        // bottomSp is typed as plain View, so no cast is made and a widget of any class at this id
        // binds.
        view = finder.findRequiredView(source, R.id.sp_bottom, "field 'bottomSp'");
        target.bottomSp = view;
    }

    /**
     * Clears every field that inject sets, with one assignment per binding, so the holder no
     * longer keeps the views alive through these fields. It does no lookups, and calling it twice
     * leaves the same result. A new field bound in inject needs a matching line here, or it keeps
     * its view after reset.
     */
    public static void reset(QHHoldingRecycleAdapter.QHHoldingViewHolder target) {
        target.mainContentLl = null;
        target.actionImg = null;
        target.nameTv = null;
        target.earnTv = null;
        target.averageTv = null;
        target.countTv = null;
        target.availableTv = null;
        target.liquidationQuickBtn = null;
        target.liquidationMoreBtn = null;
        target.moreActionContentRl = null;
        target.actionSegmentedRg = null;
        target.liquidationTabRb = null;
        target.stopLossTabRb = null;
        target.takeProfitTabRb = null;
        target.liquidationContentLl = null;
        target.liquidationPriceNSV = null;
        target.liquidationCountNSV = null;
        target.limitDownTv = null;
        target.limitUpTv = null;
        target.liquidationActionRg = null;
        target.liquidationAllRb = null;
        target.liquidationHalfRb = null;
        target.liquidationHhirdRb = null;
        target.liquidationFouthRb = null;
        target.liquidationBtn = null;
        target.liquidationPriorToday = null;
        target.stopLossContentLl = null;
        target.stopLossPriceNSV = null;
        target.stopLossCountNSV = null;
        target.stopLossCurrentPriceTv = null;
        target.expectedLossTv = null;
        target.expectedLossRatioTv = null;
        target.stopLossActionRg = null;
        target.stopLossMarketPriceRb = null;
        target.stopLossImprovedRb = null;
        target.stopLossPointImproved = null;
        target.stopLossBtn = null;
        target.stopLossPriorToday = null;
        target.takeProfitContentLl = null;
        target.takeProfitPriceNSV = null;
        target.takeProfitCountNSV = null;
        target.takeProfitCurrentPriceTv = null;
        target.expectedProfitTv = null;
        target.expectedProfitRatioTv = null;
        target.takeProfitActionRg = null;
        target.takeProfitMarketPriceRb = null;
        target.takeProfitImprovedRb = null;
        target.takeProfitPointImproved = null;
        target.takeProfitBtn = null;
        target.takeProfitPriorToday = null;
        // Last field, matching the final binding in inject, so the two methods cover the same
        // fields.
        target.bottomSp = null;
    }
}
