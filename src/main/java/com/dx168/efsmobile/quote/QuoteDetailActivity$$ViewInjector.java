/*
 * Binds the activity's view fields from a source through a ButterKnife Finder, and reset clears
 * them again. The cover image and the two guide images are required, so findRequiredView fails
 * when one is missing and names the field given in the message. The toolbar is looked up with
 * findOptionalView and may stay null, so code using toolbar has to check for null. reset nulls all
 * four fields so the activity stops referencing the views.
 */
package com.dx168.efsmobile.quote;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.QuoteToolbar;

public class QuoteDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final QuoteDetailActivity quoteDetailActivity, Object source) {
        quoteDetailActivity.mIvCover = (ImageView) finder.findRequiredView(source, R.id.iv_detail_cover, "field 'mIvCover'");
        quoteDetailActivity.mIvGuide1 = (ImageView) finder.findRequiredView(source, R.id.iv_detail_guide1, "field 'mIvGuide1'");
        quoteDetailActivity.mIvGuide2 = (ImageView) finder.findRequiredView(source, R.id.iv_detail_guide2, "field 'mIvGuide2'");
        quoteDetailActivity.toolbar = (QuoteToolbar) finder.findOptionalView(source, R.id.common_toolbar);
    }

    public static void reset(QuoteDetailActivity quoteDetailActivity) {
        quoteDetailActivity.mIvCover = null;
        quoteDetailActivity.mIvGuide1 = null;
        quoteDetailActivity.mIvGuide2 = null;
        quoteDetailActivity.toolbar = null;
    }
}
