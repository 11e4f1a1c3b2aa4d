/*
 * Read-only answer whose values arrive by reflection and leave only through the getters. A missing
 * code reads as 0, which is not the success value 1.
 */
package com.nortevio.data;

/**
 * Answer of the captcha and SMS server; code 1 is success, and token is the image or SMS token.
 */
public class SmsTokenResult {
    private int code;
    private String token;
    private String msg;
    private String reason;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    public String getReason() {
        return reason;
    }
}
