// Stand-in for WeChat's sign-in SDK (OpenSDK, not served to this build): a request the app sends.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
