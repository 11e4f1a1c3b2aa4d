/*
 * Holds a request's result code and message; code 1 counts as success.
 */
package com.nortevio.chart.model;

public class ApplyPermissionResult {
    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMessage() {
        return message;
    }
}
