/*
 * After each text change, enables the confirm button only if both the message and phone fields
 * hold text.
 */
package com.dx168.efsmobile.me.feedback;

import android.text.Editable;
import android.text.TextUtils;

class EditorWatcher extends MyTextWatcher {

    final FeedbackActivity activity;

    EditorWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields from the activity rather than s, so either watcher gives the same
        // result; e.g. message "hi" with empty phone disables the button.
        boolean isCanComment = !TextUtils.isEmpty(activity.editor.getText().toString()) && !TextUtils.isEmpty(activity.mEtPhone.getText().toString());
        if (isCanComment) {
            activity.confirmBtn.setEnabled(true);
        } else {
            activity.confirmBtn.setEnabled(false);
        }
    }
}
