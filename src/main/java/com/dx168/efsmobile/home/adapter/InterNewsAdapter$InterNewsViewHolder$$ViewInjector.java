/*
 * Binds the five views of a news row to the fields of InterNewsAdapter.InterNewsViewHolder. inject
 * looks up each view by resource id and casts it to the field's type, and reset sets every one of
 * those fields back to null.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class InterNewsAdapter$InterNewsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final InterNewsAdapter.InterNewsViewHolder target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the row layout and uses the quoted
        // field name in its message; each cast assumes the id belongs to an ImageView or TextView.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'mImg'");
        target.mImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
        target.readText = (TextView) view;
        view = finder.findRequiredView(source, R.id.like_text, "field 'likeText'");
        target.likeText = (TextView) view;
    }

    public static void reset(InterNewsAdapter.InterNewsViewHolder target) {
        target.mImg = null;
        target.mTitle = null;
        target.mTime = null;
        target.readText = null;
        target.likeText = null;
    }
}
