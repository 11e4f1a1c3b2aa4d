/*
 * Binds SecureProtocolFragment's web view, confirm button, progress widget and toolbar title from
 * an inflated source view, and makes a click on the confirm button call the fragment's confirm
 * method through ButterKnife's debouncing listener. inject must run after the layout is inflated
 * and before any of these fields are read. reset nulls the same four fields, so the fragment stops
 * holding views once its view is gone.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class SecureProtocolFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.SecureProtocolFragment target, Object source) {
        View view;
        // The lookup is required, so a layout without this id fails at injection; the description
        // string names the field in that failure message.
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (WebView) view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'confirm'");
        target.confirmBtn = (Button) view;
        // The debouncing listener filters a second click that arrives right after the first, so
        // confirm is not entered twice by one quick double tap.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.confirm(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
        target.progressWidget = (ProgressWidget) view;
        view = finder.findRequiredView(source, R.id.common_toolbar_title, "field 'titleTv'");
        target.titleTv = (TextView) view;
    }

    public static void reset(com.dx168.efsmobile.trade.login.SecureProtocolFragment target) {
        target.webView = null;
        target.confirmBtn = null;
        target.progressWidget = null;
        target.titleTv = null;
    }
}
