/*
 * Binds eight views of a QuotePriceViewHolder from a source by resource id, and clears them again.
 * inject fills the divider, price container, name text, three price texts, the add-quote button
 * and the section container. reset sets the same eight fields back to null.
 */
package com.dx168.efsmobile.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.FontTextView;

public class QuotesPriceFragment$QuotePriceViewHolder$$ViewInjector {
    /**
     * Each lookup is required, so the quoted field name appears in ButterKnife's error if source
     * lacks that id. The casts fail if a layout uses a different widget type, for example if the
     * price view is not a FontTextView.
     */
    public static void inject(ButterKnife.Finder finder, final QuotesPriceFragment.QuotePriceViewHolder target, Object source) {
        target.leftDividerView = (View) finder.findRequiredView(source, R.id.left_divider, "field 'leftDividerView'");
        target.priceContainer = (ViewGroup) finder.findRequiredView(source, R.id.ll_price_container, "field 'priceContainer'");
        target.nameText = (TextView) finder.findRequiredView(source, R.id.tv_category_name, "field 'nameText'");
        target.priceText = (FontTextView) finder.findRequiredView(source, R.id.tv_category_price, "field 'priceText'");
        target.priceFloatText = (FontTextView) finder.findRequiredView(source, R.id.tv_category_price_float, "field 'priceFloatText'");
        target.priceFloatPercentText = (FontTextView) finder.findRequiredView(source, R.id.tv_category_price_float_percent, "field 'priceFloatPercentText'");
        target.addQuoteButton = (View) finder.findRequiredView(source, R.id.v_add_custom_quote, "field 'addQuoteButton'");
        target.section = (ViewGroup) finder.findRequiredView(source, R.id.quote_price_section, "field 'section'");
    }

    /**
     * The holder must not touch these views after reset until inject runs again.
     */
    public static void reset(QuotesPriceFragment.QuotePriceViewHolder target) {
        target.leftDividerView = null;
        target.priceContainer = null;
        target.nameText = null;
        target.priceText = null;
        target.priceFloatText = null;
        target.priceFloatPercentText = null;
        target.addQuoteButton = null;
        target.section = null;
    }
}
