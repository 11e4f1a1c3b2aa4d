/*
 * Recomputes, after every edit, whether feedback can be sent: the confirm button is enabled only
 * when neither message nor phone is empty.
 */
package com.dx168.efsmobile.me.feedback;

import android.text.Editable;
import android.text.TextUtils;

class PhoneWatcher extends MyTextWatcher {

    final FeedbackActivity activity;

    PhoneWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks both fields, not just s, so clearing the phone while the message still has text
        // still disables the button.
        boolean isCanComment = !TextUtils.isEmpty(activity.editor.getText().toString()) && !TextUtils.isEmpty(activity.mEtPhone.getText().toString());
        if (isCanComment) {
            activity.confirmBtn.setEnabled(true);
        } else {
            activity.confirmBtn.setEnabled(false);
        }
    }
}
