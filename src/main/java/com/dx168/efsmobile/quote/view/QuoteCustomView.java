/*
 * Callback contract for the quote tab screen: it supplies a Context and receives the market tag
 * list and each changed quote to draw.
 */
package com.dx168.efsmobile.quote.view;

import android.content.Context;

import com.nortevio.data.customequote.QuoteTag;
import com.prisalio.gbs.quote.model.Quote;

import java.util.List;

/**
 * Contract for the quote tab; it renders the market tags that follow the two fixed tabs.
 */
public interface QuoteCustomView {
    Context getContext();

    void renderCategories(List<QuoteTag> tags);

    void renderQuoteChanged(Quote quote);
}
