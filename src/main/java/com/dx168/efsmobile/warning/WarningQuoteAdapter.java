/*
 * Fills a warning screen's quote header from a Quote: the last price, the change and the change
 * percent, all in one color chosen by price direction, plus the quote name. onCreateViewHolder
 * supplies the ViewHolder whose fields are bound by id. updateQuotation is the override that
 * writes a given Quote into that holder.
 */
package com.dx168.efsmobile.warning;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.adapter.BaseQuoteDetailAdapter;
import com.prisalio.gbs.quote.model.Quote;

public class WarningQuoteAdapter extends BaseQuoteDetailAdapter<WarningQuoteAdapter.ViewHolder> {

    public WarningQuoteAdapter(Context context, View view, Quote data) {
        super(context, view, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected void updateQuotation(Quote quotation, ViewHolder holder) {
        Resources res = context.getResources();
        int nowColor;
        // The sign of getNowDirection picks the color: above 0 is the up color, exactly 0 the
        // normal color, below 0 the down color. The same color is then applied to the price and to
        // both change fields.
        if (quotation.getNowDirection() > 0) {
            nowColor = res.getColor(R.color.waring_quote_value_up);
        } else if (quotation.getNowDirection() == 0) {
            nowColor = res.getColor(R.color.warning_quote_value_normal);
        } else {
            nowColor = res.getColor(R.color.warning_quote_value_down);
        }

        holder.now.setText(QuoteUtil.formatWithDefault(quotation.getLsPri(), quotation.getDecimalDigits()));
        holder.now.setTextColor(nowColor);

        // When getLsPri() is 0, both change fields keep "--" instead of showing the formatted
        // updrop value and the percent string.
        String updrop = "--";
        String updropPercent = "--";
        if (quotation.getLsPri() != 0) {
            updrop = BigDecimalUtil.format(quotation.getUpdrop(), quotation.getDecimalDigits());
            updropPercent = quotation.getUpdropPercent();
        }
        holder.updrop.setText(updrop);
        holder.updrop.setTextColor(nowColor);
        holder.updropPercent.setText(updropPercent);
        holder.updropPercent.setTextColor(nowColor);
        holder.quoteName.setText(quotation.quoteName);
    }

    public static class ViewHolder extends QuoteViewHolder {
        @InjectView(R.id.tv_now)
        public TextView now;

        @InjectView(R.id.tv_updrop)
        public TextView updrop;

        @InjectView(R.id.tv_updrop_percent)
        public TextView updropPercent;

        @InjectView(R.id.tv_quote_name)
        public TextView quoteName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
