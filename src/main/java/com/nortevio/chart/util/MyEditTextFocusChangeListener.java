/*
 * When the field loses focus, empty text or a number below min is replaced by min. Larger numbers
 * are kept, since no upper bound applies.
 */
package com.nortevio.chart.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class MyEditTextFocusChangeListener implements View.OnFocusChangeListener {

    private int min;
    private EditText mEditText;


    public MyEditTextFocusChangeListener(int min, EditText editText) {
        this.min = min;
        this.mEditText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acting only on focus loss lets the user type partial values while editing.
        if (!hasFocus) {
            if (TextUtils.isEmpty(mEditText.getText())) {
                mEditText.setText(String.valueOf(min));
            } else {
                if (Integer.parseInt(mEditText.getText().toString()) < min) {
                    mEditText.setText(String.valueOf(min));
                }
            }
        }
    }
}
