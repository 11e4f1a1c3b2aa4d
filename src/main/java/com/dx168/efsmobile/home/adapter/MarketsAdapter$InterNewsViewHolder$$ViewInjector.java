/*
 * Binds the five views of a regular row to the fields of MarketsAdapter.InterNewsViewHolder,
 * including the read_num and author text views. inject looks up each view by id and casts it, and
 * reset sets every one of those fields back to null.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class MarketsAdapter$InterNewsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MarketsAdapter.InterNewsViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'mImg'");
        target.mImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = (TextView) view;
        // findRequiredView throws, naming the quoted field, if the layout lacks this id; the cast
        // then assumes a TextView.
        view = finder.findRequiredView(source, R.id.read_num, "field 'mReadNum'");
        target.mReadNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.author, "field 'mAuthor'");
        target.mAuthor = (TextView) view;
    }

    public static void reset(MarketsAdapter.InterNewsViewHolder target) {
        target.mImg = null;
        target.mTitle = null;
        target.mTime = null;
        target.mReadNum = null;
        target.mAuthor = null;
    }
}
