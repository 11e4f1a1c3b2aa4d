/*
 * Looks up each view of the about screen by resource id and stores it, cast to its widget type, in
 * the AboutActivity's fields. It also routes taps on the service-usage text into the activity's
 * onClick. inject needs the layout already present in source, since every lookup is required.
 * reset clears the same four fields so the activity no longer holds the views.
 */
package com.dx168.efsmobile.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.AboutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
        target.mCommonToolbar = (Toolbar)view;
        view = finder.findRequiredView(source, R.id.tv_about_version, "field 'mTvAboutVersion'");
        target.mTvAboutVersion = (TextView)view;
        // The description names both the field and the handler, so a failed lookup reports every
        // binding that depended on this id.
        view = finder.findRequiredView(source, R.id.tv_service_usage, "field 'mTvServiceUsage' and method 'onClick'");
        target.mTvServiceUsage = (TextView)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                });
        // commonStatusBar is stored as a plain View with no cast, so any widget type carrying that
        // id satisfies it.
        target.commonStatusBar = view = finder.findRequiredView(source, R.id.common_status_bar, "field 'commonStatusBar'");
    }

    public static void reset(com.dx168.efsmobile.me.AboutActivity target) {
        target.mCommonToolbar = null;
        target.mTvAboutVersion = null;
        target.mTvServiceUsage = null;
        target.commonStatusBar = null;
    }
}
