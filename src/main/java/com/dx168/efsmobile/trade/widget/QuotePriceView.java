/*
 * Displays one quote's name, current price, change and change percentage in a padded, vertically
 * centred row inflated from a layout resource. Every constructor routes to init, which inflates
 * the layout into this view and caches the child views. update posts a QuoteDetail onto the view's
 * message queue, so text and colours are always set on the UI thread. The sign of the change picks
 * one colour for price, change and percentage, and getCurrentPrice reads back the price text last
 * shown.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteDetail;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.utils.ImageCache;

public class QuotePriceView extends RelativeLayout {

    private TextView quoteName;
    private TextView now;
    private TextView updrop;
    private TextView updropPercent;
    private ImageView icon;

    private static ImageCache imageCache = new ImageCache();

    public QuotePriceView(Context context) {
        super(context);
        init(null, 0);
    }

    public QuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public QuotePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * attrs and defStyle are accepted but not read. Inflating with this view as the root attaches
     * the layout's children directly, so the findViewById lookups below search this view.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_quote_price_view, this);
        setPadding((int) getResources().getDimension(R.dimen.trade_buy_padding_left), 0, (int) getResources().getDimension(R.dimen.trade_buy_padding_right), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        quoteName = (TextView) this.findViewById(R.id.tv_category);
        now = (TextView) this.findViewById(R.id.tv_now);
        updrop = (TextView) this.findViewById(R.id.tv_updrop);
        updropPercent = (TextView) this.findViewById(R.id.tv_updrop_percent);
        icon = (ImageView) this.findViewById(R.id.iv_icon);
    }

    /**
     * Returns the displayed text, not a number, so it carries QuoteUtil's formatting. It is empty
     * only when the price child was not found.
     */
    public String getCurrentPrice() {
        return now != null ? now.getText().toString() : "";
    }

    /**
     * May be called from any thread. Each posted Runnable captures its own quoteDetail, so calls
     * run in order and the last one posted is what stays on screen.
     */
    public void update(final QuoteDetail quoteDetail) {
        post(new Runnable() {
            @Override
            public void run() {
                quoteName.setText(quoteDetail.quoteName);
                now.setText(QuoteUtil.formatWithDefault(quoteDetail.now, quoteDetail.decimalDigits));
                updrop.setText(QuoteUtil.formatWithDefault(quoteDetail.updrop, quoteDetail.decimalDigits));
                // For example, updrop 1.5 shows "+1.5" in red, -1.5 keeps its own minus sign and
                // turns green, and exactly 0 is black with no sign.
                if (quoteDetail.updrop > 0) {
                    updrop.setTextColor(getResources().getColor(R.color.newTrade_red));
                    now.setTextColor(getResources().getColor(R.color.newTrade_red));
                    updropPercent.setTextColor(getResources().getColor(R.color.newTrade_red));
                    // The plus sign is prepended to the already formatted text, so the formatter
                    // never sees it.
                    updrop.setText("+" + updrop.getText().toString());
                } else if (quoteDetail.updrop < 0) {
                    updrop.setTextColor(getResources().getColor(R.color.quote_price_green));
                    now.setTextColor(getResources().getColor(R.color.quote_price_green));
                    updropPercent.setTextColor(getResources().getColor(R.color.quote_price_green));
                } else {
                    updrop.setTextColor(getResources().getColor(R.color.newTrade_black));
                    now.setTextColor(getResources().getColor(R.color.newTrade_black));
                    updropPercent.setTextColor(getResources().getColor(R.color.newTrade_black));
                }
                updropPercent.setText(quoteDetail.updropPercent);
            }
        });
    }
}
