/*
 * Maps each trade direction to the code string passed between screens and the label shown on
 * buttons.
 */
package com.dx168.efsmobile.trade.menu;

import android.text.TextUtils;

/**
 * 交易方向: 买入 / 卖出
 * value 是在 intent 和 fragment 参数里传递的字符串 ("intent_operation", buyOrSell),
 * desc 是按钮上显示的文字。
 */
public enum Operation {
    BUY("B", "买入"),
    SELL("S", "卖出");

    public final String value;
    public final String desc;

    Operation(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Looks the direction up by its value; an unknown or empty value gives null.
     */
    public static Operation getOperation(String value) {
        for (Operation operation : values()) {
            // TextUtils.equals accepts null; since no constant has a null value, a null argument
            // matches nothing.
            if (TextUtils.equals(operation.value, value)) {
                return operation;
            }
        }
        // Callers must handle null for unknown codes.
        return null;
    }
}
