// Stand-in for WeChat's sign-in SDK (OpenSDK, not served to this build): the answer WeChat hands back.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
