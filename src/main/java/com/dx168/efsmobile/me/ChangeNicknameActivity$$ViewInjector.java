/*
 * Wires the change-nickname screen. The toolbar's right-hand text action saves, the nickname input
 * reports each edit, and the clear icon empties the input. A loading bar and the toolbar are also
 * bound. All five views are required, so inject fails if the layout lacks any of them. reset nulls
 * the same five fields.
 */
package com.dx168.efsmobile.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class ChangeNicknameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.ChangeNicknameActivity target, Object source) {
        View view;
        target.loading = (ProgressBar)finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar)view;
        // The save handler is bound to the toolbar's right text action, so this layout must
        // include that toolbar variant.
        view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'toolbarRight' and method 'saveNickname'");
        target.toolbarRight = (TextView)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // saveNickname receives no arguments and has to read the text from
                        // nicknameEdit itself.
                        target.saveNickname();
                    }
                });

        view = finder.findRequiredView(source, R.id.et_nickname, "field 'nicknameEdit' and method 'onNicknameChange'");
        target.nicknameEdit = (EditText)view;
        ((TextView)view).addTextChangedListener(
                new android.text.TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                    }
                    @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                        // onNicknameChange is passed neither the text nor the range, so the
                        // activity must query nicknameEdit for the current value. It fires after
                        // every change, including one made by clearInput.
                        target.onNicknameChange();
                    }
                    @Override public void afterTextChanged(android.text.Editable p0) {
                    }
                });

        view = finder.findRequiredView(source, R.id.iv_nicknameClear, "field 'nicknameClear' and method 'clearInput'");
        target.nicknameClear = (ImageView)view;
        // Debounced, so rapid taps on the clear icon collapse into one clearInput call.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clearInput();
                    }
                });
    }

    /**
     * Only the field references are dropped. Listeners set in inject remain on the views and still
     * hold target.
     */
    public static void reset(com.dx168.efsmobile.me.ChangeNicknameActivity target) {
        target.loading = null;
        target.toolbar = null;
        target.toolbarRight = null;
        target.nicknameEdit = null;
        target.nicknameClear = null;
    }
}
