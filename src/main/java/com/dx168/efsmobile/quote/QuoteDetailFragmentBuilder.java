/*
 * Builds a QuoteDetailFragment whose arguments Bundle holds the required instCodeSQ and an
 * optional tradeType. injectArguments reads these values back into the fragment's fields. The
 * static newQuoteDetailFragment is a shortcut when no tradeType is needed.
 */
package com.dx168.efsmobile.quote;

import android.os.Bundle;

import com.nortevio.data.customequote.InstCodeSQ;

public final class QuoteDetailFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public QuoteDetailFragmentBuilder(InstCodeSQ instCodeSQ) {
        this.mArguments.putParcelable("instCodeSQ", instCodeSQ);
    }

    public static QuoteDetailFragment newQuoteDetailFragment(InstCodeSQ instCodeSQ) {
        return new QuoteDetailFragmentBuilder(instCodeSQ).build();
    }

    public QuoteDetailFragmentBuilder tradeType(int tradeType) {
        this.mArguments.putInt("tradeType", tradeType);
        return this;
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments Bundle or no instCodeSQ key.
     * tradeType is assigned only when its key is present, so otherwise the fragment keeps that
     * field's existing value.
     */
    public static final void injectArguments(QuoteDetailFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("instCodeSQ")) {
            throw new IllegalStateException("required argument instCodeSQ is not set");
        }
        target.instCodeSQ = (InstCodeSQ) args.getParcelable("instCodeSQ");
        if (args.containsKey("tradeType")) {
            target.tradeType = args.getInt("tradeType");
        }
    }

    public QuoteDetailFragment build() {
        QuoteDetailFragment fragment = new QuoteDetailFragment();
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    /**
     * Puts the arguments on a fragment the caller created, for example a subclass, and returns it
     * typed as that subclass.
     */
    public <F extends QuoteDetailFragment> F build(F fragment) {
        fragment.setArguments(this.mArguments);
        return fragment;
    }
}
