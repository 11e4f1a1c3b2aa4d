/*
 * Reply to an account-opening call, where isSuccess counts only code 1 as success.
 */
package com.nortevio.data.qh;

public class QHOpenAccountResult {
    public int code;
    public String msg;
    public long currentTime;

    public boolean isSuccess() {
        return code == 1;
    }
}
