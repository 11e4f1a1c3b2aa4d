/*
 * Carries the category and quote detail as parcelable extras from buildIntent to onCreate.
 * onCreate passes them to WarningSettingFragmentBuilder and adds the fragment straight into the
 * window's content view. No layout is set, so the fragment fills the whole page.
 */
package com.dx168.efsmobile.warning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.quote.QuoteDetail;

/**
 * Hosts the price alerts of one instrument (WarningSettingFragment, which brings its own toolbar).
 */
public class WarningSettingActivity extends BaseActivity {

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_QUOTE_DETAIL = "quoteDetail";

    /**
     * The only place the two extra keys are written, so its keys must match the ones onCreate
     * reads.
     */
    public static Intent buildIntent(Context context, Category category, QuoteDetail quoteDetail) {
        Intent intent = new Intent(context, WarningSettingActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        intent.putExtra(KEY_QUOTE_DETAIL, quoteDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            // Either extra is null if the intent was not built by buildIntent.
            Category category = getIntent().getParcelableExtra(KEY_CATEGORY);
            QuoteDetail quoteDetail = getIntent().getParcelableExtra(KEY_QUOTE_DETAIL);
            // android.R.id.content is the activity's root content view, so no layout of its own is
            // needed.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, WarningSettingFragmentBuilder.newWarningSettingFragment(category, quoteDetail))
                    .commit();
        }
    }
}
