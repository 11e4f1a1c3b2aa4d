/*
 * Leaves beforeTextChanged and onTextChanged empty, so subclasses need to implement only
 * afterTextChanged.
 */
package com.dx168.efsmobile.me.feedback;

import android.text.TextWatcher;

/**
 * TextWatcher that only needs afterTextChanged.
 */
public abstract class MyTextWatcher implements TextWatcher {

    public MyTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
