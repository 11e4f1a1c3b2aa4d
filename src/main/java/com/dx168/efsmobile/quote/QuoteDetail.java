/*
 * Holds one instrument's quote snapshot as public fields. The constructor first takes identity
 * fields (id, decimal digits, market, name) from the quote's category, then copyPropertiesFrom
 * copies prices and volumes, derives updrop, updropPercent and amplitude through QuoteCalculator,
 * and sets nowDirection from the sign of updrop. Later quotes can be passed to copyPropertiesFrom
 * to refresh the same object without touching its identity fields. The object is passed between
 * components as a Parcelable, with QuoteDetailParcelablePlease writing and reading the fields, and
 * clone gives a field-by-field copy.
 */
package com.dx168.efsmobile.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BigDecimalUtil;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

@ParcelablePlease
public class QuoteDetail implements Parcelable, Cloneable {
    public double now;//最新
    public double preClose;
    public double updrop;//涨跌
    public String updropPercent;//涨跌百分比
    public double buy;//买入点位
    public double high;//最高点位
    public double sell;//卖出点位
    public double low;//最低点位
    public double open;//今开
    public String amplitude;//振幅
    public String sid;
    public String quoteName;
    public String market;
    /**
     * Recomputed by updateColor on every copyPropertiesFrom, so a value written here directly is
     * replaced on the next refresh.
     */
    public int nowDirection;//0 平；1 多；-1 空
    public double average;//成交均价
    public double totalTradeVolume;//总成交量
    public double tradeVolume;//现手成交量
    public double committeeDiffer;//委差
    public String committeeRatio;//委比
    public int decimalDigits;//小数位数

    public QuoteDetail() {

    }

    /**
     * quote and quote.category must be non-null, because the category fields are read before
     * copyPropertiesFrom runs.
     */
    public QuoteDetail(Quote quote) {
        sid = quote.category.id;
        decimalDigits =  quote.category.decimalDigits;
        market = quote.category.market;
        quoteName = quote.category.name;
        preClose = quote.preClose;
        copyPropertiesFrom(quote);
    }

    /**
     * Returns now scaled to decimalDigits places through BigDecimalUtil.scale; the now field
     * itself keeps its full value.
     */
    public double getNow() {
        return BigDecimalUtil.scale(now, decimalDigits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        QuoteDetailParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Rebuilds through the no-argument constructor and then readFromParcel, so neither the Quote
     * constructor nor QuoteCalculator runs, and the derived fields come back exactly as they were
     * written.
     */
    public static final Parcelable.Creator<QuoteDetail> CREATOR = new Parcelable.Creator<QuoteDetail>() {
        @Override
        public QuoteDetail createFromParcel(Parcel source) {
            QuoteDetail object = new QuoteDetail();
            QuoteDetailParcelablePlease.readFromParcel(object, source);
            return object;
        }

        @Override
        public QuoteDetail[] newArray(int size) {
            return new QuoteDetail[size];
        }
    };

    /**
     * A null quote returns early and leaves every field unchanged. updrop must be assigned before
     * updateColor runs, because updateColor reads it.
     */
    public void copyPropertiesFrom(Quote quote) {
        if(quote == null){
            return;
        }
        preClose = quote.preClose;
        now = quote.now;
        updrop = QuoteCalculator.computeUpdrop(quote);
        updropPercent = QuoteCalculator.computeUpdropPercent(quote);
        buy = quote.buy;
        high = quote.high;
        sell = quote.sell;
        low = quote.low;
        open = quote.open;
        amplitude = QuoteCalculator.computeAmplitude(quote);
        average = quote.average;
        totalTradeVolume = quote.totalTradeVolume;
        tradeVolume = quote.tradeVolume;
        committeeDiffer = quote.committeeDiffer;
        committeeRatio = quote.committeeRatio;
        updateColor();
    }

    /**
     * 更新当前价格跳价的颜色
     */
    private void updateColor() {
        // For example, updrop 0.5 gives 1, 0 gives 0 and -0.3 gives -1. A NaN updrop fails both
        // comparisons and also gives -1.
        if (updrop > 0) {
            nowDirection = 1;
        } else if (updrop == 0) {
            nowDirection = 0;
        } else {
            nowDirection = -1;
        }
    }

    /**
     * super.clone copies each field, so String fields are shared with the original. If
     * CloneNotSupportedException were thrown, the trace would be printed and null returned.
     */
    @Override
    public QuoteDetail clone(){
        QuoteDetail quoteDetail = null;
        try {
            quoteDetail = (QuoteDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return quoteDetail;
    }
}
