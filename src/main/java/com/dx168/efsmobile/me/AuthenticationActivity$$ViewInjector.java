/*
 * Binds the login form of AuthenticationActivity: account and password fields, loading bar,
 * reset-password link, confirm button, clear icon and underline. Each view is fetched by id from
 * source and cast into a field. The two inputs report every edit to the activity, and the confirm
 * button reports taps, so the activity sees typing as it happens rather than only at submit. reset
 * nulls all seven fields. The listeners stay attached to the views themselves.
 */
package com.dx168.efsmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class AuthenticationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.AuthenticationActivity target, Object source) {
        View view;
        // The EditText is added as a TextWatcher through its TextView supertype. Only
        // onTextChanged forwards anything: the full current text, p0, after each change.
        view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
        target.account = (EditText)view;
        ((TextView)view).addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                    }
                    @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                        // Runs once per edit, including programmatic setText calls, so the handler
                        // must tolerate frequent calls.
                        target.onAccountTextChange(p0);
                    }
                    @Override public void afterTextChanged(android.text.Editable p0) {
                    }
                });

        view = finder.findRequiredView(source, R.id.et_password, "field 'password' and method 'onPasswordTextChange'");
        target.password = (EditText)view;
        ((TextView)view).addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                    }
                    // Same pattern as the account field, forwarding the whole password text on
                    // every change.
                    @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                        target.onPasswordTextChange(p0);
                    }
                    @Override public void afterTextChanged(android.text.Editable p0) {
                    }
                });

        view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
        target.loading = (ProgressBar)view;
        view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'resetPassword'");
        target.resetPassword = (TextView)view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
        target.confirmBtn = (Button)view;
        // A debouncing listener is used so a quick double tap on confirm does not call
        // onConfirmClick twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onConfirmClick();
                    }
                });
        // Bound without any listener, so taps on the clear icon are not handled by this injector.
        target.clearPhoneNumber = (ImageView)finder.findRequiredView(source, R.id.iv_clear, "field 'clearPhoneNumber'");
        // underLine is kept as a plain View, so its layout type is not checked.
        target.underLine = view = finder.findRequiredView(source, R.id.v_underline, "field 'underLine'");
    }

    public static void reset(com.dx168.efsmobile.me.AuthenticationActivity target) {
        target.account = null;
        target.password = null;
        target.loading = null;
        target.resetPassword = null;
        target.confirmBtn = null;
        target.clearPhoneNumber = null;
        target.underLine = null;
    }
}
