/*
 * Fills QuoteDetailAdapter.ViewHolder's views from a layout source. now, updrop, updropPercent and
 * the bid and ask price and count views are required. nickName, updropGap, holdingContentLl,
 * holding and holdingIncrement are optional and may stay null.
 */
package com.dx168.efsmobile.quote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class QuoteDetailAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuoteDetailAdapter.ViewHolder viewHolder, Object source) {
        viewHolder.nickName = (TextView) finder.findOptionalView(source, R.id.tv_quote_nickName);
        // findRequiredView fails when the id is absent and names the field given as its last
        // argument. findOptionalView returns null instead, which is why the adapter checks
        // nickName, updropGap and holdingContentLl for null before using them.
        viewHolder.now = (TextView) finder.findRequiredView(source, R.id.tv_now, "field 'now'");
        viewHolder.updrop = (TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
        viewHolder.updropGap = (TextView) finder.findOptionalView(source, R.id.updrop_gap);
        viewHolder.updropPercent = (TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
        viewHolder.bp = (TextView) finder.findRequiredView(source, R.id.tv_bp, "field 'bp'");
        viewHolder.bpCount = (TextView) finder.findRequiredView(source, R.id.tv_bp_count, "field 'bpCount'");
        viewHolder.sp = (TextView) finder.findRequiredView(source, R.id.tv_sp, "field 'sp'");
        viewHolder.spCount = (TextView) finder.findRequiredView(source, R.id.tv_sp_count, "field 'spCount'");
        viewHolder.holdingContentLl = (LinearLayout) finder.findOptionalView(source, R.id.ll_holding_content);
        viewHolder.holding = (TextView) finder.findOptionalView(source, R.id.tv_holding);
        viewHolder.holdingIncrement = (TextView) finder.findOptionalView(source, R.id.tv_holding_increment);
    }

    /**
     * Sets all twelve view fields back to null so the holder no longer references the views.
     */
    public static void reset(QuoteDetailAdapter.ViewHolder viewHolder) {
        viewHolder.nickName = null;
        viewHolder.now = null;
        viewHolder.updrop = null;
        viewHolder.updropGap = null;
        viewHolder.updropPercent = null;
        viewHolder.bp = null;
        viewHolder.bpCount = null;
        viewHolder.sp = null;
        viewHolder.spCount = null;
        viewHolder.holdingContentLl = null;
        viewHolder.holding = null;
        viewHolder.holdingIncrement = null;
    }
}
