/*
 * Binds TagInfoActivity's header and pager views by resource id and wires four click handlers. The
 * back icon and the news, seven and calendar tabs each get a ButterKnife DebouncingOnClickListener
 * that calls the matching activity method. Title group and view pager are bound without listeners.
 * reset nulls all six fields but leaves the listeners attached to the views.
 */
package com.dx168.efsmobile.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class TagInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TagInfoActivity target, Object source) {
        // One local view is reused for each view that needs both a field and a listener.
        View view = finder.findRequiredView(source, R.id.icon_back, "field 'backImg' and method 'onBackOnClick'");
        target.backImg = (ImageView) view;
        // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
        // rapid double tap calls onBackOnClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onBackOnClick();
                    }
                });
        // A required lookup: a missing titleGroup id in the layout makes inject fail, not leave a
        // null field.
        target.titleGroup = (LinearLayout) finder.findRequiredView(source, R.id.titleGroup, "field 'titleGroup'");
        view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews' and method 'onNewsOnClick'");
        target.tvNews = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onNewsOnClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onSevenOnClick'");
        target.tvSeven = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onSevenOnClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_calender, "field 'tvCalender' and method 'onCalenderOnClick'");
        target.tvCalender = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onCalenderOnClick();
                    }
                });
        // Bound with no listener; paging is left to the activity.
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    }

    /**
     * Fields are cleared, but the listeners above still hold the target, so a click before the
     * views are gone still reaches the activity.
     */
    public static void reset(TagInfoActivity target) {
        target.backImg = null;
        target.titleGroup = null;
        target.tvNews = null;
        target.tvSeven = null;
        target.tvCalender = null;
        target.viewPager = null;
    }
}
