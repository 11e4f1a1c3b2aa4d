/*
 * Binds VerifyIDFragment's name and code inputs and its loading bar from a source view, and makes
 * the confirm button call onConfirmClick through ButterKnife's debouncing listener. The button is
 * looked up only for its click binding and is never stored on the fragment, so reset nulls just
 * the three stored fields.
 */
package com.dx168.efsmobile.trade.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class VerifyIDFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.VerifyIDFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'name'");
        target.name = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
        target.loading = (ProgressBar) view;
        // No field is assigned from this lookup; the description names only the method.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onConfirmClick();
                    }
                }
        );
    }

    public static void reset(com.dx168.efsmobile.trade.login.VerifyIDFragment target) {
        target.name = null;
        target.code = null;
        target.loading = null;
    }
}
