/*
 * Binds LimitFinishedQueryActivity's status bar, toolbar parts and content container to its
 * fields, and clears them again. inject resolves seven ids against source through the Finder,
 * fails with the named field if any id is missing, and casts each view to its field's type. reset
 * sets the same seven fields to null.
 */
package com.dx168.efsmobile.trade.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class LimitFinishedQueryActivity$$ViewInjector {
    /**
     * Fields are assigned one by one, so if a later id is missing or has the wrong widget type,
     * the earlier fields are already set when the exception is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.order.LimitFinishedQueryActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_status_bar, "field 'commonStatusBar'");
        target.commonStatusBar = (View) view;
        view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'");
        target.commonToolbarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'commonToolbarRightTextAction'");
        target.commonToolbarRightTextAction = (TextView) view;
        view = finder.findRequiredView(source, R.id.common_toolbar_right_image_action, "field 'commonToolbarRightImageAction'");
        target.commonToolbarRightImageAction = (ImageView) view;
        view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'commonToolbarRightActionContainer'");
        target.commonToolbarRightActionContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = (Toolbar) view;
        // The content container is a RelativeLayout; a different widget at this id fails at the
        // cast.
        view = finder.findRequiredView(source, R.id.rl_fragment_content, "field 'rlFragmentContent'");
        target.rlFragmentContent = (RelativeLayout) view;
    }

    /**
     * reset drops only the field references; after it, the activity must not dereference these
     * fields without a null check.
     */
    public static void reset(com.dx168.efsmobile.trade.order.LimitFinishedQueryActivity target) {
        target.commonStatusBar = null;
        target.commonToolbarTitle = null;
        target.commonToolbarRightTextAction = null;
        target.commonToolbarRightImageAction = null;
        target.commonToolbarRightActionContainer = null;
        target.commonToolbar = null;
        target.rlFragmentContent = null;
    }
}
