/*
 * Shows a detail panel for one Quote. initView binds the views through ButterKnife, gives several
 * value views a normal text colour, then calls dataChanged with whatever quote setData stored
 * before. dataChanged keeps a clone of each non-null quote in detailData and writes formatted
 * prices, volumes and changes into the views, colouring many of them with
 * QuoteUtil.getValueTextColor. Five views must exist in the layout. Each of the rest is written
 * only when the layout has it.
 */
package com.dx168.efsmobile.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteCalculator;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.prisalio.gbs.quote.model.Quote;

import me.grantland.widget.AutofitTextView;

public class DetailMoreDialog extends FuturesBaseDialog {
    /**
     * Optional fields stay null when the layout has no matching id, and every use below checks for
     * null first.
     */
    @Optional
    @InjectView(R.id.tv_updrop)
    public TextView updropTv;

    @InjectView(R.id.tv_open_today)
    public TextView todayOpenTv;
    @InjectView(R.id.tv_high)
    public TextView highTv;
    @InjectView(R.id.tv_low)
    public TextView lowTv;
    @InjectView(R.id.tv_deal_count)
    public AutofitTextView dealCountTv;
    @InjectView(R.id.tv_holding_count)
    public AutofitTextView holdingCountTv;

    @Optional
    @InjectView(R.id.tv_limit_up)
    public TextView limitUpTv;
    @Optional
    @InjectView(R.id.tv_limit_down)
    public TextView limitDownTv;
    @Optional
    @InjectView(R.id.tv_pre_sepri)
    public TextView preSePriTv;
    @Optional
    @InjectView(R.id.tv_average)
    public TextView averageTv;
    @Optional
    @InjectView(R.id.tv_settlement)
    public TextView settlementTv;
    @Optional
    @InjectView(R.id.tv_ratio)
    public TextView ratioTv;

    @Optional
    @InjectView(R.id.tv_differ)
    public TextView differTv;
    @Optional
    @InjectView(R.id.tv_sell_price)
    public TextView sellPriceTv;
    @Optional
    @InjectView(R.id.tv_sell_count)
    public AutofitTextView sellCountTv;
    @Optional
    @InjectView(R.id.tv_buy_price)
    public TextView buyPriceTv;
    @Optional
    @InjectView(R.id.tv_buy_count)
    public AutofitTextView buyCountTv;
    @Optional
    @InjectView(R.id.tv_price_current)
    public TextView currentPriceTv;

    @Optional
    @InjectView(R.id.tv_pre_clpri)
    public TextView preClPriceTv;
    @Optional
    @InjectView(R.id.tv_updrop_range)
    public TextView updropRangeTv;
    @Optional
    @InjectView(R.id.tv_deal_price)
    public AutofitTextView dealPriceTv;

    /**
     * Last quote shown. setData sets it directly, and dataChanged sets it to a clone of each
     * non-null quote. initView reads it to fill the newly bound views.
     */
    private Quote detailData;

