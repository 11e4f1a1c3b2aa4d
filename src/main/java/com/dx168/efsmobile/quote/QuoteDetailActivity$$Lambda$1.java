/*
 * Adapts the activity to QuoteToolbar.SwitchQuoteListener. lambdaFactory$ wraps an activity in
 * arg$1, and each onSwitchQuote call passes that activity and the float unchanged to
 * QuoteDetailActivity._lambda$initTitle$0.
 */
package com.dx168.efsmobile.quote;

import com.dx168.efsmobile.widgets.QuoteToolbar;

final class QuoteDetailActivity$$Lambda$1 implements QuoteToolbar.SwitchQuoteListener {
    private final QuoteDetailActivity arg$1;

    private QuoteDetailActivity$$Lambda$1(QuoteDetailActivity quoteDetailActivity) {
        this.arg$1 = quoteDetailActivity;
    }

    public static QuoteToolbar.SwitchQuoteListener lambdaFactory$(QuoteDetailActivity quoteDetailActivity) {
        return new QuoteDetailActivity$$Lambda$1(quoteDetailActivity);
    }

    @Override
    public void onSwitchQuote(float f) {
        QuoteDetailActivity._lambda$initTitle$0(this.arg$1, f);
    }
}
