/*
 * Reply to an SMS verification request. isSuccess checks the state string, and getMessage turns
 * the code into a short Chinese message. The nested Data and Token classes mirror the token
 * details the server sends back.
 */
package com.nortevio.data.yg;

import android.text.TextUtils;

public class SmsVerify {
    public static final String STATE_SUCCESS = "SUCCESS";
    public static final String STATE_FAIL = "FAIL";

    public static final String CODE_SUCCESS = "SUCCESS";
    public static final String CODE_TOKEN_INVALID = "TOKEN_INVALID";
    public static final String CODE_GATEWAY_ERROR = "GATEWAY_ERROR";
    public static final String CODE_ACCESS_REFUSED = "ACCESS_REFUSED";

    public String code;
    public String state;
    public Data data;

    /**
     * TextUtils.equals is used, so a null state gives false without throwing.
     */
    public boolean isSuccess() {
        return TextUtils.equals(state, STATE_SUCCESS);
    }

    /**
     * The three known failure codes map to fixed texts, and any other code, SUCCESS included,
     * comes back unchanged. A switch on a null String throws NullPointerException, so code must be
     * set before this is called.
     */
    public String getMessage() {
        switch (code) {
            case CODE_ACCESS_REFUSED:
                return "拒绝访问";
            case CODE_GATEWAY_ERROR:
                return "发送失败";
            case CODE_TOKEN_INVALID:
                return "token不可用";
            default:
                return code;
        }
    }

    public static class Data {
        public Object resourceId;
        public Token token;

        public static class Token {
            public long expiryTimeMillis;
            public int failedTimes;
            public String id;
            public int quota;
            public String usage;
            public Extras extras;
            public boolean exhausted;
            public String ip;
            public long lastSendingTimeMillis;
            public int used;
            public String phone;
            public long createTimeMillis;
            /**
             * These fields are typed as Object so that Gson accepts whatever JSON value comes, for
             * example null or a number, which it reads as a Double.
             */
            public Object verifiedTimeMillis;
            public int minSendingIntervalMillis;
            public boolean expired;
            public Object sign;
            public Object signVersion;

            public static class Extras {
            }
        }
    }
}
