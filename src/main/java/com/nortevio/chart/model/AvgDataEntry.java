/*
 * A chart point that adds the quote it was built from and a flag marking that the trading date
 * changed at this point.
 */
package com.nortevio.chart.model;

public class AvgDataEntry extends DataEntry {

    private QuoteData quoteData;
    //表示到这个点时，交易日是否有切换
    private boolean crossTradeDate;

    public AvgDataEntry(long position, float value) {
        super(position, value);
    }

    public QuoteData getQuoteData() {
        return quoteData;
    }

    public void setQuoteData(QuoteData quoteData) {
        this.quoteData = quoteData;
    }

    public boolean isCrossTradeDate() {
        return crossTradeDate;
    }

    public void setCrossTradeDate(boolean crossTradeDate) {
        this.crossTradeDate = crossTradeDate;
    }
}
