/*
 * Binds the five views of the top row to the fields of MarketsAdapter.TopHundredsViewHolder, all
 * looked up by their top_ resource ids. inject casts each found view to the field's type, and
 * reset sets every one of those fields back to null.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class MarketsAdapter$TopHundredsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MarketsAdapter.TopHundredsViewHolder target, Object source) {
        View view;
        // Each lookup throws, with the quoted field name in its message, when the id is not in the
        // inflated top layout.
        view = finder.findRequiredView(source, R.id.top_iv, "field 'mTopIv'");
        target.mTopIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.top_content, "field 'mTopTitle'");
        target.mTopTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_time, "field 'mTopTime'");
        target.mTopTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_author, "field 'mTopAuthor'");
        target.mTopAuthor = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_read_num, "field 'mTopReadNum'");
        target.mTopReadNum = (TextView) view;
    }

    public static void reset(MarketsAdapter.TopHundredsViewHolder target) {
        // Clearing the fields drops the holder's references to the views.
        target.mTopIv = null;
        target.mTopTitle = null;
        target.mTopTime = null;
        target.mTopAuthor = null;
        target.mTopReadNum = null;
    }
}
