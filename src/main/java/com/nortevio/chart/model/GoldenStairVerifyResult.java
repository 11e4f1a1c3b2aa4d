/*
 * Verification response; success needs info to be present with code 1.
 */
package com.nortevio.chart.model;

import android.text.TextUtils;

public class GoldenStairVerifyResult {

    public String turePermission;
    public GoldenStairVerifyResult.Info info;

    public boolean isSuccess() {
        return info != null && info.code == 1;
    }

    public static class Info {
        public int code;
        public String message;
    }

    /**
     * Returns an empty string when info is missing or its message is null or empty, so callers
     * never get null.
     */
    public String getMessage() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.message)) {
                return info.message;
            }
        }
        return "";
    }

}
