/*
 * Plain holder for an upload outcome: a success flag, the resulting url and a message.
 */
package com.dx168.efsmobile.upload;

public class UploadIdCardCallbackData {
    public boolean success;
    public String msg;
    public String url;

    public UploadIdCardCallbackData(boolean success, String url, String msg) {
        this.success = success;
        this.url = url;
        this.msg = msg;
    }
}
