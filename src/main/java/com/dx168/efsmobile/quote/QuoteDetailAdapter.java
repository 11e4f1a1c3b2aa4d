/*
 * Renders a Quote into a ViewHolder for the detail view. updateQuotation picks one of three color
 * sets from the quote's direction, then writes the last price, the change and change percent, the
 * first bid and ask level, and the open interest. The instCodeSQ given at construction supplies
 * the display nickname, and its Type decides whether the holding row is shown. context comes from
 * BaseQuoteDetailAdapter, which also calls onCreateViewHolder to make holders.
 */
package com.dx168.efsmobile.quote;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.adapter.BaseQuoteDetailAdapter;
import com.dx168.efsmobile.utils.ImageCache;
import com.prisalio.gbs.quote.model.Quote;

public class QuoteDetailAdapter extends BaseQuoteDetailAdapter<QuoteDetailAdapter.ViewHolder> {
    private static ImageCache imageCache = new ImageCache();
    private InstCodeSQ instCodeSQ = null;

    public QuoteDetailAdapter(Context context, View viewPager, Quote detailData, InstCodeSQ instCodeSQ) {
        super(context, viewPager, detailData);
        this.instCodeSQ = instCodeSQ;
    }

    @Override
    public ViewHolder onCreateViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected void updateQuotation(Quote quoteDetail, ViewHolder holder) {
        // A null quote leaves every view in the holder as it was.
        if (quoteDetail == null) {
            return;
        }

        int quotePriceBgColor, quotePriceLabelColor, quotePriceValueColor, quoteDividerColor;

        Resources resources = context.getResources();
        // A positive direction selects the up colors, zero the normal colors and a negative
        // direction the down colors. Only resource ids are chosen here; they are resolved to
        // colors just below.
        if (quoteDetail.getNowDirection() > 0) {
            quotePriceBgColor = R.color.quote_price_bg_up;
            quotePriceLabelColor = R.color.quote_price_label_up;
            quotePriceValueColor = R.color.quote_price_value_up;
            quoteDividerColor = R.color.quote_divider_up;
        } else if (quoteDetail.getNowDirection() == 0) {
            quotePriceBgColor = R.color.quote_price_bg_normal;
            quotePriceLabelColor = R.color.quote_price_label_normal;
            quotePriceValueColor = R.color.quote_price_value_normal;
            quoteDividerColor = R.color.quote_divider_normal;
        } else {
            quotePriceBgColor = R.color.quote_price_bg_down;
            quotePriceLabelColor = R.color.quote_price_label_down;
            quotePriceValueColor = R.color.quote_price_value_down;
            quoteDividerColor = R.color.quote_divider_down;
        }
        int quotePriceBg = resources.getColor(quotePriceBgColor);
        int quotePriceLabel = resources.getColor(quotePriceLabelColor);
        int quotePriceValue = resources.getColor(quotePriceValueColor);
        int quoteDivider = resources.getColor(quoteDividerColor);

        String nowStr = QuoteUtil.formatWithDefault(quoteDetail.getLsPri(), quoteDetail.getDecimalDigits());
        // A formatted price longer than six characters, such as "1234.567" with eight, is drawn at
        // 0.9 horizontal scale so it fits. Shorter text is set back to scale 1 so an earlier
        // shrink does not stay on the same view.
        if (nowStr.length() > 6) {
            holder.now.setTextScaleX((float) 0.9);
        } else {
            holder.now.setTextScaleX(1);
        }
        holder.now.setText(QuoteUtil.formatWithDefault(quoteDetail.getLsPri(), quoteDetail.getDecimalDigits()));
        holder.now.setTextColor(quotePriceValue);

        // When the last price is 0, the change and percent show "--" instead of values computed
        // from a missing price.
        String updrop = "--", updropPercent = "--";
        if (quoteDetail.getLsPri() != 0) {
            updrop = BigDecimalUtil.format(quoteDetail.getUpdrop(), quoteDetail.getDecimalDigits());
            updropPercent = quoteDetail.getUpdropPercent();
        }
        holder.updrop.setText(updrop);
        holder.updrop.setTextColor(quotePriceValue);

        if (holder.updropGap != null) {
            holder.updropGap.setTextColor(quotePriceValue);
        }
        holder.updropPercent.setText(updropPercent);
        holder.updropPercent.setTextColor(quotePriceValue);

        // The nickname is set only when InstNm is non-empty; otherwise the view keeps its earlier
        // text.
        if (holder.nickName != null && instCodeSQ != null && !TextUtils.isEmpty(instCodeSQ.InstNm)) {
            holder.nickName.setText(instCodeSQ.InstNm);
        }

        // Only the first bid level is shown. A null or empty list, or a zero price, leaves the
        // previous text and color in place.
        if (holder.bp != null && quoteDetail.getBP() != null && quoteDetail.getBP().size() > 0) {
            if (quoteDetail.getBP().get(0) != 0) {
                holder.bp.setText(QuoteUtil.formatWithDefault(quoteDetail.getBP().get(0), quoteDetail.getDecimalDigits()));
                holder.bp.setTextColor(quotePriceValue);
            }
        }

        if (holder.sp != null && quoteDetail.getSP() != null && quoteDetail.getSP().size() > 0) {
            if (quoteDetail.getSP().get(0) != 0) {
                holder.sp.setText(QuoteUtil.formatWithDefault(quoteDetail.getSP().get(0), quoteDetail.getDecimalDigits()));
                holder.sp.setTextColor(quotePriceValue);
            }
        }

        // Volumes are shown with String.valueOf, without digit formatting, and a zero volume keeps
        // the earlier text.
        if (holder.bpCount != null && quoteDetail.getBV() != null && quoteDetail.getBV().size() > 0) {
            if (quoteDetail.getBV().get(0) != 0) {
                holder.bpCount.setText(String.valueOf(quoteDetail.getBV().get(0)));
            }
        }

        if (holder.spCount != null && quoteDetail.getSV() != null && quoteDetail.getSV().size() > 0) {
            if (quoteDetail.getSV().get(0) != 0) {
                holder.spCount.setText(String.valueOf(quoteDetail.getSV().get(0)));
            }
        }

        if (holder.holdingContentLl != null) {
            // The holding row is shown only when instCodeSQ exists and its Type is not 1; a null
            // instCodeSQ hides the row.
            if (instCodeSQ != null && instCodeSQ.Type != 1) {
                holder.holdingContentLl.setVisibility(View.VISIBLE);
                if (quoteDetail.getOpInt() != 0) {
                    holder.holding.setText(BigDecimalUtil.formatBigDecimalAmount(quoteDetail.getOpInt()));
                }
                if (quoteDetail.getPreOpInt() != 0) {
                    // The increment is the current minus the previous open interest, so 1200 and
                    // 1000 show a formatted 200. It is skipped when the previous value is 0.
                    holder.holdingIncrement.setText(BigDecimalUtil.formatBigDecimalAmount(quoteDetail.getOpInt() - quoteDetail.getPreOpInt()));
                }
            } else {
                holder.holdingContentLl.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder extends BaseQuoteDetailAdapter.QuoteViewHolder {

        @InjectView(R.id.tv_quote_nickName)
        @Optional
        public TextView nickName;

        @InjectView(R.id.tv_now)
        public TextView now;

        @InjectView(R.id.tv_updrop)
        public TextView updrop;

        @InjectView(R.id.updrop_gap)
        @Optional
        public TextView updropGap;

        @InjectView(R.id.tv_updrop_percent)
        public TextView updropPercent;

        @InjectView(R.id.tv_bp)
        public TextView bp;

        @InjectView(R.id.tv_bp_count)
        public TextView bpCount;

        @InjectView(R.id.tv_sp)
        public TextView sp;

        @InjectView(R.id.tv_sp_count)
        public TextView spCount;

        @InjectView(R.id.ll_holding_content)
        @Optional
        public LinearLayout holdingContentLl;

        @InjectView(R.id.tv_holding)
        @Optional
        public TextView holding;

        @InjectView(R.id.tv_holding_increment)
        @Optional
        public TextView holdingIncrement;


        public ViewHolder(View root) {
            super(root);
        }
    }
}