    @Override
    protected void initView(View contentView) {
        // Must come before the colour and data steps, because the view fields are null until
        // inject runs.
        ButterKnife.inject(this, contentView);

        // Required views are coloured without checks, optional ones only when present. High, low
        // and the price views get their colours on every update in dataChanged instead.
        todayOpenTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        dealCountTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        holdingCountTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));

        if (preSePriTv != null) {
            preSePriTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }
        if (settlementTv != null) {
            settlementTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }
        if (sellCountTv != null) {
            sellCountTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }

        if (buyCountTv != null) {
            buyCountTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }
        if (preClPriceTv != null) {
            preClPriceTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }
        if (dealPriceTv != null) {
            dealPriceTv.setTextColor(getResources().getColor(R.color.quote_detail_price_value_normal));
        }
        //bindData
        dataChanged(detailData);
    }

    /**
     * Refreshes the views from quote. A null quote returns at once and leaves both detailData and
     * the views unchanged, so the previous values stay on screen. The five required views are used
     * without null checks, so this depends on initView having already injected them.
     */
    public void dataChanged(Quote quote) {
        if (quote != null) {
            detailData = quote.clone();
        }else {
            return;
        }

        // Covers the case where clone() itself returns null.
        if (detailData==null) {
            return;
        }

        // One colour, derived from getPreSePri and getLsPri, is reused for the average, best buy
        // and sell prices, current price and both change views.
        int colorValueChange = QuoteUtil.getValueTextColor(getResources(), detailData.getPreSePri(), detailData.getLsPri());

        todayOpenTv.setText(QuoteUtil.formatWithDefault(detailData.getOpPri(), detailData.getDecimalDigits()));
        dealCountTv.setText(BigDecimalUtil.formatBigDecimalAmount(detailData.getVol()));
        holdingCountTv.setText(BigDecimalUtil.formatBigDecimalAmount(detailData.getOpInt()));

        highTv.setText(QuoteUtil.formatWithDefault(detailData.getHiPri(), detailData.getDecimalDigits()));
        highTv.setTextColor(getResources().getColor(R.color.quote_price_value_up));
        lowTv.setText(QuoteUtil.formatWithDefault(detailData.getLoPri(), detailData.getDecimalDigits()));
        lowTv.setTextColor(getResources().getColor(R.color.quote_price_value_down));

        if (limitUpTv != null) {
            limitUpTv.setText(QuoteUtil.formatWithDefault(detailData.getUpLiPrice(), detailData.getDecimalDigits()));
            limitUpTv.setTextColor(getResources().getColor(R.color.quote_price_value_up));
        }
        if (limitDownTv != null) {
            limitDownTv.setText(QuoteUtil.formatWithDefault(detailData.getLoLiPrice(), detailData.getDecimalDigits()));
            limitDownTv.setTextColor(getResources().getColor(R.color.quote_price_value_down));
        }
        if (averageTv != null) {
            averageTv.setText(QuoteUtil.formatWithDefault(detailData.getAvPri(), detailData.getDecimalDigits()));
            averageTv.setTextColor(colorValueChange);
        }

        if (preSePriTv != null) {
            preSePriTv.setText(QuoteUtil.formatWithDefault(detailData.getPreSePri(), detailData.getDecimalDigits()));
        }

        if (settlementTv != null) {
            settlementTv.setText(QuoteUtil.formatWithDefault(detailData.getSePri(), detailData.getDecimalDigits()));
        }

        // Same helper with 0.0 as the reference value, so differ and ratio are coloured by
        // getCommission compared with zero.
        int differColor = QuoteUtil.getValueTextColor(getResources(), 0.0, detailData.getCommission());

        if (differTv != null) {
            differTv.setText(QuoteUtil.formatWithDefault(detailData.getCommission(), detailData.getDecimalDigits()));
            differTv.setTextColor(differColor);
        }
        if (ratioTv != null) {
            ratioTv.setText(detailData.getCommittee());
            ratioTv.setTextColor(differColor);
        }

        // Only the first entry of each side list is shown. When the list is null or empty, the
        // view keeps its earlier text and colour. Example: getSP() returning an empty list leaves
        // sellPriceTv exactly as the previous update set it.
        if(sellPriceTv != null && detailData.getSP()!=null && detailData.getSP().size()>0){
            sellPriceTv.setText(QuoteUtil.formatWithDefault(detailData.getSP().get(0), detailData.getDecimalDigits()));
            sellPriceTv.setTextColor(colorValueChange);
        }

        if (sellCountTv!=null && detailData.getSV()!=null &&detailData.getSV().size()>0){
            // Counts are shown with String.valueOf, without the decimal-digit formatting used for
            // prices.
            sellCountTv.setText(String.valueOf(detailData.getSV().get(0)));
        }

        if(buyPriceTv != null && detailData.getBP()!=null && detailData.getBP().size()>0){
            buyPriceTv.setText(QuoteUtil.formatWithDefault(detailData.getBP().get(0), detailData.getDecimalDigits()));
            buyPriceTv.setTextColor(colorValueChange);
        }

        if(buyCountTv!=null && detailData.getBV()!=null && detailData.getBV().size()>0){
            buyCountTv.setText(String.valueOf(detailData.getBV().get(0)));
        }

        if (currentPriceTv != null) {
            currentPriceTv.setText(QuoteUtil.formatWithDefault(detailData.getLsPri(), detailData.getDecimalDigits()));
            currentPriceTv.setTextColor(colorValueChange);
        }

        if (preClPriceTv != null) {
            preClPriceTv.setText(QuoteUtil.formatWithDefault(detailData.getPreClPri(), detailData.getDecimalDigits()));
        }

        if (updropTv != null) {
            // Both change values are computed by QuoteCalculator from the quote argument, not from
            // detailData.
            updropTv.setText(QuoteUtil.formatWithDefault(QuoteCalculator.computeUpdrop(quote), detailData.getDecimalDigits()));
            updropTv.setTextColor(colorValueChange);
        }
        if (updropRangeTv != null) {
            // The percent string from computeUpdropPercent is set as it is, without
            // formatWithDefault.
            updropRangeTv.setText(QuoteCalculator.computeUpdropPercent(quote));
            updropRangeTv.setTextColor(colorValueChange);
        }

        if (dealPriceTv != null) {
            dealPriceTv.setText(BigDecimalUtil.formatBigDecimalAmount(detailData.getTuov()));
        }
    }

    /**
     * Stores the reference itself, not a clone, and changes no view. The quote appears when
     * initView next runs, or when it is passed to dataChanged.
     */
    public void setData(Quote data){
        detailData = data;
    }

}
