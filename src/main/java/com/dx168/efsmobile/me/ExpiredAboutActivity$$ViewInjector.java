package com.dx168.efsmobile.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ExpiredAboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ExpiredAboutActivity target, Object source) {
        View view;
        // Each required lookup fails immediately if its id is absent from the layout, so the
        // layout must contain all eight ids.
        target.appVersion = (TextView)finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersion'");
        view = finder.findRequiredView(source, R.id.tv_copyright, "field 'copyright' and method 'onAboutClick'");
        target.copyright = (TextView)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // This handler, like onServiceAndUsageClick, is given the tapped view p0.
                        // The other row handlers receive no arguments.
                        target.onAboutClick(p0);
                    }
                });
        target.phoneNumber = (TextView)finder.findRequiredView(source, R.id.tv_service_phone, "field 'phoneNumber'");
        // The description names only the method, because no field holds this row.
        view = finder.findRequiredView(source, R.id.rl_service_usage, "method 'onServiceAndUsageClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onServiceAndUsageClick(p0);
                    }
                });
        // Debounced, so a quick double tap opens the dialer once rather than twice.
        view = finder.findRequiredView(source, R.id.rl_service_phone, "method 'onPhoneCallClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onPhoneCallClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_suggestion, "method 'onSuggestionClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSuggestionClick();
                    }
                });
        // The upgrade row is debounced too, which keeps a double tap from starting two update
        // checks.
        view = finder.findRequiredView(source, R.id.rl_check_upgrade, "method 'onUpgradeClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onUpgradeClick();
                    }
                });
    }

    /**
     * The click listeners on all five tapped views stay attached and keep referencing target after
     * this runs.
     */
    public static void reset(ExpiredAboutActivity target) {
        target.appVersion = null;
        target.copyright = null;
        target.phoneNumber = null;
    }
}
