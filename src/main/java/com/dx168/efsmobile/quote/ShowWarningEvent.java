/*
 * Carries a Category and a QuoteDetail together as one event object. Both public fields are
 * assigned as given, including null.
 */
package com.dx168.efsmobile.quote;

import com.nortevio.quotation.Category;

public class ShowWarningEvent {

    public Category category;
    public QuoteDetail quoteDetail;

    public ShowWarningEvent(Category category, QuoteDetail quoteDetail) {
        this.category = category;
        this.quoteDetail = quoteDetail;
    }
}
