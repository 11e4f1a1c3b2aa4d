/*
 * A compound input widget for a numeric value that the user changes by typing on a custom popup
 * keyboard or by tapping minus and add views. The constructor inflates the layout, binds the child
 * views and reads styled attributes. It then picks whole-number mode (scale 0) or two-decimal mode
 * (scale 2) and wires the edit text's touch, focus, selection and text listeners. Text changes,
 * keyboard dismissal, focus loss and steps all go through onValueChanged. That method refreshes
 * the step controls against minValue and maxValue and then notifies the value listeners. Range,
 * unit, scale and text are kept across recreation in a Bundle that the view saves and restores
 * itself.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.util.ImageCache;
import com.dx168.efsmobile.widgets.CustomKeyboard;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NumberSettingView extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; each field must use
     * the same key in both.
     */
    private static final String STATE_PARCELABLE = "state_parcelable";
    private static final String STATE_MAXVALUE = "state_maxValue";
    private static final String STATE_MINVALUE = "state_minValue";
    private static final String STATE_UNIT = "state_unit";
    private static final String STATE_SCALE = "state_scale";
    private static final String STATE_VALUE = "state_value";

    private static final double DEFAULT_UNIT = 1.f;
    private static final int DEFAULT_SCALE = 2;

    /**
     * Step size for add and minus. setScale overwrites it with 10^-scale, so setUnit must come
     * after setScale to keep a custom step.
     */
    private double unit = DEFAULT_UNIT;
    private int scale;
    /**
     * Inclusive bounds for clamping: a value equal to a bound is kept, and the matching step
     * control is disabled at that bound.
     */
    private double maxValue = Double.MAX_VALUE;
    private double minValue = 0D;

    @InjectView(R.id.et_input)
    EditText editTextView;

    private NumberOnFocusChangeListener onFocusChangeListener;

    /**
     * Set to true by any touch on the edit text and by any step click; setChanged also notifies
     * isValueChanged listeners.
     */
    public boolean isChanged = false;

    @InjectView(R.id.ll_number_setting_container)
    LinearLayout containerView;

    @InjectView(R.id.minus)
    View minusView;
    @InjectView(R.id.add)
    View addView;

    @InjectView(R.id.iv_minus)
    ImageView ivMinus;
    @InjectView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Read from styled attribute index 3; when true, onValueChanged also toggles the enabled state
     * of the two ImageViews.
     */
    private boolean isDisabledBtn = false;

    /**
     * 1 : 股   ;  2 : 钱
     */
    private int inputType = 1;
    /**
     * True from the touch-up that selects all the text until the next focus change or unSelectAll.
     */
    private boolean isSelectAll = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every text edit, including programmatic setText calls. Code that sets text
            // and then calls onValueChanged itself therefore notifies value listeners twice.
            onValueChanged(getValue());
        }
    };


    /**
     * keyboard is created in the constructor, so these calls only work on a fully constructed
     * view.
     */
    public void setBuyBtnText(String str) {
        keyboard.setBtnString(str);
    }

    public void setBuyBtnBackground(Drawable drawable) {
        keyboard.setBtnBackground(drawable);
    }

    public void setScale(int scale) {
        this.scale = scale;
        // Math.pow(1, scale) is 1, so unit becomes 10^-scale; for example, scale 2 gives 1 / 100 =
        // 0.01 and scale 0 gives 1.
        this.unit = Math.pow(DEFAULT_UNIT, scale) / Math.pow(10, scale);
    }

    public void setOnFocusChangeListener(NumberOnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Condition listeners are only reached through onPriceChanged and onFundChanged, which callers
     * invoke; the view never calls those itself.
     */
    private List<OnContidionChangedListener> conditionListeners = new ArrayList<>();

    public void addOnContidionChangedListener(OnContidionChangedListener listener) {
        if (conditionListeners != null) {
            conditionListeners.add(listener);
        }
    }

    public void removeOnContidionChangedListener(OnContidionChangedListener listener) {
        if (conditionListeners != null) {
            conditionListeners.remove(listener);
        }
    }

    private List<OnValueChangedListener> listeners = new ArrayList<>();

    /**
     * Null is ignored, and a listener that is added twice is notified twice.
     */
    public void addOnValueChangedListener(OnValueChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeOnValueChangedListener(OnValueChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void removeAllOnValueChangedListener() {
        listeners.clear();
    }

    private List<OnIsValueChangedChangedListener> isValueChangedChangedListeners = new ArrayList<>();

    public void addOnIsValueChangedListener(OnIsValueChangedChangedListener listener) {
        if (isValueChangedChangedListeners != null) {
            isValueChangedChangedListeners.add(listener);
        }
    }

    public void removeOnIsValueChangedListener(OnIsValueChangedChangedListener listener) {
        if (listener != null) {
            isValueChangedChangedListeners.remove(listener);
        }
    }

    public void removeAllOnIsValueChangedListener() {
        isValueChangedChangedListeners.clear();
    }

    public NumberSettingView(Context context) {
        this(context, null);
    }

    public NumberSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Popup keyboard bound to editTextView; the constructor always creates it, and later methods
     * use it without a null check.
     */
    private CustomKeyboard keyboard;
    private int editColor;
    private Drawable containerBackground;
    /**
     * From styled attribute index 2, default true. When set, touches show the custom keyboard and
     * the system soft input is suppressed.
     */
    private boolean mKeyboardFlag;

    public void setKeyboardListener(CustomKeyboard.KeyBoardListener listener) {
        if (keyboard != null) {
            keyboard.setOnKeyboardListener(listener);
        }
    }

    public NumberSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, and inject must follow inflation so the @InjectView
        // fields are found among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_number_setting, this, true);
        ButterKnife.inject(this);

        // Attribute indexes used here: 0 hint, 1 enabled, 2 keyboard flag, 3 isDisabledBtn, 4 edit
        // colour, 5 container background, 6 input type. The array is recycled only after all of
        // them are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberSettingView, defStyleAttr, 0);
        final boolean enabled = typedArray.getBoolean(1, true);

        isDisabledBtn = typedArray.getBoolean(3, false);
        inputType = typedArray.getInt(6, 1);

        final String hint = typedArray.getString(0);


        editColor = typedArray.getColor(4, (getResources().getColor(R.color.black_deep)));

        containerBackground = typedArray.getDrawable(5);

        mKeyboardFlag = typedArray.getBoolean(2, true);

        typedArray.recycle();

        if (containerBackground != null) {
            containerView.setBackgroundDrawable(containerBackground);
        }

        // Input type 1, the default, gives whole-number entry with scale 0 and step 1. Any other
        // value gives decimal entry with scale 2 and step 0.01.
        if (inputType == 1) {
            editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);   //设置纯数字输入
            setScale(0);
            //自定义数字键盘
            keyboard = new CustomKeyboard(getContext(), 0);
        } else {
            setScale(2);

            editTextView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);   //设置数字带小数点输入

            //自定义数字键盘
            keyboard = new CustomKeyboard(getContext(), 0);
        }

        keyboard.setEdit(editTextView);

        if (!TextUtils.isEmpty(hint)) {
            editTextView.setHint(hint);
        }

        editTextView.setOnFocusChangeListener(this);
        editTextView.setSelectAllOnFocus(true);

        // Returns false so the EditText still handles the touch itself. Every touch shows the
        // keyboard if it is hidden and marks the value changed. Focus and select-all happen only
        // on ACTION_UP, so the next keypress replaces the whole value.
        editTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The field starts non-focusable, so it must be made focusable here before the
                // touch-up requestFocus can succeed.
                if (!editTextView.isFocused()) {
                    editTextView.setFocusable(true);
                }

                if (mKeyboardFlag && !keyboard.isShowing()) {
                    keyboard.showAtLocation(editTextView);
                }

                setChanged(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editTextView.requestFocus();
                    editTextView.requestFocusFromTouch();
                    editTextView.selectAll();
                    isSelectAll = true;
                }
                return false;
            }
        });

        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy or paste menu appears. Together with setLongClickable(false) below,
        // this keeps all editing on the keyboard.
        editTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // When the popup keyboard closes, the typed value is clamped into [minValue, maxValue] and
        // reformatted at the current scale. For example, with max 100 and scale 0, typed "150"
        // becomes "100", and unparsable text becomes 0 before clamping.
        keyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                String numberStr = getValue();
                double value = parseValue(numberStr);

                if (value > maxValue) {
                    value = maxValue;
                } else if (value < minValue) {
                    value = minValue;
                }
                numberStr = format(value);
                editTextView.setText(numberStr);
                // The caret moves to the end so further typing appends.
                editTextView.setSelection(numberStr.length());
                onValueChanged(numberStr);
            }
        });

        editTextView.setLongClickable(false);
        // Starts non-focusable so the field takes focus only through the touch listener above.
        editTextView.setFocusable(false);

        if (mKeyboardFlag) {
            hideSoftInputMethod(editTextView);
        }

        setEnabled(enabled);

        // The watcher is attached last, so nothing set during construction triggers onValueChanged
        // or listener calls.
        editTextView.addTextChangedListener(textWatcher);

    }

    /**
     * Enables or disables the container, the edit text and both step views, and swaps the icons to
     * match. A later onValueChanged can still disable one step control when the value sits at a
     * bound.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        containerView.setEnabled(enabled);
        editTextView.setEnabled(enabled);
        minusView.setEnabled(enabled);
        addView.setEnabled(enabled);
        if (enabled) {
            ivMinus.setImageDrawable(ImageCache.getImage(getContext(), R.drawable.ic_minus_enabled));
            ivAdd.setImageDrawable(ImageCache.getImage(getContext(), R.drawable.ic_plus_enabled));
        } else {
            ivMinus.setImageDrawable(ImageCache.getImage(getContext(), R.drawable.ic_minus_disabled));
            ivAdd.setImageDrawable(ImageCache.getImage(getContext(), R.drawable.ic_plus_disabled));
        }
    }


    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    public void hideSoftInputMethod(EditText editText) {
        String methodName = null;
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // API 16 and above use setShowSoftInputOnFocus, and 14 and 15 use the older name. Below 14
        // the input type is set to TYPE_NULL instead, which also keeps the system keyboard away.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // getMethod finds only public methods. If lookup or invoke fails, the error is printed
            // and the system keyboard may still appear on focus.
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置数字单位值(每次增加或减少的值)
     */
    public void setUnit(double unit) {
        this.unit = unit;
    }

    /**
     * 返回当前数字的单位值
     */
    public double getUnit() {
        return unit;
    }

    /**
     * 设置数值范围
     */
    public void setRangeLimit(double a, double b) {
        double min, max;
        // Arguments may come in either order: setRangeLimit(100, 10) stores min 10 and max 100.
        // The current text is not re-clamped here, unlike in setUpperLimit and setLowerLimit.
        if (a > b) {
            min = b;
            max = a;
        } else {
            min = a;
            max = b;
        }
        minValue = min;
        maxValue = max;
        // A maximum of exactly 0 disables the keyboard's buy key; any other maximum enables it.
        if (maxValue == 0) {
            keyboard.setKeyBuyEnable(false);
        } else {
            keyboard.setKeyBuyEnable(true);
        }
    }

    /**
     * 设置最大用户输入的限制价格
     */
    public void setUpperLimit(double value) {
        maxValue = value;

        if (maxValue == 0) {
            keyboard.setKeyBuyEnable(false);
        } else {
            keyboard.setKeyBuyEnable(true);
        }
        // Re-applies the current text through setValue so it is clamped to the new bound; for
        // example, text "80" with a new maximum of 50 becomes 50.
        setValue(getValue());
    }

    /**
     * 设置最小用户输入的限制价格
     */
    public void setLowerLimit(double value) {
        // Negative bounds are raised to 0, so setLowerLimit(-5) stores 0.
        if (value < 0) minValue = 0;
        else
            minValue = value;
        setValue(getValue());
    }

    /**
     * 获取输入框当前数值，为空或"."时返回"0"
     */
    public String getValue() {
        String value = editTextView.getText().toString();
        // The lone "." case covers a decimal point typed before any digit.
        if (TextUtils.isEmpty(value) || value.equals(".")) {
            value = "0";
        }
        return value;
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Fires the isValueChanged listeners on every call, even when the flag keeps its value.
     */
    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
        onIsValueChangedChanged(this.isChanged);
    }

    /**
     * Both step views are routed here. The flag is set after the step, so isValueChanged listeners
     * run after the value listeners.
     */
    @OnClick({R.id.minus, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minus:
                minus();
                break;
            case R.id.add:
                add();
                break;
        }
        setChanged(true);
    }

    /**
     * 同时隐藏两个操作按钮
     */
    public void hideOperateButton() {
        // GONE removes the step views from the layout, not only from sight.
        minusView.setVisibility(GONE);
        addView.setVisibility(GONE);
    }

    private void add() {
        String value = getValue();

        // The sum is done in BigDecimal and then turned back into a double for clamping and
        // formatting. For example, text "5" with unit 1 and max 5 gives 6, which is capped to 5
        // with the out-of-range toast.
        BigDecimal num1 = new BigDecimal(value);
        BigDecimal num2 = new BigDecimal(unit);

        BigDecimal bigNumber = num1.add(num2);

        double result = bigNumber.doubleValue();

        if (result > maxValue) {
            result = maxValue;
            ToastUtil.getInstance().showToast("已超出最大范围");
        }

        // This lower clamp covers text that was already below minValue before the step.
        if (result < minValue) {
            result = minValue;
        }
        editTextView.setText(format(result));
        editTextView.setSelection(editTextView.getText().toString().length());
        onValueChanged(getValue());
    }

    private void minus() {
        String value = getValue();

        BigDecimal num1 = new BigDecimal(value);
        BigDecimal num2 = new BigDecimal(unit);
        BigDecimal bigNumber = num1.subtract(num2);

        double result = bigNumber.doubleValue();

        // For example, text "0.01" with unit 0.01 and min 0.05 gives 0, which is raised to 0.05
        // with the below-range toast. A value above maxValue is capped without a toast.
        if (result < minValue) {
            result = minValue;
            ToastUtil.getInstance().showToast("已低于最小范围");
        }

        if (result > maxValue) {
            result = maxValue;
        }

        editTextView.setText(format(result));
        editTextView.setSelection(editTextView.getText().toString().length());
        onValueChanged(getValue());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state goes under its own key so onRestoreInstanceState can hand it back
        // to LinearLayout.
        Bundle bundle = new Bundle();
        Parcelable superParcelable = super.onSaveInstanceState();
        bundle.putParcelable(STATE_PARCELABLE, superParcelable);
        bundle.putDouble(STATE_MAXVALUE, maxValue);
        bundle.putDouble(STATE_MINVALUE, minValue);
        bundle.putDouble(STATE_UNIT, unit);
        bundle.putInt(STATE_SCALE, scale);
        bundle.putString(STATE_VALUE, getValue());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above. inputType is not saved
        // and keeps the value the constructor set.
        Bundle bundle = (Bundle) state;
        Parcelable superParcelable = bundle.getParcelable(STATE_PARCELABLE);
        super.onRestoreInstanceState(superParcelable);

        maxValue = bundle.getDouble(STATE_MAXVALUE);
        minValue = bundle.getDouble(STATE_MINVALUE);
        unit = bundle.getDouble(STATE_UNIT);
        scale = bundle.getInt(STATE_SCALE);
        String value = bundle.getString(STATE_VALUE);
        // "0", "0.0", "--" and empty text are restored as empty text so the hint shows. Any other
        // text is reformatted at the restored scale, and text that fails to parse also ends up
        // empty through format(String).
        if (!TextUtils.isEmpty(value) && !value.equals("0") && !value.equals("0.0") && !value.equals("--")) {
            editTextView.setText(format(value));
        } else {
            editTextView.setText("");
        }
    }

    /**
     * Listeners are called in the order they were registered.
     */
    private void onIsValueChangedChanged(boolean isChanged) {
        for (OnIsValueChangedChangedListener listener : isValueChangedChangedListeners) {
            listener.onIsValueChangedChanged(isChanged);
        }
    }

    private void onValueChanged(String value) {
        checkMinusAndAddEnabled(value);
        if (isDisabledBtn) {
            // Text that fails to parse is read as 0, and this runs on every text change through
            // the watcher.
            double v = parseValue(value);
            ivAdd.setEnabled(v < maxValue);
            ivMinus.setEnabled(v > minValue);
        }
        for (OnValueChangedListener listener : listeners) {
            listener.onValueChanged(value);
        }
    }

    /**
     * The control at a reached bound is disabled: with min 0 and max 10, value 0 disables minus
     * and value 10 disables add. Unparsable text counts as 0.
     */
    private void checkMinusAndAddEnabled(String value) {
        double currentValue = parseValue(value);
        setMinusEnabled(currentValue > minValue);
        setAddEnabled(currentValue < maxValue);
    }

    private void setMinusEnabled(boolean b) {
        minusView.setEnabled(b);
        // The icon is swapped together with the view's enabled state, so the two always match.
        ivMinus.setImageDrawable(ImageCache.getImage(getContext(), b ? R.drawable.ic_minus_enabled : R.drawable.ic_minus_disabled));
    }

    private void setAddEnabled(boolean b) {
        addView.setEnabled(b);
        ivAdd.setImageDrawable(ImageCache.getImage(getContext(), b ? R.drawable.ic_plus_enabled : R.drawable.ic_plus_disabled));
    }


    public void onPriceChanged(String price) {
        for (OnContidionChangedListener listener : conditionListeners) {
            listener.onPriceChanged(price);
        }
    }

    /**
     * Both overloads format with the current scale, so a scale change affects the next format
     * call.
     */
    private String format(double value) {
        return BigDecimalUtil.format(value, scale);
    }

    private String format(String value) {
        try {
            double number = Double.parseDouble(value);
            return BigDecimalUtil.format(number, scale);
        } catch (Exception e) {
            // Any parse failure yields empty text instead of an exception.
            return "";
        }
    }

    public void setValue(String value) {
        // If the argument fails to parse, both values stay 0, and that 0 is then clamped. If only
        // the current text fails, editValue stays 0.
        double valueDouble = 0;
        double editValue = 0;
        try {
            valueDouble = Double.parseDouble(value);
            editValue = Double.parseDouble(getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (valueDouble < minValue) {
            valueDouble = minValue;
        }
        if (valueDouble > maxValue) {
            valueDouble = maxValue;
        }
        // Text is written only when the clamped value differs from the current one, so repeating
        // the same value causes no text change or notification.
        if (valueDouble != editValue) {
            if (inputType == 1) {
                // Integer mode truncates toward zero, so 3.7 becomes "3".
                editTextView.setText(String.valueOf(new BigDecimal(valueDouble).intValue()));
            } else {
                editTextView.setText(BigDecimalUtil.format(valueDouble, scale));
            }
            onValueChanged(getValue());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss the system soft input is hidden when the custom keyboard is in use. The
        // value is then clamped and reformatted the same way as when the keyboard closes.
        if (!hasFocus) {
            if (mKeyboardFlag) {
                InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            String numberStr = getValue();
            double value = parseValue(numberStr);

            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            numberStr = format(value);
            editTextView.setText(numberStr);
            editTextView.setSelection(numberStr.length());
            onValueChanged(numberStr);

        }
        // The outside focus listener hears both gaining and losing focus, after any clamping.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChanged(hasFocus);
        }
        // Any focus change ends the select-all state set on touch-up.
        if (isSelectAll()) {
            isSelectAll = false;
        }
    }

    /**
     * Only NumberFormatException is caught, and it yields 0, so "abc" reads as 0.
     */
    private double parseValue(String numberStr) {
        double value = 0;
        try {
            value = Double.parseDouble(numberStr);
        } catch (NumberFormatException numbe) {
            numbe.printStackTrace();
        }
        return value;
    }

    public void onFundChanged() {
        for (OnContidionChangedListener listener : conditionListeners) {
            listener.onFundChanged();
        }
    }


    public void setHint(String hint) {
        // The text is cleared so the new hint is visible.
        editTextView.getText().clear();
        editTextView.setHint(hint);
    }

    public String getHint() {
        return editTextView.getHint().toString();
    }


    /**
     * Returns a screen point that centres the given text horizontally over the edit text, with y
     * at its top plus half the text height. Example: an edit at x 100 with width 200 and a text
     * width of 40 gives x = 100 + 100 - 20 = 180.
     */
    public Point getLocation(String text) {
        Paint pFont = new Paint();
        pFont.setTextSize(editTextView.getTextSize());
        Rect rect = new Rect();
        pFont.getTextBounds(text, 0, text.length(), rect);

        int textWidth = rect.width();
        int textHeight = rect.height();
        int[] locations = new int[2];
        editTextView.getLocationOnScreen(locations);
        Point point = new Point();
        point.x = locations[0] + editTextView.getWidth() / 2 - textWidth / 2;
        point.y = locations[1] + textHeight / 2;
        return point;
    }

    /**
     * Adds a watcher alongside the internal one instead of replacing it.
     */
    public void setTextWatcher(TextWatcher tw) {
        editTextView.addTextChangedListener(tw);
    }

    public interface NumberOnFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * 数量或价格变化通知
     */
    public interface OnValueChangedListener {
        void onValueChanged(String value);
    }

    public interface OnIsValueChangedChangedListener {
        void onIsValueChangedChanged(boolean changed);
    }

    public static interface OnContidionChangedListener {
        void onFundChanged();

        void onPriceChanged(String price);
    }

    /**
     * 清空输入框
     */
    public void clearText() {
        // Empty text reads as "0" through getValue, and the watcher reports that to the value
        // listeners.
        editTextView.setText("");
    }

    /**
     * Overrides View's focus methods to report and clear the edit text's focus instead of this
     * container's.
     */
    public boolean isFocused() {
        return editTextView.isFocused();
    }

    public void clearFocus() {
        editTextView.clearFocus();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void unSelectAll() {
        isSelectAll = false;
    }

    /**
     * The text is set without clamping or formatting, though the watcher still runs
     * onValueChanged.
     */
    public void setMarketPrice(String str) {
        editTextView.setText(str);
    }

    public void setEditColor(@ColorInt int color) {
        editTextView.setTextColor(color);
    }
}
