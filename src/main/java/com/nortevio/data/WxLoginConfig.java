/*
 * Login configuration reply; isSuccess is true only when errcode is zero.
 */
package com.nortevio.data;

public class WxLoginConfig {

    public int errcode;
    public String errmsg;
    public boolean state;
    public String version;

    public boolean isSuccess() {
        return errcode == 0;
    }
}
