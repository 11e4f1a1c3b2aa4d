/*
 * Keeps a numeric EditText, a RangeSeekBar's selected maximum and a TextView in step. Each text
 * change is clamped to the range min to max and pushed to the seek bar and the label. A focus
 * listener added in the constructor writes min back into empty or too-small text.
 */
package com.nortevio.chart.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.chart.view.RangeSeekBar;

public class MyTextWatcher implements TextWatcher {

    private EditText mEditText;
    private RangeSeekBar mRangeSeekBar;
    private int mRangeMax;
    private int mRangeMin;
    private TextView mTextView;
    private String mRangeStr;

    public MyTextWatcher(int rangeMax, int rangeMin, RangeSeekBar rangeSeekBar, EditText editText,
                         TextView textView) {
        this.mRangeMax = rangeMax;
        this.mRangeMin = rangeMin;
        this.mRangeSeekBar = rangeSeekBar;
        this.mEditText = editText;
        this.mTextView = textView;
        // Uses the same rule as MyEditTextFocusChangeListener. Setting it replaces any focus
        // listener already on this EditText.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        mEditText.setText(String.valueOf(mRangeMin));
                    } else {
                        if (Integer.parseInt(mEditText.getText().toString()) < mRangeMin) {
                            mEditText.setText(String.valueOf(mRangeMin));
                        }
                    }
                }
            }
        });
    }

    public MyTextWatcher() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mRangeStr = s.toString();
        System.out.println("rangeStr:" + s.toString());
        // Only non-empty text of up to four characters is handled, so longer input leaves the seek
        // bar and label unchanged.
        if (mRangeStr != null && mRangeStr.length() <= 4 && !TextUtils.isEmpty(mRangeStr)) {
            int range = Integer.parseInt(mRangeStr);
            System.out.println("range:" + range);
            // Above max, all three views are set to max. Rewriting the EditText fires
            // onTextChanged again with max, which then takes the in-range branch. With max 500,
            // typing 900 shows 500.
            if (range > mRangeMax) {
                mRangeSeekBar.setSelectedMaxValue(new Double(mRangeMax).intValue());
                mEditText.setText(String.valueOf(mRangeMax));
                mTextView.setText(String.valueOf(mRangeMax));
            } else if (range < mRangeMin) {
                mRangeSeekBar.setSelectedMaxValue(new Double(mRangeMin).intValue());
                mTextView.setText(String.valueOf(mRangeMin));
            } else {
                mRangeSeekBar.setSelectedMaxValue(range);
                mTextView.setText(String.valueOf(range));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
