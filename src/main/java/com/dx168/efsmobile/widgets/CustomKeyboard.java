package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * 自定义数字键盘: a popup at the bottom of the window with the digits, a decimal point (only for
 * decimal inputs), delete, hide, and a confirm key whose text and background the caller sets
 * (e.g. "买入"). Keys edit the EditText given to setEdit; the listener hears onChange before every
 * edit, onAmountChange with the whole-number value after it, and onBuyClick for the confirm key,
 * after which the keyboard closes.
 */
public class CustomKeyboard extends PopupWindow implements View.OnClickListener {

    public interface KeyBoardListener {
        void onAmountChange(int amount);

        void onBuyClick();

        void onChange();
    }

    private EditText editText;
    private KeyBoardListener listener;
    private TextView buyKey;
    private TextView dotKey;

    /**
     * type picks the key layout; 0, the number pad with a confirm key, is the only one there is.
     */
    public CustomKeyboard(Context context, int type) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_custom_keyboard, null, false);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_0), 0);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_1), 1);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_2), 2);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_3), 3);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_4), 4);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_5), 5);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_6), 6);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_7), 7);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_8), 8);
        bindDigitKey((TextView) contentView.findViewById(R.id.tv_key_9), 9);
        dotKey = (TextView) contentView.findViewById(R.id.tv_key_dot);
        dotKey.setText(".");
        dotKey.setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_key_delete)).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_key_hide)).setOnClickListener(this);
        buyKey = (TextView) contentView.findViewById(R.id.tv_key_buy);
        buyKey.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the EditText keeps focus and its cursor while the pad is open; a touch
        // outside closes the pad.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void bindDigitKey(TextView key, int digit) {
        key.setText(String.valueOf(digit));
        key.setTag(String.valueOf(digit));
        key.setOnClickListener(this);
    }

    public void setEdit(EditText editText) {
        this.editText = editText;
    }

    public void setOnKeyboardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    public void setBtnString(String text) {
        buyKey.setText(text);
    }

    public void setBtnBackground(Drawable drawable) {
        buyKey.setBackgroundDrawable(drawable);
    }

    public void setKeyBuyEnable(boolean enable) {
        buyKey.setEnabled(enable);
    }

    /**
     * Opens the pad at the bottom of the anchor's window.
     */
    public void showAtLocation(View anchor) {
        if (editText != null) {
            boolean decimal = (editText.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0;
            dotKey.setVisibility(decimal ? View.VISIBLE : View.INVISIBLE);
        }
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_key_hide) {
            dismiss();
        } else if (id == R.id.tv_key_buy) {
            if (listener != null) {
                listener.onBuyClick();
            }
            dismiss();
        } else if (id == R.id.tv_key_delete) {
            delete();
        } else if (id == R.id.tv_key_dot) {
            if (editText != null && !editText.getText().toString().contains(".")) {
                input(".");
            }
        } else if (v.getTag() instanceof String) {
            input((String) v.getTag());
        }
    }

    private void input(String key) {
        if (editText == null) {
            return;
        }
        if (listener != null) {
            listener.onChange();
        }
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        // A selection (the field selects all on focus) is replaced by the key; the caret goes after it.
        editable.replace(start, end, key);
        editText.setSelection(start + key.length());
        notifyAmount();
    }

    private void delete() {
        if (editText == null) {
            return;
        }
        if (listener != null) {
            listener.onChange();
        }
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
        notifyAmount();
    }

    private void notifyAmount() {
        if (listener == null) {
            return;
        }
        String text = editText.getText().toString();
        int amount = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                amount = (int) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }
        listener.onAmountChange(amount);
    }
}
