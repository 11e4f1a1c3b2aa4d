/*
 * Binds TradeResetPassActivity's account input, clear icon and confirm button from a source view,
 * and connects each one to an activity method. Every change to the account text is passed to
 * onAccountEditTextChange. The clear icon calls clearText and the confirm button calls
 * onConfirmClick, both through ButterKnife's debouncing listener. reset nulls the three fields but
 * leaves the watcher and both click listeners attached to their views.
 */
package com.dx168.efsmobile.trade.login;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class TradeResetPassActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.TradeResetPassActivity target, Object source) {
        View view;
        // Required lookup: a layout without et_account fails here, and the description names both
        // the field and the method bound to it.
        view = finder.findRequiredView(source, R.id.et_account, "field 'accountEdit' and method 'onAccountEditTextChange'");
        // The same view gets a TextWatcher next, cast to TextView because that class declares
        // addTextChangedListener.
        target.accountEdit = (EditText) view;
        ((TextView) view).addTextChangedListener(
                new TextWatcher() {
                    // beforeTextChanged and afterTextChanged do nothing, so onTextChanged is the
                    // only callback that reaches the activity.
                    @Override
                    public void beforeTextChanged(
                            CharSequence p0,
                            int p1,
                            int p2,
                            int p3
                    ) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence p0,
                            int p1,
                            int p2,
                            int p3
                    ) {
                        // Passes the whole current text in p0, not only the changed range given by
                        // the int arguments, so typing, pasting or clearing each cause a call with
                        // the full value.
                        target.onAccountEditTextChange(p0);
                    }

                    @Override
                    public void afterTextChanged(
                            android.text.Editable p0
                    ) {
                    }
                }
        );
        // The clear icon is stored as a field and also bound to clearText.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'editClear' and method 'clearText'");
        target.editClear = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is not passed on, because clearText takes no arguments.
                        target.clearText();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton' and method 'onConfirmClick'");
        target.confirmButton = (Button) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The debouncing listener filters a quick second tap, so onConfirmClick is
                        // not entered twice by one double tap.
                        target.onConfirmClick();
                    }
                }
        );
    }

    /**
     * Nulls only the stored fields; the listeners added in inject stay on the views.
     */
    public static void reset(com.dx168.efsmobile.trade.login.TradeResetPassActivity target) {
        target.accountEdit = null;
        target.editClear = null;
        target.confirmButton = null;
    }
}
