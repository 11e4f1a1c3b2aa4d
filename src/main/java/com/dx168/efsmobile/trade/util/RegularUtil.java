/*
 * Checks Chinese resident ID numbers: a 15-digit number by pattern alone, an 18-digit one by
 * pattern and then by its weighted check character.
 */
package com.dx168.efsmobile.trade.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtil {

    /**
     * 15位: 6位地区 + 6位出生日期(yyMMdd) + 3位顺序码
     */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * 18位: 6位地区 + 8位出生日期(yyyyMMdd) + 3位顺序码 + 1位校验码(数字或X)
     */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * One weight for each of the first 17 digits, matched by index.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: a remainder of 0 needs '1', and 2 needs 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号: 15位只校验格式, 18位还校验最后一位校验码 (x 大小写均可)
     */
    public static boolean checkIdentification(String identification) {
        if (TextUtils.isEmpty(identification)) {
            return false;
        }
        // Any length other than 15 or 18 fails at the next check.
        if (identification.length() == 15) {
            return ID_15.matcher(identification).matches();
        }
        if (identification.length() != 18 || !ID_18.matcher(identification).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern has already passed, so charAt(i) - '0' is a digit 0-9 for each of the
            // first 17 positions.
            sum += (identification.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder 0..10 picks the expected last character; upper-casing lets a lower-case x
        // match 'X'.
        return Character.toUpperCase(identification.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
